/*
 * Stand-in for the taxi service's backend (not the real server): the in-memory state of the
 * backend stand-in. The seed (cities, tariffs, cars, colours, news, support, required photos) is
 * read from seed.json beside this file; drivers, customers, orders, transactions and the rest are
 * made through the API and live here until the server stops.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class Store {

    /** Order statuses, by the ordinals the app stores (OrderManager.Status). */
    static final int NONE = 0;
    static final int WAITING_DRIVER = 1;
    static final int SUBMITTED = 2;
    static final int DRIVER_CAME = 3;
    static final int IN_PROCESS = 4;
    static final int DISCARD = 5;
    static final int SUCCESS = 6;
    static final int TIMEOUT = 7;

    static final class City {
        int id;
        JsonElement name;
        String currencySymbol;
        String currencyCode;
        String supportPhone;
        String supportEmail;
        List<double[]> boundary;
    }

    static final class Image {
        String contentType;
        byte[] data;
    }

    static final class Txn {
        long timestamp;
        String type;
        double value;
        String comment;
        Integer orderId;
        String addressStart;
        String addressFinish;
        String referencePhone;
        String referredPhone;
    }

    static final class Driver {
        int id;
        String phone;
        String passwordSalt;
        String passwordHash;
        String name;
        String email;
        String car;
        String carNumber;
        String carType;
        int carBrandId;
        int carModelId;
        int carColorId;
        int cityId;
        String mobileToken;
        String promoCode;
        String referrerCode;
        String sessionToken;
        boolean active = true;
        boolean working;
        Image photo;
        final Map<String, Image> images = new LinkedHashMap<>();
        final List<Txn> txns = new ArrayList<>();
        Double latitude;
        Double longitude;
        Float bearing;
        long positionTime;
        String positionVia;
        String osVersion;
        String appVersion;
        String deviceModel;
    }

    static final class Rating {
        int orderId;
        int driverId;
        int rating;
        String comment;
        long time;
    }

    static final class Customer {
        int id;
        String name;
        String phone;
        final List<Rating> ratings = new ArrayList<>();
    }

    static final class Route {
        int status;
        String route;
        double distance;
        double distanceNormalized;
    }

    static final class Order {
        int id;
        int customerId;
        int driverId;
        final Set<Integer> candidates = new LinkedHashSet<>();
        final Set<Integer> declined = new LinkedHashSet<>();
        int cityId;
        String addressStart;
        double latitudeStart;
        double longitudeStart;
        String addressFinish;
        double latitudeFinish;
        double longitudeFinish;
        String comment;
        String carType;
        float priceMultiplier = 1f;
        double estimatedPrice;
        int tariffId;
        int status;
        long created;
        String date;
        long timeToConfirm;
        int sentCount;
        String paymentMethod = "cash";
        boolean paid;
        Double cost;
        double distance;
        int fullTime;
        int stayTime;
        Long driverCameTime;
        Long startTime;
        Long endTime;
        long historyTimestamp;
        String discardReason;
        String discardedBy;
        /** The customer's rating of the driver for this ride, 0 when none was given. */
        int driverRating;
        final Map<Integer, String> delivered = new LinkedHashMap<>();
        final List<Route> routes = new ArrayList<>();
    }

    static final class ResetSession {
        String sessionId;
        String phone;
        String code;
        long expires;
    }

    static final class Payment {
        String id;
        int driverId;
        int amount;
        boolean done;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject settings;
    final Map<Integer, City> cities = new LinkedHashMap<>();
    final List<JsonObject> tariffs = new ArrayList<>();
    final List<JsonObject> carBrands = new ArrayList<>();
    final List<JsonObject> carColors = new ArrayList<>();
    final List<JsonObject> requiredPhotos = new ArrayList<>();
    final List<JsonObject> news = new ArrayList<>();
    final JsonObject instructions;

    final Map<Integer, Driver> drivers = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new LinkedHashMap<>();
    final Map<Integer, Customer> customers = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<String, ResetSession> resets = new LinkedHashMap<>();
    final Map<String, JsonObject> links = new LinkedHashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    /** Socket messages to publish once the request that made them is done: {channel, data}. */
    final List<String[]> outbox = new ArrayList<>();
    private int nextDriverId = 1;
    private int nextCustomerId = 1;
    private int nextOrderId = 1;

    Store(JsonObject seed) {
        settings = seed.getAsJsonObject("settings");
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            JsonObject o = e.getAsJsonObject();
            City city = new City();
            city.id = o.get("id").getAsInt();
            city.name = o.get("name");
            city.currencySymbol = Json.string(o, "currencySymbol", "");
            city.currencyCode = Json.string(o, "currencyCode", "");
            JsonObject support = o.getAsJsonObject("support");
            city.supportPhone = support == null ? "" : Json.string(support, "phoneNumber", "");
            city.supportEmail = support == null ? "" : Json.string(support, "email", "");
            city.boundary = Json.points(o.getAsJsonArray("boundary"));
            cities.put(city.id, city);
        }
        addAll(seed.getAsJsonArray("tariffs"), tariffs);
        addAll(seed.getAsJsonArray("carBrands"), carBrands);
        addAll(seed.getAsJsonArray("carColors"), carColors);
        addAll(seed.getAsJsonArray("requiredPhotos"), requiredPhotos);
        addAll(seed.getAsJsonArray("news"), news);
        instructions = seed.getAsJsonObject("instructions");
    }

    private static void addAll(JsonArray array, List<JsonObject> into) {
        if (array != null) {
            for (JsonElement e : array) {
                into.add(e.getAsJsonObject());
            }
        }
    }

    /**
     * Reads the seed: the system property evdevo.seed when set, else stubs/server/backend/seed.json
     * from the working directory or from a folder above the one the classes were loaded from.
     */
    static JsonObject loadSeed() throws IOException {
        File file = null;
        String property = System.getProperty("evdevo.seed");
        if (property != null && !property.isEmpty()) {
            file = new File(property);
        }
        String relative = "stubs/server/backend/seed.json";
        if (file == null || !file.isFile()) {
            file = new File(relative);
        }
        if (!file.isFile()) {
            try {
                URL location = Store.class.getProtectionDomain().getCodeSource().getLocation();
                File dir = new File(location.toURI());
                while (dir != null && !new File(dir, relative).isFile()) {
                    dir = dir.getParentFile();
                }
                if (dir != null) {
                    file = new File(dir, relative);
                }
            } catch (Exception ignored) {
                // no code source: only the working directory was tried
            }
        }
        if (!file.isFile()) {
            throw new IOException("seed data not found: set -Devdevo.seed=<path to " + relative + ">");
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    // ---- settings ----

    double setting(String key, double fallback) {
        return Json.number(settings, key, fallback);
    }

    String setting(String key, String fallback) {
        return Json.string(settings, key, fallback);
    }

    // ---- ids, secrets, time ----

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] out = digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : out) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String utcDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- drivers ----

    Driver newDriver() {
        Driver d = new Driver();
        d.id = nextDriverId++;
        drivers.put(d.id, d);
        return d;
    }

    void setPassword(Driver d, String password) {
        d.passwordSalt = randomHex(8);
        d.passwordHash = hash(d.passwordSalt, password);
    }

    boolean passwordMatches(Driver d, String password) {
        return password != null && d.passwordHash != null && d.passwordHash.equals(hash(d.passwordSalt, password));
    }

    Driver driverByToken(String token) {
        if (token == null) {
            return null;
        }
        Integer id = sessions.get(token);
        return id == null ? null : drivers.get(id);
    }

    Driver driverByPhone(String phone) {
        String wanted = normalizePhone(phone);
        for (Driver d : drivers.values()) {
            if (wanted.equals(d.phone)) {
                return d;
            }
        }
        return null;
    }

    Driver driverByPromo(String code) {
        if (code == null) {
            return null;
        }
        for (Driver d : drivers.values()) {
            if (code.trim().equalsIgnoreCase(d.promoCode)) {
                return d;
            }
        }
        return null;
    }

    /** A fresh session token for the driver; the previous one stops working. */
    String newSession(Driver d) {
        if (d.sessionToken != null) {
            sessions.remove(d.sessionToken);
        }
        d.sessionToken = randomHex(16);
        sessions.put(d.sessionToken, d.id);
        return d.sessionToken;
    }

    String newPromoCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(letters.charAt(RANDOM.nextInt(letters.length())));
            }
            if (driverByPromo(sb.toString()) == null) {
                return sb.toString();
            }
        }
    }

    /** The customers' ratings of the driver's rides: {average, count}. */
    double[] driverRating(Driver d) {
        int count = 0;
        double sum = 0;
        for (Order o : orders.values()) {
            if (o.driverId == d.id && o.driverRating > 0) {
                count++;
                sum += o.driverRating;
            }
        }
        return new double[]{count == 0 ? 0 : Math.round(sum / count * 10) / 10.0, count};
    }

    static String normalizePhone(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? "" : "+" + digits;
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.trim().matches("\\+?[0-9 ()-]{7,24}")
                && normalizePhone(phone).length() >= 8 && normalizePhone(phone).length() <= 16;
    }

    double balance(Driver d) {
        double sum = 0;
        for (Txn t : d.txns) {
            sum += t.value;
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** Adds a transaction; each one of a driver gets its own second, as the app keys them by it. */
    Txn addTxn(Driver d, String type, double value, String comment) {
        Txn t = new Txn();
        long now = nowSeconds();
        if (!d.txns.isEmpty()) {
            long last = d.txns.get(d.txns.size() - 1).timestamp;
            if (now <= last) {
                now = last + 1;
            }
        }
        t.timestamp = now;
        t.type = type;
        t.value = Math.round(value * 100) / 100.0;
        t.comment = comment;
        d.txns.add(t);
        return t;
    }

    int todayOrdersCount(Driver d) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = day.format(new Date());
        int count = 0;
        for (Order o : orders.values()) {
            if (o.driverId == d.id && o.status == SUCCESS && o.endTime != null
                    && day.format(new Date(o.endTime * 1000)).equals(today)) {
                count++;
            }
        }
        return count;
    }

    Order activeOrder(Driver d) {
        Order found = null;
        for (Order o : orders.values()) {
            if (o.driverId == d.id && (o.status == SUBMITTED || o.status == DRIVER_CAME || o.status == IN_PROCESS)) {
                found = o;
            }
        }
        return found;
    }

    String driverChannel(Driver d) {
        return setting("driverChannelPrefix", "drivers:driver_") + d.id;
    }

    // ---- cities and tariffs ----

    City city(int id) {
        return cities.get(id);
    }

    /** The city whose boundary holds the point, else null. */
    City cityAt(double lat, double lng) {
        for (City c : cities.values()) {
            if (Geo.contains(c.boundary, lat, lng)) {
                return c;
            }
        }
        return null;
    }

    JsonObject tariff(int id) {
        for (JsonObject t : tariffs) {
            if (t.get("id").getAsInt() == id) {
                return t;
            }
        }
        return null;
    }

    /** The city's tariff for the car type, else its first tariff. */
    JsonObject tariffFor(int cityId, String carType) {
        JsonObject first = null;
        for (JsonObject t : tariffs) {
            if (t.get("cityId").getAsInt() != cityId) {
                continue;
            }
            if (first == null) {
                first = t;
            }
            if (carType != null && carType.equals(Json.string(t, "carType", ""))) {
                return t;
            }
        }
        return first;
    }

    // ---- customers ----

    Customer customerByPhone(String phone, String name) {
        String normalized = normalizePhone(phone);
        for (Customer c : customers.values()) {
            if (!normalized.isEmpty() && c.phone.equals(normalized)) {
                if (name != null && !name.isEmpty()) {
                    c.name = name;
                }
                return c;
            }
        }
        Customer c = new Customer();
        c.id = nextCustomerId++;
        c.phone = normalized;
        c.name = name == null || name.isEmpty() ? "Passenger " + c.id : name;
        customers.put(c.id, c);
        return c;
    }

    static double averageRating(Customer c) {
        if (c.ratings.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (Rating r : c.ratings) {
            sum += r.rating;
        }
        return Math.round(sum / c.ratings.size() * 10) / 10.0;
    }

    // ---- orders ----

    Order newOrder() {
        Order o = new Order();
        o.id = nextOrderId++;
        o.created = System.currentTimeMillis();
        o.date = utcDate(o.created);
        orders.put(o.id, o);
        return o;
    }

    /**
     * Queues the order, as the driver should see it, on the driver's socket channel. sentCount
     * stays as it was: the app drops a message whose sentCount is above its active copy's.
     */
    void publishOrder(Order o, Driver d, String baseUrl) {
        outbox.add(new String[]{driverChannel(d), Json.GSON.toJson(Views.order(this, o, baseUrl, "en"))});
    }
}
