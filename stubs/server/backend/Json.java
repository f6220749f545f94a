/*
 * Stand-in for the taxi service's backend (not the real server): JSON helpers of the backend
 * stand-in.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Json {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /**
     * A seed text: either a plain string or an object of translations ({"en": .., "uk": ..}),
     * read in the asked language, else English, else the first one given.
     */
    static String text(JsonElement element, String language) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        JsonObject translations = element.getAsJsonObject();
        if (language != null && translations.has(language)) {
            return translations.get(language).getAsString();
        }
        if (translations.has("en")) {
            return translations.get("en").getAsString();
        }
        for (String key : translations.keySet()) {
            return translations.get(key).getAsString();
        }
        return "";
    }

    static String string(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    static int integer(JsonObject o, String key, int fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : fallback;
    }

    static double number(JsonObject o, String key, double fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : fallback;
    }

    /** [[lat, lng], ...] or [{"latitude":..,"longitude":..}, ...] as {lat, lng} pairs. */
    static List<double[]> points(JsonArray array) {
        List<double[]> points = new ArrayList<>();
        if (array == null) {
            return points;
        }
        for (JsonElement e : array) {
            if (e.isJsonArray()) {
                points.add(new double[]{e.getAsJsonArray().get(0).getAsDouble(), e.getAsJsonArray().get(1).getAsDouble()});
            } else {
                JsonObject o = e.getAsJsonObject();
                points.add(new double[]{number(o, "latitude", 0), number(o, "longitude", 0)});
            }
        }
        return points;
    }
}
