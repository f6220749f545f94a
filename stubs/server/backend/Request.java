/*
 * Stand-in for the taxi service's backend (not the real server): one parsed HTTP request of the
 * backend stand-in. Query, url-encoded form, multipart form and JSON bodies are read into one
 * parameter lookup.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Request {

    /** One file part of a multipart body. */
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    final String method;
    /** Path without the leading slash, as sent. */
    final String path;
    /** The same in lower case; routes match on it. */
    final String lowerPath;
    final String[] segments;
    final String baseUrl;
    private final HttpExchange exchange;
    private final Map<String, List<String>> query = new LinkedHashMap<>();
    private final Map<String, List<String>> form = new LinkedHashMap<>();
    private final Map<String, Part> files = new LinkedHashMap<>();
    private JsonObject json;
    final byte[] body;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String rawPath = exchange.getRequestURI().getRawPath();
        String p = decode(rawPath == null ? "" : rawPath);
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        path = p;
        lowerPath = p.toLowerCase(Locale.ROOT);
        segments = p.isEmpty() ? new String[0] : p.split("/");
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            java.net.InetAddress local = exchange.getLocalAddress().getAddress();
            String address = local.getHostAddress();
            host = (local instanceof java.net.Inet6Address ? "[" + address + "]" : address)
                    + ":" + exchange.getLocalAddress().getPort();
        }
        baseUrl = "http://" + host;
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), query);
        body = readAll(exchange.getRequestBody());
        String contentType = header("Content-Type");
        if (contentType == null) {
            contentType = "";
        }
        String lowerType = contentType.toLowerCase(Locale.ROOT);
        if (lowerType.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        } else if (lowerType.startsWith("multipart/")) {
            parseMultipart(contentType);
        } else if (body.length > 0 && lowerType.contains("json")) {
            try {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (element.isJsonObject()) {
                    json = element.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: the handler sees no fields
            }
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /**
     * The value of the first of the names present, looked up in the form, the JSON body and then
     * the query; for repeated keys the last value wins.
     */
    String param(String... names) {
        for (String name : names) {
            String value = last(form.get(name));
            if (value == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement element = json.get(name);
                value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
            }
            if (value == null) {
                value = last(query.get(name));
            }
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** Every query value of a repeated key, in order. */
    List<String> params(String name) {
        List<String> values = query.get(name);
        return values == null ? new ArrayList<>() : values;
    }

    /**
     * The first value of a query or form key as a number, as a server binding one number reads it;
     * null when the key is missing or its first value is no number.
     */
    Long numberParam(String name) {
        List<String> values = new ArrayList<>();
        if (query.get(name) != null) {
            values.addAll(query.get(name));
        }
        if (form.get(name) != null) {
            values.addAll(form.get(name));
        }
        try {
            return values.isEmpty() ? null : Long.parseLong(values.get(0).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    JsonObject json() {
        return json;
    }

    Part file(String name) {
        return files.get(name);
    }

    private static String last(List<String> values) {
        return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
    }

    private static void parseUrlEncoded(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decodeForm(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decodeForm(pair.substring(eq + 1));
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decodeForm(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String decode(String s) {
        // Path segments: '+' stays '+'.
        return decodeForm(s.replace("+", "%2B"));
    }

    private void parseMultipart(String contentType) {
        int boundaryAt = contentType.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (boundaryAt < 0) {
            return;
        }
        String boundary = contentType.substring(boundaryAt + 9).trim();
        int semicolon = boundary.indexOf(';');
        if (semicolon >= 0) {
            boundary = boundary.substring(0, semicolon);
        }
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(start, end);
            pos = next;
        }
    }

    private int skipLineEnd(int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private void readPart(int start, int end) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int dataStart;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                return;
            }
            dataStart = headerEnd + 2;
        } else {
            dataStart = headerEnd + 4;
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String disposition = null;
        String type = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            if (key.equals("content-disposition")) {
                disposition = line.substring(colon + 1);
            } else if (key.equals("content-type")) {
                type = line.substring(colon + 1).trim();
            }
        }
        if (disposition == null) {
            return;
        }
        Matcher nameMatcher = NAME.matcher(disposition);
        if (!nameMatcher.find()) {
            return;
        }
        String name = nameMatcher.group(1);
        Matcher fileMatcher = FILENAME.matcher(disposition);
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (fileMatcher.find()) {
            files.put(name, new Part(name, fileMatcher.group(1), type, data));
            return;
        }
        String value = new String(data, StandardCharsets.UTF_8);
        // A String part that went through the Gson converter arrives as a JSON string literal.
        if (type != null && type.toLowerCase(Locale.ROOT).contains("json")) {
            try {
                JsonElement element = JsonParser.parseString(value);
                if (element.isJsonPrimitive()) {
                    value = element.getAsString();
                }
            } catch (RuntimeException ignored) {
                // kept as sent
            }
        }
        form.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
