/*
 * Stand-in for the taxi service's backend (not the real server): the JSON forms of the backend
 * stand-in's state, with the field names the app's Gson models read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Views {

    private Views() {
    }

    static String driverPhotoPath(Store.Driver d) {
        return "storage/drivers/" + d.id + "/photo.png";
    }

    static String driverThumbPath(Store.Driver d) {
        return "storage/drivers/" + d.id + "/thumb.png";
    }

    /** ProfileEntity. */
    static JsonObject profile(Store store, Store.Driver d, String language) {
        Store.City city = store.city(d.cityId);
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("userId", d.id);
        o.addProperty("phoneNumber", d.phone);
        o.addProperty("photo", d.photo == null ? "" : driverPhotoPath(d));
        o.addProperty("photoThumb", driverThumbPath(d));
        o.addProperty("name", d.name);
        o.addProperty("email", d.email);
        o.addProperty("car", d.car);
        o.addProperty("carNumber", d.carNumber);
        o.addProperty("carType", d.carType);
        double[] rating = store.driverRating(d);
        o.addProperty("avarageRating", (float) rating[0]);
        o.addProperty("countRating", (int) rating[1]);
        o.addProperty("active", d.active);
        o.addProperty("working", d.working);
        o.addProperty("sessionToken", d.sessionToken);
        o.addProperty("currentBalance", store.balance(d));
        o.addProperty("city", city == null ? "" : Json.text(city.name, language));
        o.addProperty("cityId", d.cityId);
        o.addProperty("todayOrdersCount", store.todayOrdersCount(d));
        o.addProperty("promoCode", d.promoCode);
        o.addProperty("currencySymbol", city == null ? "" : city.currencySymbol);
        o.addProperty("currencyCode", city == null ? "" : city.currencyCode);
        return o;
    }

    /** TariffEntity: its key field is called orderId in the app's model and holds the tariff id. */
    static JsonObject tariff(Store store, JsonObject t, String baseUrl, String language) {
        Store.City city = store.city(t.get("cityId").getAsInt());
        int id = t.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("orderId", id);
        o.addProperty("carType", Json.string(t, "carType", ""));
        o.addProperty("name", Json.text(t.get("name"), language));
        o.addProperty("pricePerKm", Json.number(t, "pricePerKm", 0));
        o.addProperty("pricePerMinute", Json.number(t, "pricePerMinute", 0));
        o.addProperty("priceMinimum", Json.number(t, "priceMinimum", 0));
        o.addProperty("cityId", t.get("cityId").getAsInt());
        o.addProperty("kmMinimum", Json.number(t, "kmMinimum", 0));
        o.addProperty("pricePerKmOutCity", Json.number(t, "pricePerKmOutCity", 0));
        o.addProperty("thumbImageUrl", baseUrl + "/storage/tariffs/" + id + "/thumb.png");
        o.addProperty("imageUrl", baseUrl + "/storage/tariffs/" + id + "/image.png");
        o.addProperty("markerImageUrl", baseUrl + "/storage/tariffs/" + id + "/marker.png");
        o.addProperty("isCommentRequired", Json.integer(t, "isCommentRequired", 0));
        o.addProperty("locale", language);
        o.addProperty("shortDesc", Json.text(t.get("shortDesc"), language));
        o.addProperty("currencySymbol", city == null ? "" : city.currencySymbol);
        o.addProperty("currencyCode", city == null ? "" : city.currencyCode);
        return o;
    }

    /** Order, as the app's Order model reads it (also the body of order pushes and socket messages). */
    static JsonObject order(Store store, Store.Order order, String baseUrl, String language) {
        Store.Customer c = store.customers.get(order.customerId);
        Store.City city = store.city(order.cityId);
        JsonObject o = new JsonObject();
        o.addProperty("id", order.id);
        o.addProperty("idCustomer", order.customerId);
        o.addProperty("idDriver", order.driverId);
        o.addProperty("city", city == null ? "" : Json.text(city.name, language));
        o.addProperty("addressStart", order.addressStart);
        o.addProperty("longitudeStart", order.longitudeStart);
        o.addProperty("latitudeStart", order.latitudeStart);
        o.addProperty("addressFinish", order.addressFinish);
        o.addProperty("longitudeFinish", order.longitudeFinish);
        o.addProperty("latitudeFinish", order.latitudeFinish);
        o.addProperty("phoneNumber", c == null ? "" : c.phone);
        o.addProperty("priceMultiplier", order.priceMultiplier);
        o.addProperty("estimatedPrice", order.estimatedPrice);
        o.addProperty("status", order.status);
        o.addProperty("date", order.date);
        o.addProperty("carType", order.carType);
        o.addProperty("comment", order.comment);
        o.addProperty("nameCustomer", c == null ? "" : c.name);
        o.addProperty("photoCustomer", c == null ? "" : "/storage/customers/" + c.id + "/photo.png");
        o.addProperty("photoThumbCustomer", c == null ? "" : "storage/customers/" + c.id + "/thumb.png");
        o.addProperty("averageRatingCustomer", c == null ? 0 : Store.averageRating(c));
        o.addProperty("countRatingCustomer", c == null ? 0 : c.ratings.size());
        o.addProperty("currencySymbol", city == null ? "" : city.currencySymbol);
        o.addProperty("currencyCode", city == null ? "" : city.currencyCode);
        JsonObject tariff = store.tariff(order.tariffId);
        if (tariff != null) {
            o.add("tariff", tariff(store, tariff, baseUrl, language));
        }
        o.addProperty("timeToConfirm", order.timeToConfirm);
        o.addProperty("sentCount", order.sentCount);
        JsonObject info = new JsonObject();
        info.addProperty("orderId", order.id);
        info.addProperty("distance", (int) Math.round(order.distance));
        info.addProperty("fullTime", order.fullTime);
        info.addProperty("stayTime", order.stayTime);
        info.addProperty("cost", order.cost == null ? 0 : order.cost);
        info.addProperty("paymentMethod", order.paymentMethod);
        o.add("orderInfo", info);
        return o;
    }

    /** OrderHistory, with its routes (HistoryRoute). */
    static JsonObject history(Store store, Store.Order order, String language) {
        Store.Customer c = store.customers.get(order.customerId);
        Store.City city = store.city(order.cityId);
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", order.historyTimestamp);
        o.addProperty("id", order.id);
        o.addProperty("addressStart", order.addressStart);
        o.addProperty("longitudeStart", order.longitudeStart);
        o.addProperty("latitudeStart", order.latitudeStart);
        o.addProperty("addressFinish", order.addressFinish);
        o.addProperty("longitudeFinish", order.longitudeFinish);
        o.addProperty("latitudeFinish", order.latitudeFinish);
        o.addProperty("additionalPoints", "");
        o.addProperty("status", order.status);
        o.addProperty("date", order.date);
        Store.Rating rating = null;
        if (c != null) {
            for (Store.Rating r : c.ratings) {
                if (r.orderId == order.id) {
                    rating = r;
                }
            }
        }
        o.addProperty("rating", rating == null ? 0 : rating.rating);
        o.addProperty("ratingComment", rating == null ? "" : rating.comment);
        o.addProperty("comment", order.comment == null ? "" : order.comment);
        o.addProperty("cost", order.cost == null ? 0 : order.cost);
        o.addProperty("distance", order.distance);
        o.addProperty("fullTime", order.fullTime);
        o.addProperty("stayTime", order.stayTime);
        o.addProperty("photo", c == null ? "" : "storage/customers/" + c.id + "/thumb.png");
        o.addProperty("name", c == null ? "" : c.name);
        o.addProperty("currencyCode", city == null ? "" : city.currencyCode);
        o.addProperty("currencySymbol", city == null ? "" : city.currencySymbol);
        JsonArray routes = new JsonArray();
        for (Store.Route r : order.routes) {
            JsonObject route = new JsonObject();
            route.addProperty("status", r.status);
            route.addProperty("route", r.route);
            routes.add(route);
        }
        o.add("routes", routes);
        return o;
    }

    /** TransactionItem. */
    static JsonObject transaction(Store.Txn t, Store.City city) {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", t.timestamp);
        o.addProperty("transactionValue", String.valueOf(t.value));
        o.addProperty("date", Store.utcDate(t.timestamp * 1000));
        o.addProperty("type", t.type);
        o.addProperty("icon", "storage/icons/" + t.type + ".png");
        o.addProperty("comment", t.comment == null ? "" : t.comment);
        if (t.referencePhone != null) {
            o.addProperty("referencePhone", t.referencePhone);
        }
        if (t.referredPhone != null) {
            o.addProperty("referredPhone", t.referredPhone);
        }
        if (t.orderId != null) {
            o.addProperty("orderId", t.orderId);
            o.addProperty("orderIdDriver", t.orderId);
            o.addProperty("orderAddressStart", t.addressStart);
            o.addProperty("orderAddressFinish", t.addressFinish);
        }
        o.addProperty("currencySymbol", city == null ? "" : city.currencySymbol);
        o.addProperty("currencyCode", city == null ? "" : city.currencyCode);
        return o;
    }
}
