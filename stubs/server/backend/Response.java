/*
 * Stand-in for the taxi service's backend (not the real server): one answer of the backend
 * stand-in, JSON, HTML or an image.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Response {

    final int status;
    final String contentType;
    final byte[] body;

    private Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Response json(JsonElement element) {
        return json(200, element);
    }

    static Response json(int status, JsonElement element) {
        return new Response(status, "application/json; charset=utf-8",
                Json.GSON.toJson(element).getBytes(StandardCharsets.UTF_8));
    }

    /** {"error":false} with the given description. */
    static Response ok(String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("code", 200);
        o.addProperty("description", description);
        return json(o);
    }

    /** An API error the app shows: HTTP 200 with error true, as every caller reads the body. */
    static Response error(String description) {
        return json(200, errorBody(400, description, null));
    }

    /** A field error: like error() with the field it is about. */
    static Response fieldError(String field, String description) {
        return json(200, errorBody(400, description, field));
    }

    /** Unknown session token: HTTP 403 with code 403 in the body too. */
    static Response forbidden() {
        return json(403, errorBody(403, "Unknown session token", null));
    }

    static Response notFound() {
        return json(404, errorBody(404, "Not found", null));
    }

    static JsonObject errorBody(int code, String description, String field) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("code", code);
        o.addProperty("description", description);
        if (field != null) {
            o.addProperty("field", field);
        }
        return o;
    }

    static Response html(int status, String html) {
        return new Response(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static Response png(byte[] data) {
        return new Response(200, "image/png", data);
    }

    static Response bytes(String contentType, byte[] data) {
        return new Response(200, contentType, data);
    }
}
