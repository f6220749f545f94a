/*
 * Stand-in for the taxi service's backend (not the real server). A small HTTP server on a loopback
 * port that answers every call of the app's GoGoApiService from in-memory state (see Store), plus
 * the pages its web views open, the referral-link service, a directions and a static-map service,
 * and a dispatcher side for making orders:
 *
 *   /dispatcher/order/create  driverId|driverPhone, customerName, customerPhone, addressStart,
 *                             latitudeStart, longitudeStart, addressFinish, latitudeFinish,
 *                             longitudeFinish, carType, comment, priceMultiplier, paymentMethod
 *                             (cash|bonus), timeToConfirm (ms) -> the order's JSON
 *   /dispatcher/order/cancel  orderId, reason   (the customer cancels)   -> the order's JSON
 *   /dispatcher/order/paid    orderId           (paid in the app)        -> the order's JSON
 *   /dispatcher/order/rate    orderId, rating   (the customer rates the driver) -> the rating
 *   /dispatcher/order         orderId           -> the order with its dispatch details
 *   /dispatcher/driver        driverId|phone    -> the driver's state (working, position, balance)
 *   /dispatcher/sms           phone             -> the last reset code sent to the phone
 *   /dispatcher/news          title, text       -> the news item, now in the drivers' news
 *
 * Order changes are published on the driver's channel of the socket stand-in; an offer nobody takes
 * in its time to confirm times out there too. Positions the app publishes on the locations channel
 * are stored. Run alone: java backend.BackendServer [port].
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import socket.SocketServer;

public final class BackendServer {

    private static final int DEFAULT_PORT = 8089;
    private static BackendServer current;

    private HttpServer http;
    private InetSocketAddress closedAddress;
    private final ExecutorService executor;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-stand-in-timer");
        t.setDaemon(true);
        return t;
    });
    private final Store store;
    private final DriverApi drivers;
    private final OrderApi orders;
    private final Maps maps;
    private final Pages pages;

    private BackendServer(HttpServer http, ExecutorService executor, Store store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
        drivers = new DriverApi(store);
        orders = new OrderApi(store, this);
        maps = new Maps(store);
        pages = new Pages(store);
    }

    /**
     * Starts a server with fresh state from the seed on 127.0.0.1:port (0 picks a free port).
     */
    public static BackendServer start(int port) {
        try {
            Store store = new Store(Store.loadSeed());
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(executor);
            final BackendServer server = new BackendServer(http, executor, store);
            http.createContext("/", server::handle);
            http.start();
            synchronized (BackendServer.class) {
                current = server;
            }
            SocketServer.get().setPublishListener(server::socketPublished);
            log("listening on " + server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("backend stand-in could not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://<loopback>:port, the value for the app's base-URL setting. */
    public String baseUrl() {
        InetAddress address = http.getAddress().getAddress();
        String host = address.getHostAddress();
        return "http://" + (address instanceof Inet6Address ? "[" + host + "]" : host) + ":" + port();
    }

    /**
     * Closes the port, keeping the state, until reconnect(): to the app it is as if the connection
     * were lost.
     */
    public synchronized void disconnect() {
        closedAddress = http.getAddress();
        http.stop(0);
        log("disconnected");
    }

    /** Opens the port again after disconnect(), with the state it had. */
    public synchronized void reconnect() {
        InetSocketAddress address = closedAddress;
        try {
            http = HttpServer.create(address, 0);
        } catch (IOException e) {
            throw new UncheckedIOException("backend stand-in could not listen again on " + address, e);
        }
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        log("reconnected");
    }

    public void stop() {
        synchronized (BackendServer.class) {
            if (current == this) {
                current = null;
                SocketServer.get().setPublishListener(null);
            }
        }
        http.stop(0);
        executor.shutdownNow();
        timer.shutdownNow();
        log("stopped");
    }

    /** The last password-reset code the SMS stand-in sent to the phone, or null. */
    public static String lastResetCode(String phone) {
        return Sms.lastCode(phone);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
    }

    static void log(String message) {
        System.out.println("[backend] " + message);
    }

    /** What clients publish on the socket: positions on the locations channel are stored. */
    private void socketPublished(String channel, String data) {
        synchronized (store) {
            if (channel.equals(store.setting("locationsChannel", "drivers:locations"))) {
                drivers.locationPublished(data);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Response response;
        List<String[]> publications;
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            Request req = new Request(exchange);
            synchronized (store) {
                try {
                    response = route(req);
                } catch (RuntimeException e) {
                    log("error in " + line + ": " + e);
                    e.printStackTrace(System.out);
                    response = Response.json(500, Response.errorBody(500, "Server error: " + e, null));
                }
                publications = takeOutbox();
            }
        } catch (IOException e) {
            response = Response.json(400, Response.errorBody(400, "Unreadable request", null));
            publications = new ArrayList<>();
        }
        log(line + " -> " + response.status);
        // Published before the answer goes out, so a caller that has its answer knows the
        // subscribers have had the message.
        publish(publications);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        if (response.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    /** The socket messages the state changes queued; called holding the store. */
    private List<String[]> takeOutbox() {
        List<String[]> publications = new ArrayList<>(store.outbox);
        store.outbox.clear();
        return publications;
    }

    private static void publish(List<String[]> publications) {
        for (String[] p : publications) {
            try {
                SocketServer.get().publish(p[0], p[1]);
            } catch (RuntimeException e) {
                log("publishing on " + p[0] + " failed: " + e);
            }
        }
    }

    /** Changes the state after the delay, away from any request, and publishes what it queued. */
    void later(long delayMillis, Runnable change) {
        timer.schedule(() -> {
            List<String[]> publications;
            synchronized (store) {
                change.run();
                publications = takeOutbox();
            }
            publish(publications);
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    private Response route(Request req) {
        String p = req.lowerPath;
        String[] s = req.lowerPath.isEmpty() ? new String[0] : req.lowerPath.split("/");
        String[] raw = req.segments;

        // ---- without a session ----
        switch (p) {
            case "":
                JsonObject about = new JsonObject();
                about.addProperty("service", "backend stand-in");
                about.addProperty("drivers", store.drivers.size());
                about.addProperty("orders", store.orders.size());
                return Response.json(about);
            case "api/driver/register":
                return drivers.register(req);
            case "api/driver/login":
                return drivers.login(req);
            case "api/driver/validate":
                return drivers.validate(req);
            case "api/driver/passwordreset":
                return drivers.passwordReset(req);
            case "api/driver/passwordsubmit":
                return drivers.passwordSubmit(req);
            case "api/city/getall":
                return drivers.cities(req);
            case "api/car/getcars":
                return drivers.carBrands();
            case "api/promo/check":
                return drivers.checkPromo(req);
            case "v1/url":
                return drivers.createLink(req);
            case "driverinstructions":
                return pages.instructions();
            case "maps/api/directions/json":
                return maps.directions(req);
            case "maps/api/staticmap":
                return maps.staticMap(req);
            case "dispatcher/order/create":
                return orders.create(req);
            case "dispatcher/order/cancel":
                return orders.customerCancel(req);
            case "dispatcher/order/paid":
                return orders.markPaid(req);
            case "dispatcher/order/rate":
                return orders.rateDriver(req);
            case "dispatcher/order":
                return orders.dispatcherOrder(req);
            case "dispatcher/driver":
                return orders.dispatcherDriver(req);
            case "dispatcher/news":
                JsonObject item = new JsonObject();
                item.addProperty("id", store.news.stream().mapToInt(n -> n.get("id").getAsInt()).max().orElse(0) + 1);
                item.addProperty("date", Store.utcDate(System.currentTimeMillis()));
                item.addProperty("title", DriverApi.trim(req.param("title")));
                item.addProperty("text", DriverApi.trim(req.param("text")));
                store.news.add(item);
                return Response.json(item);
            case "dispatcher/sms":
                JsonObject sms = new JsonObject();
                sms.addProperty("phone", Store.normalizePhone(req.param("phone")));
                sms.addProperty("code", Sms.lastCode(req.param("phone")));
                return Response.json(sms);
            case "api/support/get":
                return store.driverByToken(req.header("customerToken")) == null
                        ? Response.forbidden() : drivers.support(req);
            default:
                break;
        }
        if (matches(s, "api", "car", "getcarmodel", "id", null)) {
            return drivers.carModels(s[4]);
        }
        if (matches(s, "api", "carcolor", "get", "language", null)) {
            return drivers.carColors(raw[4]);
        }
        if (matches(s, "api", "payment", "index", "amount", null)) {
            return pages.topUpPage(req, s[4]);
        }
        if (matches(s, "api", "payment", "pay", "id", null)) {
            return pages.pay(req, raw[4]);
        }
        if (s.length == 2 && s[0].equals("l")) {
            return pages.link(raw[1]);
        }
        if (s.length > 0 && s[0].equals("storage")) {
            return pages.storage(req);
        }

        // ---- with a session ----
        if (!isApi(s)) {
            return Response.notFound();
        }
        Store.Driver d = store.driverByToken(req.header("token"));
        if (d == null) {
            return Response.forbidden();
        }
        switch (p) {
            case "api/driver/me":
                return drivers.me(req, d);
            case "api/driver/update":
                return drivers.update(req, d);
            case "api/driver/requiredphotos":
                return drivers.requiredPhotos(req);
            case "api/driver/addimage":
                return drivers.addImage(req, d);
            case "api/driver/images":
                return drivers.images(req, d);
            case "api/driver/setworking":
                return drivers.setWorking(req, d);
            case "api/driver/myorders":
                return orders.history(req, d);
            case "api/driver/markorderasdelivered":
                return orders.delivered(req, d);
            case "api/drivetariffs/get":
                return drivers.tariffs(req, d);
            case "api/promo/add":
                return drivers.addPromo(req, d);
            case "api/promo/get":
                return drivers.getPromo(d);
            case "api/payment/history":
                return drivers.transactions(d);
            case "api/news/get":
                return drivers.news(req);
            case "api/settings/get":
                return drivers.socketSettings(d);
            case "api/order/cancelrequest":
                return orders.decline(req, d);
            case "api/order/get":
                return orders.get(req, d);
            case "api/order/getactive":
                return orders.active(req, d);
            case "api/order/getlatest":
                return orders.latest(req, d);
            case "api/order/addratingcustomer":
                return orders.rateCustomer(req, d);
            case "api/order/route":
                return orders.route(req, d);
            case "api/customer/getcomments":
                return orders.customerComments(req);
            default:
                break;
        }
        if (matches(s, "api", "driver", "updateposition", "longitude", null, "latitude", null)) {
            return drivers.updatePosition(req, d, s[4], s[6]);
        }
        if (matches(s, "api", "driver", "submitorder", "id", null)) {
            return orders.submit(req, d, s[4]);
        }
        if (matches(s, "api", "driver", "drivercame", "id", null)) {
            return orders.driverCame(req, d, s[4]);
        }
        if (matches(s, "api", "driver", "starttrip", "id", null)) {
            return orders.startTrip(req, d, s[4]);
        }
        if (matches(s, "api", "driver", "endorder", "id", null)) {
            return orders.end(req, d, s[4]);
        }
        if (matches(s, "api", "order", "driverdiscard", "id", null)) {
            return orders.discard(req, d, s[4]);
        }
        return Response.notFound();
    }

    private static boolean isApi(String[] s) {
        return s.length > 0 && s[0].equals("api");
    }

    /** The path has exactly these segments; null matches any one segment. */
    private static boolean matches(String[] s, String... pattern) {
        if (s.length != pattern.length) {
            return false;
        }
        for (int i = 0; i < s.length; i++) {
            if (pattern[i] != null && !pattern[i].equals(s[i])) {
                return false;
            }
        }
        return true;
    }
}
