/*
 * Stand-in for the taxi service's backend (not the real server): the web pages and files of the
 * backend stand-in: the balance top-up page and its payment, the driver instructions, the page a
 * referral link opens, and the stored photos and images.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Pages {

    private static final int MAX_TOP_UP = 10000;

    private final Store store;

    Pages(Store store) {
        this.store = store;
    }

    /**
     * api/payment/index/amount/{amount}: the top-up page for the driver of the token header. Its
     * form posts the card to api/payment/pay/id/{payment}, as follow-up loads carry no token.
     */
    Response topUpPage(Request req, String amountText) {
        Store.Driver d = store.driverByToken(req.header("token"));
        if (d == null) {
            return Response.html(403, page("Top up", "<p class=\"error\">Sign in to the app to top up your balance.</p>"));
        }
        int amount = DriverApi.parseInt(amountText, -1);
        if (amount <= 0 || amount > MAX_TOP_UP) {
            return Response.html(400, page("Top up", "<p class=\"error\">The amount must be from 1 to " + MAX_TOP_UP + ".</p>"));
        }
        Store.Payment payment = new Store.Payment();
        payment.id = Store.randomHex(12);
        payment.driverId = d.id;
        payment.amount = amount;
        store.payments.put(payment.id, payment);
        String currency = currency(d);
        String body = "<p>" + escape(d.name) + ", " + escape(d.phone) + "</p>"
                + "<p>Balance: <b id=\"balance\">" + money(store.balance(d)) + " " + currency + "</b></p>"
                + "<p>Top up by <b id=\"amount\">" + amount + " " + currency + "</b></p>"
                + "<form method=\"post\" action=\"/api/payment/pay/id/" + payment.id + "\">"
                + "<label>Card number <input name=\"card\" inputmode=\"numeric\" maxlength=\"19\"></label>"
                + "<button type=\"submit\">Pay " + amount + " " + currency + "</button></form>";
        return Response.html(200, page("Top up", body));
    }

    /** api/payment/pay/id/{payment}: a card that passes the Luhn check pays; the balance grows. */
    Response pay(Request req, String paymentId) {
        Store.Payment payment = store.payments.get(paymentId);
        if (payment == null) {
            return Response.html(404, page("Payment", "<p class=\"error\">Unknown payment.</p>"));
        }
        Store.Driver d = store.drivers.get(payment.driverId);
        if (payment.done) {
            return Response.html(409, page("Payment", "<p class=\"error\">This payment is already made.</p>"));
        }
        String card = DriverApi.trim(req.param("card")).replaceAll("[ -]", "");
        if (!luhn(card)) {
            return Response.html(400, page("Payment", "<p class=\"error\">The card number is not valid.</p>"
                    + "<p><a href=\"javascript:history.back()\">Back</a></p>"));
        }
        payment.done = true;
        store.addTxn(d, "chargeByCreditCard", payment.amount, "Top-up by card *" + card.substring(card.length() - 4));
        BackendServer.log("driver " + d.id + " topped up " + payment.amount);
        String currency = currency(d);
        return Response.html(200, page("Payment", "<p>Paid " + payment.amount + " " + currency + ".</p>"
                + "<p>Balance: <b id=\"balance\">" + money(store.balance(d)) + " " + currency + "</b></p>"));
    }

    private String currency(Store.Driver d) {
        Store.City city = store.city(d.cityId);
        return city == null ? "" : escape(city.currencySymbol);
    }

    private static boolean luhn(String digits) {
        if (!digits.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int n = digits.charAt(i) - '0';
            if (twice) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /** driverinstructions: the instructions of the seed. */
    Response instructions() {
        JsonObject seed = store.instructions;
        StringBuilder body = new StringBuilder();
        if (seed != null && seed.has("sections")) {
            for (JsonElement e : seed.getAsJsonArray("sections")) {
                JsonObject section = e.getAsJsonObject();
                body.append("<h2>").append(escape(Json.string(section, "title", ""))).append("</h2>")
                        .append("<p>").append(escape(Json.string(section, "text", ""))).append("</p>");
            }
        }
        String title = seed == null ? "Driver instructions" : Json.string(seed, "title", "Driver instructions");
        return Response.html(200, page(title, body.toString()));
    }

    /** l/{id}: the page a referral link opens. */
    Response link(String id) {
        JsonObject link = store.links.get(id);
        if (link == null) {
            return Response.html(404, page("Invitation", "<p class=\"error\">Unknown link.</p>"));
        }
        String code = Json.string(link, "promoCode", "");
        Store.Driver owner = store.driverByPromo(code);
        String from = owner == null ? "" : "<p>" + escape(owner.name) + " invites you.</p>";
        return Response.html(200, page("Invitation", from + "<p>Your promo code: <b id=\"promoCode\">"
                + escape(code) + "</b></p><p>Enter it when you register to get a bonus.</p>"));
    }

    /** storage/...: photos the drivers uploaded, and drawn placeholders for the rest. */
    Response storage(Request req) {
        String[] s = req.segments;
        if (s.length == 4 && s[1].equals("drivers")) {
            Store.Driver d = store.drivers.get(DriverApi.parseInt(s[2], -1));
            if (d == null) {
                return Response.notFound();
            }
            if (d.photo != null && (s[3].equals("photo.png") || s[3].equals("thumb.png"))) {
                return Response.bytes(d.photo.contentType, d.photo.data);
            }
            if (s[3].equals("thumb.png")) {
                return Response.png(Png.placeholder("driver" + d.id, 96));
            }
            return Response.notFound();
        }
        if (s.length == 5 && s[1].equals("drivers") && s[3].equals("images") && s[4].endsWith(".jpg")) {
            Store.Driver d = store.drivers.get(DriverApi.parseInt(s[2], -1));
            Store.Image image = d == null ? null : d.images.get(s[4].substring(0, s[4].length() - 4));
            return image == null ? Response.notFound() : Response.bytes(image.contentType, image.data);
        }
        if (s.length == 4 && s[1].equals("customers") && store.customers.containsKey(DriverApi.parseInt(s[2], -1))) {
            return Response.png(Png.placeholder("customer" + s[2], s[3].equals("thumb.png") ? 96 : 256));
        }
        if (s.length == 4 && s[1].equals("tariffs") && store.tariff(DriverApi.parseInt(s[2], -1)) != null) {
            return Response.png(Png.placeholder("tariff" + s[2] + s[3], 64));
        }
        if (s.length == 3 && s[1].equals("icons")) {
            return Response.png(Png.placeholder(s[2], 48));
        }
        return Response.notFound();
    }

    private static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px}.error{color:#b00}</style></head>"
                + "<body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
    }
}
