/*
 * Stand-in for the taxi service's backend (not the real server): the driver-account side of the
 * backend stand-in: registration, login, profile, photos, password reset, working state and
 * position, the registration lists, tariffs, promo codes, balance, news, support and the socket
 * settings.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

final class DriverApi {

    private static final long RESET_CODE_LIFETIME_MS = 10 * 60 * 1000;

    private final Store store;

    DriverApi(Store store) {
        this.store = store;
    }

    static String language(Request req) {
        String language = req.param("language");
        if (language == null || language.isEmpty()) {
            language = req.header("language");
        }
        return language == null || language.isEmpty() ? "en" : language.toLowerCase(Locale.ROOT);
    }

    // ---- registration and login ----

    /** api/driver/register (multipart). */
    Response register(Request req) {
        String phone = req.param("phoneNumber");
        String password = req.param("password");
        String name = trim(req.param("name"));
        String email = trim(req.param("email"));
        String carNumber = trim(req.param("carNumber"));
        String carType = trim(req.param("carType"));
        if (!Store.validPhone(phone)) {
            return Response.fieldError("phoneNumber", "The phone number is not valid");
        }
        if (store.driverByPhone(phone) != null) {
            return Response.fieldError("phoneNumber", "A driver with this phone number is already registered");
        }
        String passwordError = passwordError(password);
        if (passwordError != null) {
            return Response.fieldError("password", passwordError);
        }
        if (name.isEmpty()) {
            return Response.fieldError("name", "The name is required");
        }
        if (!email.isEmpty() && !validEmail(email)) {
            return Response.fieldError("email", "The email is not valid");
        }
        int cityId = parseInt(req.param("cityId"), 0);
        if (store.city(cityId) == null) {
            return Response.fieldError("cityId", "Unknown city");
        }
        if (carNumber.isEmpty()) {
            return Response.fieldError("carNumber", "The car number is required");
        }
        if (carType.isEmpty()) {
            carType = "comfort";
        }
        JsonObject tariff = store.tariffFor(cityId, carType);
        if (tariff == null || !carType.equals(Json.string(tariff, "carType", ""))) {
            return Response.fieldError("carType", "The city has no tariff for the car type " + carType);
        }
        int colorId = parseInt(req.param("carColor"), 0);
        if (color(colorId) == null) {
            return Response.fieldError("carColor", "Unknown car colour");
        }
        String promo = trim(req.param("promoCode"));
        Store.Driver referrer = null;
        if (!promo.isEmpty()) {
            referrer = store.driverByPromo(promo);
            if (referrer == null) {
                return Response.fieldError("promoCode", "Unknown promo code");
            }
        }

        String ownPromoCode = store.newPromoCode();
        Store.Driver d = store.newDriver();
        d.phone = Store.normalizePhone(phone);
        store.setPassword(d, password);
        d.name = name;
        d.email = email;
        d.cityId = cityId;
        d.carNumber = carNumber;
        d.carType = carType;
        d.carColorId = colorId;
        d.carBrandId = parseInt(req.param("carBrandId"), 0);
        d.carModelId = parseInt(req.param("carModelId"), 0);
        d.car = trim(req.param("car"));
        if (d.car.isEmpty()) {
            d.car = carName(d.carBrandId, d.carModelId);
        }
        d.mobileToken = req.param("mobileToken");
        d.promoCode = ownPromoCode;
        Request.Part photo = req.file("photo");
        if (photo != null && photo.data.length > 0) {
            d.photo = image(photo);
        }
        store.newSession(d);
        double bonus = store.setting("registrationBonus", 0);
        if (bonus != 0) {
            store.addTxn(d, "registrationDriver", bonus, "Registration bonus");
        }
        if (referrer != null) {
            applyReferral(d, referrer);
        }
        BackendServer.log("driver " + d.id + " registered: " + d.phone + ", " + d.car + ", city " + d.cityId);
        return profileAnswer(d, req);
    }

    /** api/driver/login: phoneNumber and password give a new session token and the profile. */
    Response login(Request req) {
        String phone = req.param("phoneNumber");
        String password = req.param("password");
        if (password == null || password.isEmpty()) {
            return Response.fieldError("password", "Enter your password");
        }
        Store.Driver d = store.driverByPhone(phone);
        if (d == null || !store.passwordMatches(d, password)) {
            return Response.json(Response.errorBody(404, "Wrong phone number or password", null));
        }
        if (!d.active) {
            return Response.error("The account is blocked");
        }
        store.newSession(d);
        BackendServer.log("driver " + d.id + " logged in");
        return profileAnswer(d, req);
    }

    /** api/driver/me. */
    Response me(Request req, Store.Driver d) {
        return profileAnswer(d, req);
    }

    private Response profileAnswer(Store.Driver d, Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("code", 200);
        o.add("profile", Views.profile(store, d, language(req)));
        return Response.json(o);
    }

    /**
     * api/driver/update, form or multipart: email, password, name, phoneNumber, mobileToken and
     * photo. Field errors come back in data, and then nothing is changed.
     */
    Response update(Request req, Store.Driver d) {
        JsonArray errors = new JsonArray();
        String email = req.param("email");
        String password = req.param("password");
        String name = req.param("name");
        String phone = req.param("phoneNumber");
        if (email != null && !email.trim().isEmpty() && !validEmail(email.trim())) {
            errors.add(fieldError("email", "The email is not valid"));
        }
        if (password != null && !password.isEmpty() && passwordError(password) != null) {
            errors.add(fieldError("password", passwordError(password)));
        }
        if (name != null && name.trim().isEmpty()) {
            errors.add(fieldError("name", "The name is required"));
        }
        if (phone != null && !phone.trim().isEmpty()) {
            Store.Driver other = store.driverByPhone(phone);
            if (!Store.validPhone(phone)) {
                errors.add(fieldError("phoneNumber", "The phone number is not valid"));
            } else if (other != null && other != d) {
                errors.add(fieldError("phoneNumber", "A driver with this phone number is already registered"));
            }
        }
        JsonObject o = new JsonObject();
        if (errors.size() > 0) {
            o.addProperty("error", true);
            o.addProperty("code", 400);
            o.addProperty("description", errors.get(0).getAsJsonObject().get("description").getAsString());
            o.add("data", errors);
            return Response.json(o);
        }
        if (email != null) {
            d.email = email.trim();
        }
        if (password != null && !password.isEmpty()) {
            store.setPassword(d, password);
        }
        if (name != null) {
            d.name = name.trim();
        }
        if (phone != null && !phone.trim().isEmpty()) {
            d.phone = Store.normalizePhone(phone);
        }
        String mobileToken = req.param("mobileToken");
        if (mobileToken != null) {
            d.mobileToken = mobileToken;
        }
        Request.Part photo = req.file("photo");
        if (photo != null && photo.data.length > 0) {
            d.photo = image(photo);
        }
        o.addProperty("error", false);
        o.addProperty("code", 200);
        o.addProperty("description", "Profile updated");
        return Response.json(o);
    }

    private static JsonObject fieldError(String field, String description) {
        JsonObject e = new JsonObject();
        e.addProperty("error", true);
        e.addProperty("field", field);
        e.addProperty("description", description);
        return e;
    }

    /** api/driver/validate: a well-formed phone number that no driver has yet. */
    Response validate(Request req) {
        String phone = req.param("phoneNumber");
        if (!Store.validPhone(phone)) {
            return Response.fieldError("phoneNumber", "The phone number is not valid");
        }
        if (store.driverByPhone(phone) != null) {
            return Response.fieldError("phoneNumber", "A driver with this phone number is already registered");
        }
        return Response.ok("The phone number is free");
    }

    // ---- password reset ----

    /** api/driver/passwordreset: sends a four-digit code by the SMS stand-in and opens a reset session. */
    Response passwordReset(Request req) {
        Store.Driver d = store.driverByPhone(req.param("phoneNumber"));
        if (d == null) {
            return Response.fieldError("phoneNumber", "No driver with this phone number");
        }
        Store.ResetSession session = new Store.ResetSession();
        session.sessionId = Store.randomHex(16);
        session.phone = d.phone;
        session.code = Store.randomDigits(4);
        session.expires = System.currentTimeMillis() + RESET_CODE_LIFETIME_MS;
        store.resets.values().removeIf(s -> s.phone.equals(d.phone));
        store.resets.put(session.sessionId, session);
        Sms.send(d.phone, session.code);
        JsonObject code = new JsonObject();
        code.addProperty("sessionId", session.sessionId);
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("description", "The code was sent to " + d.phone);
        o.add("code", code);
        return Response.json(o);
    }

    /** api/driver/passwordsubmit: the code of the reset session sets the new password. */
    Response passwordSubmit(Request req) {
        Store.ResetSession session = store.resets.get(req.param("sessionId"));
        if (session == null || System.currentTimeMillis() > session.expires) {
            return Response.error("The reset session has expired; ask for a new code");
        }
        String phone = req.param("phoneNumber");
        if (phone != null && !Store.normalizePhone(phone).equals(session.phone)) {
            return Response.fieldError("phoneNumber", "The code was sent to another phone number");
        }
        String code = trim(req.param("code"));
        if (!session.code.equals(code)) {
            return Response.fieldError("code", "Wrong code");
        }
        String password = req.param("password");
        String error = passwordError(password);
        if (error != null) {
            return Response.fieldError("password", error);
        }
        String repeat = req.param("passwordRepeat");
        if (repeat != null && !repeat.equals(password)) {
            return Response.fieldError("passwordRepeat", "The passwords differ");
        }
        Store.Driver d = store.driverByPhone(session.phone);
        if (d == null) {
            return Response.error("No driver with this phone number");
        }
        store.setPassword(d, password);
        store.resets.remove(session.sessionId);
        BackendServer.log("driver " + d.id + " set a new password by code");
        return Response.ok("The password was changed");
    }

    // ---- photos ----

    /** api/driver/Requiredphotos. */
    Response requiredPhotos(Request req) {
        String language = language(req);
        JsonArray list = new JsonArray();
        for (JsonObject p : store.requiredPhotos) {
            JsonObject o = new JsonObject();
            o.addProperty("key", Json.string(p, "key", ""));
            o.addProperty("text", Json.text(p.get("text"), language));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.add("requiredPhotos", list);
        return Response.json(o);
    }

    /** api/driver/addImage: a photo part and its photoPurpose (a required key, or "" for an extra one). */
    Response addImage(Request req, Store.Driver d) {
        Request.Part photo = req.file("photo");
        if (photo == null || photo.data.length == 0) {
            return Response.fieldError("photo", "No photo was sent");
        }
        String purpose = trim(req.param("photoPurpose"));
        if (!purpose.isEmpty()) {
            boolean known = false;
            for (JsonObject p : store.requiredPhotos) {
                known |= purpose.equals(Json.string(p, "key", ""));
            }
            if (!known) {
                return Response.fieldError("photoPurpose", "Unknown photo purpose " + purpose);
            }
            if (d.images.containsKey(purpose)) {
                return Response.fieldError("photoPurpose", "This photo was already uploaded");
            }
        } else {
            int n = 1;
            while (d.images.containsKey("extra-" + n)) {
                n++;
            }
            purpose = "extra-" + n;
        }
        d.images.put(purpose, image(photo));
        return Response.ok("The photo was saved");
    }

    /** api/driver/images: the uploaded photos with their addresses. */
    Response images(Request req, Store.Driver d) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Store.Image> e : d.images.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("purpose", e.getKey().startsWith("extra-") ? "" : e.getKey());
            o.addProperty("image", req.baseUrl + "/storage/drivers/" + d.id + "/images/" + e.getKey() + ".jpg");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.add("data", list);
        return Response.json(o);
    }

    private static Store.Image image(Request.Part part) {
        Store.Image image = new Store.Image();
        image.contentType = part.contentType == null || part.contentType.startsWith("image/*")
                ? sniff(part.data) : part.contentType;
        image.data = part.data;
        return image;
    }

    private static String sniff(byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') {
            return "image/png";
        }
        if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    // ---- working and position ----

    /** api/driver/setworking: working=1 goes online, 0 offline. */
    Response setWorking(Request req, Store.Driver d) {
        String working = req.param("working");
        if (!"1".equals(working) && !"0".equals(working)) {
            return Response.fieldError("working", "working must be 1 or 0");
        }
        if (!d.active) {
            return Response.error("The account is blocked");
        }
        d.working = "1".equals(working);
        d.osVersion = req.param("osVersion");
        d.appVersion = req.param("appVersion");
        d.deviceModel = req.param("deviceModel");
        BackendServer.log("driver " + d.id + (d.working ? " is working" : " stopped working"));
        return Response.ok(d.working ? "You are online" : "You are offline");
    }

    /** api/driver/updateposition/longitude/{lon}/latitude/{lat}: stores it; answers the active order. */
    Response updatePosition(Request req, Store.Driver d, String longitude, String latitude) {
        double lon;
        double lat;
        try {
            lon = Double.parseDouble(longitude);
            lat = Double.parseDouble(latitude);
        } catch (NumberFormatException e) {
            return Response.error("Bad coordinates");
        }
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            return Response.error("Bad coordinates");
        }
        setPosition(d, lat, lon, null, "rest");
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        Store.Order active = store.activeOrder(d);
        if (active != null) {
            o.add("order", Views.order(store, active, req.baseUrl, language(req)));
        }
        return Response.json(o);
    }

    void setPosition(Store.Driver d, double lat, double lon, Float bearing, String via) {
        d.latitude = lat;
        d.longitude = lon;
        d.bearing = bearing;
        d.positionTime = System.currentTimeMillis();
        d.positionVia = via;
    }

    /** A LocationUpdate the app published on the locations channel. */
    void locationPublished(String data) {
        JsonObject o;
        try {
            o = com.google.gson.JsonParser.parseString(data).getAsJsonObject();
        } catch (RuntimeException e) {
            BackendServer.log("unreadable location message: " + data);
            return;
        }
        Store.Driver d = store.drivers.get(Json.integer(o, "driverId", 0));
        if (d == null) {
            BackendServer.log("location of an unknown driver: " + data);
            return;
        }
        Float bearing = o.has("bearing") && !o.get("bearing").isJsonNull() ? o.get("bearing").getAsFloat() : null;
        setPosition(d, Json.number(o, "latitude", 0), Json.number(o, "longitude", 0), bearing, "socket");
    }

    // ---- lists ----

    /** api/city/getall. */
    Response cities(Request req) {
        String language = language(req);
        JsonArray list = new JsonArray();
        for (Store.City c : store.cities.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", Json.text(c.name, language));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.add("data", list);
        return Response.json(o);
    }

    /** api/car/getcars. */
    Response carBrands() {
        JsonArray list = new JsonArray();
        for (JsonObject b : store.carBrands) {
            JsonObject o = new JsonObject();
            o.addProperty("id", b.get("id").getAsInt());
            o.addProperty("brand", Json.string(b, "brand", ""));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.add("data", list);
        return Response.json(o);
    }

    /** api/car/getcarmodel/id/{id}. */
    Response carModels(String brandId) {
        JsonObject brand = brand(parseInt(brandId, -1));
        if (brand == null) {
            return Response.error("Unknown car brand");
        }
        JsonArray list = new JsonArray();
        for (JsonElement m : brand.getAsJsonArray("models")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.getAsJsonObject().get("id").getAsInt());
            o.addProperty("name", Json.string(m.getAsJsonObject(), "name", ""));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.add("data", list);
        return Response.json(o);
    }

    /** api/carcolor/get/language/{language}: a plain array. */
    Response carColors(String language) {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.carColors) {
            JsonObject o = new JsonObject();
            o.addProperty("color", Json.text(c.get("name"), language == null ? "en" : language.toLowerCase(Locale.ROOT)));
            o.addProperty("colorId", c.get("id").getAsInt());
            o.addProperty("colorCode", Json.string(c, "code", ""));
            list.add(o);
        }
        return Response.json(list);
    }

    private JsonObject brand(int id) {
        for (JsonObject b : store.carBrands) {
            if (b.get("id").getAsInt() == id) {
                return b;
            }
        }
        return null;
    }

    private JsonObject color(int id) {
        for (JsonObject c : store.carColors) {
            if (c.get("id").getAsInt() == id) {
                return c;
            }
        }
        return null;
    }

    private String carName(int brandId, int modelId) {
        JsonObject brand = brand(brandId);
        if (brand == null) {
            return "";
        }
        String name = Json.string(brand, "brand", "");
        for (JsonElement m : brand.getAsJsonArray("models")) {
            if (m.getAsJsonObject().get("id").getAsInt() == modelId) {
                name += " " + Json.string(m.getAsJsonObject(), "name", "");
            }
        }
        return name;
    }

    /** api/drivetariffs/get: the tariffs of the driver's city and its boundary. */
    Response tariffs(Request req, Store.Driver d) {
        String language = language(req);
        JsonArray list = new JsonArray();
        for (JsonObject t : store.tariffs) {
            if (t.get("cityId").getAsInt() == d.cityId) {
                list.add(Views.tariff(store, t, req.baseUrl, language));
            }
        }
        JsonArray path = new JsonArray();
        Store.City city = store.city(d.cityId);
        if (city != null) {
            for (double[] p : city.boundary) {
                JsonObject point = new JsonObject();
                point.addProperty("latitude", p[0]);
                point.addProperty("longitude", p[1]);
                path.add(point);
            }
        }
        JsonObject data = new JsonObject();
        data.add("tariff", list);
        data.add("geoCityPath", path);
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("code", 200);
        o.add("data", data);
        return Response.json(o);
    }

    // ---- promo codes ----

    /** api/promo/check: whether promoCode is some driver's code (and not the asker's own). */
    Response checkPromo(Request req) {
        String code = trim(req.param("promoCode"));
        Store.Driver owner = store.driverByPromo(code);
        if (code.isEmpty() || owner == null) {
            return Response.fieldError("promoCode", "Unknown promo code");
        }
        Store.Driver asker = store.driverByToken(req.header("token"));
        if (asker == owner) {
            return Response.fieldError("promoCode", "This is your own promo code");
        }
        return Response.ok("The promo code is valid");
    }

    /** api/promo/add: makes the code's owner the driver's referrer; both get the bonus. */
    Response addPromo(Request req, Store.Driver d) {
        String code = trim(req.param("promoCode"));
        Store.Driver owner = store.driverByPromo(code);
        if (owner == null) {
            return Response.fieldError("promoCode", "Unknown promo code");
        }
        if (owner == d) {
            return Response.fieldError("promoCode", "This is your own promo code");
        }
        if (d.referrerCode != null) {
            return Response.fieldError("promoCode", d.referrerCode.equalsIgnoreCase(code)
                    ? "This promo code is already applied" : "Another promo code is already applied");
        }
        applyReferral(d, owner);
        return Response.ok("The promo code was applied");
    }

    private void applyReferral(Store.Driver d, Store.Driver referrer) {
        d.referrerCode = referrer.promoCode;
        double referredBonus = store.setting("promoReferredBonus", 0);
        double referenceBonus = store.setting("promoReferenceBonus", 0);
        Store.Txn referredTxn = store.addTxn(d, "promoDriverReferred", referredBonus, "Bonus for the promo code " + referrer.promoCode);
        referredTxn.referencePhone = referrer.phone;
        referredTxn.referredPhone = d.phone;
        Store.Txn referenceTxn = store.addTxn(referrer, "promoDriverReference", referenceBonus, "Bonus: " + d.name + " registered with your promo code");
        referenceTxn.referencePhone = referrer.phone;
        referenceTxn.referredPhone = d.phone;
    }

    /** api/promo/get: the driver's own code. */
    Response getPromo(Store.Driver d) {
        JsonObject data = new JsonObject();
        data.addProperty("code", d.promoCode);
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.add("data", data);
        return Response.json(o);
    }

    /** The referral-link service: a link on this server carrying the data sent. */
    Response createLink(Request req) {
        JsonObject body = req.json();
        JsonObject data = body != null && body.has("data") && body.get("data").isJsonObject()
                ? body.getAsJsonObject("data") : new JsonObject();
        String promo = data.has("promoCode") ? data.get("promoCode").getAsString() : req.param("promoCode");
        if (promo == null || store.driverByPromo(promo) == null) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "Unknown promo code");
            return Response.json(400, error);
        }
        String id = Store.randomHex(5);
        JsonObject link = new JsonObject();
        link.addProperty("promoCode", promo);
        store.links.put(id, link);
        JsonObject o = new JsonObject();
        o.addProperty("url", req.baseUrl + "/l/" + id);
        return Response.json(o);
    }

    // ---- balance, news, support, settings ----

    /** api/payment/history. */
    Response transactions(Store.Driver d) {
        Store.City city = store.city(d.cityId);
        JsonArray list = new JsonArray();
        for (Store.Txn t : d.txns) {
            list.add(Views.transaction(t, city));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("isError", false);
        o.addProperty("error", false);
        o.addProperty("description", "Balance " + store.balance(d));
        o.add("data", list);
        return Response.json(o);
    }

    /** api/news/get. */
    Response news(Request req) {
        String language = language(req);
        JsonArray list = new JsonArray();
        for (JsonObject n : store.news) {
            JsonObject o = new JsonObject();
            o.addProperty("id", n.get("id").getAsInt());
            o.addProperty("title", Json.text(n.get("title"), language));
            o.addProperty("text", Json.text(n.get("text"), language));
            o.addProperty("date", Json.string(n, "date", ""));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.add("data", list);
        return Response.json(o);
    }

    /** api/support/get: the support contacts of cityId. */
    Response support(Request req) {
        Store.City city = store.city(parseInt(req.param("cityId"), -1));
        if (city == null) {
            return Response.error("Unknown city");
        }
        JsonObject data = new JsonObject();
        data.addProperty("cityId", city.id);
        data.addProperty("phoneNumber", city.supportPhone);
        data.addProperty("email", city.supportEmail);
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.add("data", data);
        return Response.json(o);
    }

    /** api/settings/get: the socket address, credentials signed for it, and the two channels. */
    Response socketSettings(Store.Driver d) {
        String user = String.valueOf(d.id);
        long time = Store.nowSeconds();
        JsonObject data = new JsonObject();
        data.addProperty("url", socket.SocketServer.get().getUrl());
        data.addProperty("userName", user);
        data.addProperty("time", time);
        data.addProperty("token", socket.SocketServer.get().token(user, String.valueOf(time), ""));
        data.addProperty("channel", store.driverChannel(d));
        data.addProperty("locationsChannel", store.setting("locationsChannel", "drivers:locations"));
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.add("data", data);
        return Response.json(o);
    }

    // ---- helpers ----

    private String passwordError(String password) {
        int min = (int) store.setting("minPasswordLength", 4);
        if (password == null || password.isEmpty()) {
            return "The password is required";
        }
        if (password.length() < min) {
            return "The password must have at least " + min + " characters";
        }
        return null;
    }

    static boolean validEmail(String email) {
        return email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
}
