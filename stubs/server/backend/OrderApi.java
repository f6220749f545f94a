/*
 * Stand-in for the taxi service's backend (not the real server): the orders of the backend
 * stand-in. The dispatcher side (/dispatcher/...) makes orders for drivers, cancels them for the
 * customer and marks them paid, publishing each change on the driver's socket channel, as it does
 * when an offer nobody took times out; the driver side is the app's order API: offer, submit, the
 * ride statuses, route logs, ratings, history.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OrderApi {

    private static final int COMMENTS_PAGE_SIZE = 10;

    private final Store store;
    private final BackendServer server;

    OrderApi(Store store, BackendServer server) {
        this.store = store;
        this.server = server;
    }

    // =============================================================================================
    // Dispatcher side

    /**
     * /dispatcher/order/create: an order for driverId (or driverPhone), or, without one, for every
     * working driver of the city with the car type. Answers the order's JSON, as pushes carry it.
     */
    Response create(Request req) {
        Store.Driver target = null;
        String driverId = req.param("driverId");
        String driverPhone = req.param("driverPhone");
        if (driverId != null) {
            target = store.drivers.get(DriverApi.parseInt(driverId, -1));
        } else if (driverPhone != null) {
            target = store.driverByPhone(driverPhone);
        }
        if ((driverId != null || driverPhone != null) && target == null) {
            return dispatcherError("Unknown driver");
        }
        Double latStart = number(req.param("latitudeStart"));
        Double lonStart = number(req.param("longitudeStart"));
        if (latStart == null || lonStart == null) {
            return dispatcherError("latitudeStart and longitudeStart are required");
        }
        Double latFinish = number(req.param("latitudeFinish"));
        Double lonFinish = number(req.param("longitudeFinish"));
        int cityId = DriverApi.parseInt(req.param("cityId"), 0);
        if (cityId == 0 && target != null) {
            cityId = target.cityId;
        }
        if (cityId == 0) {
            Store.City at = store.cityAt(latStart, lonStart);
            cityId = at == null ? 0 : at.id;
        }
        if (store.city(cityId) == null) {
            return dispatcherError("Unknown city; give cityId");
        }
        String carType = req.param("carType");
        if (carType == null || carType.isEmpty()) {
            carType = target != null ? target.carType : Json.string(store.tariffFor(cityId, null), "carType", "");
        }
        JsonObject tariff = store.tariffFor(cityId, carType);
        if (tariff == null || !carType.equals(Json.string(tariff, "carType", ""))) {
            return dispatcherError("The city has no tariff for the car type " + carType);
        }
        List<Store.Driver> candidates = new ArrayList<>();
        if (target != null) {
            candidates.add(target);
        } else {
            for (Store.Driver d : store.drivers.values()) {
                if (d.working && d.cityId == cityId && carType.equals(d.carType)) {
                    candidates.add(d);
                }
            }
            if (candidates.isEmpty()) {
                return dispatcherError("No driver with a " + carType + " car is working in the city");
            }
        }
        String paymentMethod = req.param("paymentMethod");
        if (paymentMethod != null && !paymentMethod.equals("cash") && !paymentMethod.equals("bonus")) {
            return dispatcherError("paymentMethod is cash or bonus");
        }
        float multiplier = 1f;
        if (req.param("priceMultiplier") != null) {
            Double m = number(req.param("priceMultiplier"));
            if (m == null || m < 1) {
                return dispatcherError("priceMultiplier is a number from 1");
            }
            multiplier = m.floatValue();
        }

        Store.Customer customer = store.customerByPhone(req.param("customerPhone"), req.param("customerName"));
        Store.Order o = store.newOrder();
        o.customerId = customer.id;
        o.cityId = cityId;
        o.tariffId = tariff.get("id").getAsInt();
        o.carType = carType;
        o.addressStart = DriverApi.trim(req.param("addressStart"));
        o.latitudeStart = latStart;
        o.longitudeStart = lonStart;
        o.addressFinish = DriverApi.trim(req.param("addressFinish"));
        o.latitudeFinish = latFinish == null ? 0 : latFinish;
        o.longitudeFinish = lonFinish == null ? 0 : lonFinish;
        o.comment = DriverApi.trim(req.param("comment"));
        o.priceMultiplier = multiplier;
        o.paymentMethod = paymentMethod == null ? "cash" : paymentMethod;
        o.paid = "bonus".equals(o.paymentMethod);
        o.estimatedPrice = estimate(o, tariff);
        Double timeToConfirm = number(req.param("timeToConfirm"));
        o.timeToConfirm = timeToConfirm == null ? (long) store.setting("timeToConfirmMs", 15000) : timeToConfirm.longValue();
        o.sentCount = 1;
        o.status = Store.WAITING_DRIVER;
        // An offer has no driver until one takes it (idDriver 0), also when made for one driver:
        // the app keeps only offers and orders assigned to it, and drops others (a cancelled or
        // taken offer) by that field.
        for (Store.Driver d : candidates) {
            o.candidates.add(d.id);
            store.publishOrder(o, d, req.baseUrl);
        }
        // Untaken once its time to confirm has passed, the offer times out for those it was offered to.
        server.later(o.timeToConfirm, () -> {
            if (o.status == Store.WAITING_DRIVER) {
                o.status = Store.TIMEOUT;
                publishToInvolved(o, req.baseUrl);
                BackendServer.log("order " + o.id + " timed out");
            }
        });
        BackendServer.log("order " + o.id + " created for " + (target != null ? "driver " + target.id
                : candidates.size() + " working drivers") + ": " + o.addressStart + " -> " + o.addressFinish);
        return Response.json(Views.order(store, o, req.baseUrl, DriverApi.language(req)));
    }

    /** The straight-line price by the tariff, from its minimum, times the multiplier; 0 without a finish. */
    private double estimate(Store.Order o, JsonObject tariff) {
        if (o.latitudeFinish == 0 && o.longitudeFinish == 0) {
            return 0;
        }
        double km = Geo.distance(o.latitudeStart, o.longitudeStart, o.latitudeFinish, o.longitudeFinish) / 1000;
        Store.City city = store.city(o.cityId);
        boolean inCity = city == null || Geo.contains(city.boundary, o.latitudeFinish, o.longitudeFinish);
        double perKm = Json.number(tariff, inCity ? "pricePerKm" : "pricePerKmOutCity", 0);
        double price = Math.max(Json.number(tariff, "priceMinimum", 0), km * perKm) * o.priceMultiplier;
        return Math.round(price);
    }

    /** /dispatcher/order/cancel: the customer cancels; the driver (or the offered drivers) hear it. */
    Response customerCancel(Request req) {
        Store.Order o = store.orders.get(DriverApi.parseInt(req.param("orderId"), -1));
        if (o == null) {
            return dispatcherError("Unknown order");
        }
        if (o.status != Store.WAITING_DRIVER && o.status != Store.SUBMITTED
                && o.status != Store.DRIVER_CAME && o.status != Store.IN_PROCESS) {
            return dispatcherError("The order can no longer be cancelled (status " + o.status + ")");
        }
        boolean taken = o.status != Store.WAITING_DRIVER;
        o.status = Store.DISCARD;
        o.discardedBy = "customer";
        o.discardReason = DriverApi.trim(req.param("reason"));
        if (taken) {
            o.historyTimestamp = historyTimestamp(o.driverId);
        }
        publishToInvolved(o, req.baseUrl);
        BackendServer.log("order " + o.id + " cancelled by the customer");
        return Response.json(Views.order(store, o, req.baseUrl, DriverApi.language(req)));
    }

    /** /dispatcher/order/paid: the customer paid in the app; a finished order credits the driver. */
    Response markPaid(Request req) {
        Store.Order o = store.orders.get(DriverApi.parseInt(req.param("orderId"), -1));
        if (o == null) {
            return dispatcherError("Unknown order");
        }
        if (o.status == Store.DISCARD || o.status == Store.TIMEOUT) {
            return dispatcherError("A cancelled order cannot be paid");
        }
        if (o.paid) {
            return dispatcherError("The order is already paid");
        }
        o.paid = true;
        o.paymentMethod = "bonus";
        if (o.status == Store.SUCCESS) {
            creditPaidOrder(o);
        }
        publishToInvolved(o, req.baseUrl);
        BackendServer.log("order " + o.id + " paid");
        return Response.json(Views.order(store, o, req.baseUrl, DriverApi.language(req)));
    }

    /** /dispatcher/order/rate: the customer rates the driver (1..5) for a finished ride. */
    Response rateDriver(Request req) {
        Store.Order o = store.orders.get(DriverApi.parseInt(req.param("orderId"), -1));
        if (o == null) {
            return dispatcherError("Unknown order");
        }
        if (o.status != Store.SUCCESS) {
            return dispatcherError("Only a finished ride can be rated");
        }
        int rating = DriverApi.parseInt(req.param("rating"), 0);
        if (rating < 1 || rating > 5) {
            return dispatcherError("rating is 1 to 5");
        }
        o.driverRating = rating;
        double[] total = store.driverRating(store.drivers.get(o.driverId));
        JsonObject out = new JsonObject();
        out.addProperty("driverId", o.driverId);
        out.addProperty("avarageRating", total[0]);
        out.addProperty("countRating", (int) total[1]);
        return Response.json(out);
    }

    /** /dispatcher/order?orderId=: the order with what only the dispatcher sees. */
    Response dispatcherOrder(Request req) {
        Store.Order o = store.orders.get(DriverApi.parseInt(req.param("orderId"), -1));
        if (o == null) {
            return dispatcherError("Unknown order");
        }
        JsonObject out = new JsonObject();
        out.add("order", Views.order(store, o, req.baseUrl, DriverApi.language(req)));
        out.add("candidates", ids(o.candidates));
        out.add("declined", ids(o.declined));
        JsonObject delivered = new JsonObject();
        for (Map.Entry<Integer, String> e : o.delivered.entrySet()) {
            delivered.addProperty(String.valueOf(e.getKey()), e.getValue());
        }
        out.add("delivered", delivered);
        out.addProperty("paid", o.paid);
        out.addProperty("discardedBy", o.discardedBy);
        out.addProperty("discardReason", o.discardReason);
        if (o.driverCameTime != null) {
            out.addProperty("driverCameTime", o.driverCameTime);
        }
        if (o.startTime != null) {
            out.addProperty("startTime", o.startTime);
        }
        if (o.endTime != null) {
            out.addProperty("endTime", o.endTime);
        }
        JsonArray routes = new JsonArray();
        for (Store.Route r : o.routes) {
            JsonObject route = new JsonObject();
            route.addProperty("status", r.status);
            route.addProperty("route", r.route);
            route.addProperty("distance", r.distance);
            route.addProperty("distanceNormalized", r.distanceNormalized);
            route.addProperty("points", Geo.decode(r.route).size());
            routes.add(route);
        }
        out.add("routes", routes);
        Store.Customer c = store.customers.get(o.customerId);
        if (c != null) {
            for (Store.Rating r : c.ratings) {
                if (r.orderId == o.id) {
                    JsonObject rating = new JsonObject();
                    rating.addProperty("rating", r.rating);
                    rating.addProperty("comment", r.comment);
                    out.add("customerRating", rating);
                }
            }
        }
        return Response.json(out);
    }

    /** /dispatcher/driver?driverId=|phone=: a driver's state as the backend knows it. */
    Response dispatcherDriver(Request req) {
        Store.Driver d = req.param("driverId") != null
                ? store.drivers.get(DriverApi.parseInt(req.param("driverId"), -1))
                : store.driverByPhone(req.param("phone"));
        if (d == null) {
            return dispatcherError("Unknown driver");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("phoneNumber", d.phone);
        o.addProperty("name", d.name);
        o.addProperty("cityId", d.cityId);
        o.addProperty("carType", d.carType);
        o.addProperty("car", d.car);
        o.addProperty("working", d.working);
        o.addProperty("balance", store.balance(d));
        o.addProperty("promoCode", d.promoCode);
        o.addProperty("referrerCode", d.referrerCode);
        o.addProperty("mobileToken", d.mobileToken);
        o.addProperty("photo", d.photo != null);
        o.add("images", ids(d.images.keySet()));
        if (d.latitude != null) {
            o.addProperty("latitude", d.latitude);
            o.addProperty("longitude", d.longitude);
            o.addProperty("positionTime", d.positionTime);
            o.addProperty("positionVia", d.positionVia);
            if (d.bearing != null) {
                o.addProperty("bearing", d.bearing);
            }
        }
        return Response.json(o);
    }

    private static JsonArray ids(Iterable<?> values) {
        JsonArray array = new JsonArray();
        for (Object v : values) {
            array.add(String.valueOf(v));
        }
        return array;
    }

    private void publishToInvolved(Store.Order o, String baseUrl) {
        List<Integer> to = new ArrayList<>();
        if (o.driverId != 0) {
            to.add(o.driverId);
        }
        for (int id : o.candidates) {
            if (!to.contains(id)) {
                to.add(id);
            }
        }
        for (int id : to) {
            store.publishOrder(o, store.drivers.get(id), baseUrl);
        }
    }

    private static Response dispatcherError(String description) {
        return Response.json(400, Response.errorBody(400, description, null));
    }

    // =============================================================================================
    // Driver side

    private Store.Order order(String id) {
        return store.orders.get(DriverApi.parseInt(id, -1));
    }

    /** The order is the driver's, or offered to the driver. */
    private static boolean visibleTo(Store.Order o, Store.Driver d) {
        return o.driverId == d.id || o.candidates.contains(d.id);
    }

    private Response orderAnswer(boolean error, String description, Store.Order o, Request req) {
        JsonObject out = new JsonObject();
        out.addProperty("error", error);
        out.addProperty("description", description);
        if (o != null) {
            out.add("order", Views.order(store, o, req.baseUrl, DriverApi.language(req)));
        }
        return Response.json(out);
    }

    /** api/order/get?id=. */
    Response get(Request req, Store.Driver d) {
        Store.Order o = order(req.param("id"));
        if (o == null || !visibleTo(o, d)) {
            return orderAnswer(true, "Order not found", null, req);
        }
        return orderAnswer(false, "", o, req);
    }

    /** api/order/getactive: the driver's submitted or running order. */
    Response active(Request req, Store.Driver d) {
        Store.Order o = store.activeOrder(d);
        return orderAnswer(false, o == null ? "No active order" : "", o, req);
    }

    /** api/order/getlatest: the orders waiting for this driver. */
    Response latest(Request req, Store.Driver d) {
        JsonArray list = new JsonArray();
        for (Store.Order o : store.orders.values()) {
            if (o.status == Store.WAITING_DRIVER && o.candidates.contains(d.id)) {
                list.add(Views.order(store, o, req.baseUrl, DriverApi.language(req)));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("error", false);
        out.add("data", list);
        return Response.json(out);
    }

    /** api/order/cancelrequest?orderId=: the driver declines an offer. */
    Response decline(Request req, Store.Driver d) {
        Store.Order o = order(req.param("orderId"));
        if (o == null || !visibleTo(o, d)) {
            return Response.error("Order not found");
        }
        if (o.status != Store.WAITING_DRIVER) {
            return Response.error("The order is no longer offered");
        }
        o.candidates.remove(d.id);
        o.declined.add(d.id);
        BackendServer.log("order " + o.id + " declined by driver " + d.id);
        return Response.ok("The order was declined");
    }

    /** api/driver/submitOrder/id/{id}: the driver takes an offered order. */
    Response submit(Request req, Store.Driver d, String id) {
        Store.Order o = order(id);
        if (o == null || !visibleTo(o, d) && !o.declined.contains(d.id)) {
            return orderAnswer(true, "Order not found", null, req);
        }
        if (o.status == Store.DISCARD) {
            return orderAnswer(true, "The customer cancelled the order", o, req);
        }
        if (o.status == Store.TIMEOUT) {
            return orderAnswer(true, "The offer timed out", o, req);
        }
        if (o.status != Store.WAITING_DRIVER) {
            if (o.driverId == d.id && o.status == Store.SUBMITTED) {
                return orderAnswer(false, "", o, req);
            }
            return orderAnswer(true, "The order was taken by another driver", o, req);
        }
        if (!o.candidates.contains(d.id)) {
            return orderAnswer(true, "You declined this order", o, req);
        }
        Store.Order active = store.activeOrder(d);
        if (active != null && active.status != Store.IN_PROCESS) {
            return orderAnswer(true, "Finish the order " + active.id + " first", o, req);
        }
        o.status = Store.SUBMITTED;
        o.driverId = d.id;
        for (int other : o.candidates) {
            if (other != d.id) {
                store.publishOrder(o, store.drivers.get(other), req.baseUrl);
            }
        }
        BackendServer.log("order " + o.id + " taken by driver " + d.id);
        return orderAnswer(false, "", o, req);
    }

    /** api/driver/drivercame/id/{id}. */
    Response driverCame(Request req, Store.Driver d, String id) {
        return step(req, d, id, Store.DRIVER_CAME);
    }

    /** api/driver/starttrip/id/{id}. */
    Response startTrip(Request req, Store.Driver d, String id) {
        return step(req, d, id, Store.IN_PROCESS);
    }

    /**
     * A ride step forward. Steps may be skipped (an offline ride is replayed by its last step) and
     * a step already made answers as done again.
     */
    private Response step(Request req, Store.Driver d, String id, int to) {
        Store.Order o = order(id);
        if (o == null || o.driverId != d.id || o.status == Store.WAITING_DRIVER) {
            return orderAnswer(true, "Order not found", null, req);
        }
        if (o.status == Store.DISCARD) {
            return orderAnswer(true, "The order was cancelled", o, req);
        }
        if (o.status == Store.TIMEOUT) {
            return orderAnswer(true, "The order timed out", o, req);
        }
        if (o.status >= to) {
            return orderAnswer(false, "Already done", o, req);
        }
        Long time = req.numberParam("time");
        long at = time == null ? Store.nowSeconds() : time;
        if (to == Store.DRIVER_CAME) {
            o.driverCameTime = at;
        } else if (to == Store.IN_PROCESS) {
            o.startTime = at;
        }
        o.status = to;
        BackendServer.log("order " + o.id + " status " + to);
        return orderAnswer(false, "", o, req);
    }

    /**
     * api/driver/endOrder/id/{id}: the trip ends at the price the app counted (cost), with its
     * distance, full and standing time and the finish point. The commission is charged.
     */
    Response end(Request req, Store.Driver d, String id) {
        Store.Order o = order(id);
        if (o == null || o.driverId != d.id || o.status == Store.WAITING_DRIVER) {
            return orderAnswer(true, "Order not found", null, req);
        }
        if (o.status == Store.DISCARD) {
            return orderAnswer(true, "The order was cancelled", o, req);
        }
        if (o.status == Store.SUCCESS) {
            return orderAnswer(false, "Already done", o, req);
        }
        if (o.status == Store.TIMEOUT) {
            return orderAnswer(true, "The order timed out", o, req);
        }
        Double cost = number(req.param("cost"));
        if (cost == null || cost < 0) {
            return orderAnswer(true, "cost must be a number from 0", o, req);
        }
        Double distance = number(req.param("distance"));
        Double fullTime = number(req.param("fullTime"));
        Double stayTime = number(req.param("stayTime"));
        Double lat = number(req.param("latitudeFinish"));
        Double lon = number(req.param("longitudeFinish"));
        String address = req.param("addressFinish");
        if (lat != null && lon != null && (lat != 0 || lon != 0)) {
            o.latitudeFinish = lat;
            o.longitudeFinish = lon;
        }
        if (address != null && !address.trim().isEmpty()) {
            o.addressFinish = address.trim();
        }
        o.cost = Math.round(cost * 100) / 100.0;
        o.distance = distance == null ? 0 : distance;
        o.fullTime = fullTime == null ? 0 : fullTime.intValue();
        o.stayTime = stayTime == null ? 0 : stayTime.intValue();
        Long time = req.numberParam("time");
        o.endTime = time == null ? Store.nowSeconds() : time;
        o.status = Store.SUCCESS;
        o.historyTimestamp = historyTimestamp(d.id);
        double commission = o.cost * store.setting("commissionPercent", 0) / 100;
        if (commission > 0) {
            Store.Txn t = store.addTxn(d, "orderCommission", -commission, "Commission for the order " + o.id);
            attach(t, o);
        }
        if (o.paid) {
            creditPaidOrder(o);
        }
        BackendServer.log("order " + o.id + " ended at " + o.cost);
        return orderAnswer(false, "", o, req);
    }

    /** The customer paid in the app: the driver receives the price on the balance. */
    private void creditPaidOrder(Store.Order o) {
        Store.Driver d = store.drivers.get(o.driverId);
        if (d != null && o.cost != null) {
            Store.Txn t = store.addTxn(d, "orderReceive", o.cost, "Payment for the order " + o.id);
            attach(t, o);
        }
    }

    private static void attach(Store.Txn t, Store.Order o) {
        t.orderId = o.id;
        t.addressStart = o.addressStart;
        t.addressFinish = o.addressFinish;
    }

    /** A second of its own among the driver's finished orders (the app keys history by it). */
    private long historyTimestamp(int driverId) {
        long t = Store.nowSeconds();
        boolean taken = true;
        while (taken) {
            taken = false;
            for (Store.Order other : store.orders.values()) {
                if (other.driverId == driverId && other.historyTimestamp == t) {
                    taken = true;
                    t++;
                }
            }
        }
        return t;
    }

    /** api/order/DriverDiscard/id/{id}: the driver drops the order, comment is the reason. */
    Response discard(Request req, Store.Driver d, String id) {
        Store.Order o = order(id);
        if (o == null || o.driverId != d.id) {
            return orderAnswer(true, "Order not found", null, req);
        }
        if (o.status == Store.DISCARD) {
            return orderAnswer(false, "Already cancelled", o, req);
        }
        if (o.status == Store.SUCCESS || o.status == Store.TIMEOUT) {
            return orderAnswer(true, "The order is finished", o, req);
        }
        String reason = DriverApi.trim(req.param("comment"));
        if (reason.isEmpty()) {
            return orderAnswer(true, "Give a reason", o, req);
        }
        o.status = Store.DISCARD;
        o.discardedBy = "driver";
        o.discardReason = reason;
        o.historyTimestamp = historyTimestamp(d.id);
        BackendServer.log("order " + o.id + " dropped by driver " + d.id + ": " + reason);
        return orderAnswer(false, "", o, req);
    }

    /**
     * api/order/route: the GPS log of an order at a status (the app's TripLog JSON with its encoded
     * routeNormalized, or a bare encoded polyline). A log for the same status replaces the earlier.
     */
    Response route(Request req, Store.Driver d) {
        Store.Order o = order(req.param("orderId"));
        if (o == null || o.driverId != d.id) {
            return Response.error("Order not found");
        }
        String raw = req.param("route");
        if (raw == null || raw.trim().isEmpty()) {
            return Response.fieldError("route", "The route is empty");
        }
        Store.Route r = new Store.Route();
        r.status = DriverApi.parseInt(req.param("status"), o.status);
        try {
            JsonElement element = JsonParser.parseString(raw);
            if (element.isJsonObject()) {
                JsonObject log = element.getAsJsonObject();
                r.route = Json.string(log, "routeNormalized", "");
                r.distance = Json.number(log, "distance", 0);
                r.distanceNormalized = Json.number(log, "distanceNormalized", 0);
            } else {
                r.route = element.getAsString();
            }
        } catch (RuntimeException e) {
            r.route = raw.trim();
        }
        if (r.distance == 0) {
            r.distance = Geo.length(Geo.decode(r.route));
        }
        o.routes.removeIf(existing -> existing.status == r.status);
        o.routes.add(r);
        return Response.ok("The route was saved");
    }

    /** api/order/AddRatingCustomer: orderId, rating (0..5) and comment about the customer. */
    Response rateCustomer(Request req, Store.Driver d) {
        Store.Order o = order(req.param("orderId"));
        if (o == null || o.driverId != d.id) {
            return Response.error("Order not found");
        }
        Double rating = number(req.param("rating"));
        if (rating == null || rating < 0 || rating > 5) {
            return Response.fieldError("rating", "The rating is a number from 0 to 5");
        }
        Store.Customer c = store.customers.get(o.customerId);
        c.ratings.removeIf(r -> r.orderId == o.id);
        Store.Rating r = new Store.Rating();
        r.orderId = o.id;
        r.driverId = d.id;
        r.rating = (int) Math.round(rating);
        r.comment = DriverApi.trim(req.param("comment"));
        r.time = System.currentTimeMillis();
        c.ratings.add(r);
        return Response.ok("Thank you for the rating");
    }

    /** api/customer/getcomments?customerId=&page=: comments about a customer, newest first, 10 a page. */
    Response customerComments(Request req) {
        Store.Customer c = store.customers.get(DriverApi.parseInt(req.param("customerId"), -1));
        int page = Math.max(0, DriverApi.parseInt(req.param("page"), 0));
        JsonArray list = new JsonArray();
        if (c != null) {
            List<Store.Rating> ratings = new ArrayList<>(c.ratings);
            ratings.sort((a, b) -> Long.compare(b.time, a.time));
            for (int i = page * COMMENTS_PAGE_SIZE; i < Math.min(ratings.size(), (page + 1) * COMMENTS_PAGE_SIZE); i++) {
                Store.Rating r = ratings.get(i);
                Store.Driver rater = store.drivers.get(r.driverId);
                JsonObject o = new JsonObject();
                o.addProperty("name", rater == null ? "" : rater.name);
                o.addProperty("photo", rater == null ? "" : Views.driverThumbPath(rater));
                o.addProperty("rating", r.rating);
                o.addProperty("ratingComment", r.comment);
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("error", c == null);
        if (c == null) {
            out.addProperty("description", "Unknown customer");
        }
        out.add("comments", list);
        return Response.json(out);
    }

    /** api/driver/MyOrders: the driver's finished and cancelled rides, newest first. */
    Response history(Request req, Store.Driver d) {
        List<Store.Order> done = new ArrayList<>();
        for (Store.Order o : store.orders.values()) {
            if (o.driverId == d.id && o.historyTimestamp != 0) {
                done.add(o);
            }
        }
        done.sort((a, b) -> Long.compare(b.historyTimestamp, a.historyTimestamp));
        JsonArray list = new JsonArray();
        for (Store.Order o : done) {
            list.add(Views.history(store, o, DriverApi.language(req)));
        }
        JsonObject out = new JsonObject();
        out.addProperty("error", false);
        out.add("data", list);
        return Response.json(out);
    }

    /** api/driver/MarkOrderAsDelivered?idOrder=&via=: the offer reached the phone. */
    Response delivered(Request req, Store.Driver d) {
        Store.Order o = order(req.param("idOrder"));
        if (o == null || !visibleTo(o, d)) {
            return Response.error("Order not found");
        }
        String via = DriverApi.trim(req.param("via"));
        o.delivered.put(d.id, via.isEmpty() ? "unknown" : via);
        return Response.ok("Delivered");
    }

    private static Double number(String s) {
        if (s == null) {
            return null;
        }
        try {
            double v = Double.parseDouble(s.trim());
            return Double.isNaN(v) || Double.isInfinite(v) ? null : v;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
