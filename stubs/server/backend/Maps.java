/*
 * Stand-in for the taxi service's backend (not the real server): the map services the backend
 * stand-in answers in place of the maps provider. Directions in the provider's JSON form, with
 * routes made of straight pieces between the waypoints and their real length; static maps drawn
 * as a small PNG of the paths and markers asked for.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers Directions and Static Maps requests in the shape of the Google Maps web services, but
 * each route is straight pieces between the given coordinates and each map is a plain drawing with
 * no map imagery.
 */
final class Maps {

    private static final double STEP_M = 100;

    private final Store store;

    Maps(Store store) {
        this.store = store;
    }

    // ---- directions ----

    /**
     * GET /maps/api/directions/json?origin=lat,lng&destination=lat,lng[&waypoints=a|b][&alternatives=true].
     */
    Response directions(Request req) {
        String origin = req.param("origin");
        String destination = req.param("destination");
        if (origin == null || destination == null) {
            return directionsStatus("INVALID_REQUEST", "origin and destination are required");
        }
        List<double[]> stops = new ArrayList<>();
        double[] start = point(origin);
        double[] end = point(destination);
        if (start == null || end == null) {
            // Unlike the Directions API, which geocodes addresses and place names, this stub takes
            // only "lat,lng" text and answers NOT_FOUND for anything else.
            return directionsStatus("NOT_FOUND", "origin and destination must be lat,lng");
        }
        stops.add(start);
        String waypoints = req.param("waypoints");
        if (waypoints != null && !waypoints.trim().isEmpty()) {
            for (String w : waypoints.split("\\|")) {
                w = w.trim();
                // An optimize: flag is dropped, so stops keep their given order and waypoint_order
                // stays empty, unlike the real service, which can reorder them.
                if (w.isEmpty() || w.startsWith("optimize:")) {
                    continue;
                }
                // A via: waypoint becomes an ordinary stop here and so starts a new leg, while the
                // real service passes through it within a single leg.
                if (w.startsWith("via:")) {
                    w = w.substring(4);
                }
                double[] p = point(w);
                if (p == null) {
                    return directionsStatus("NOT_FOUND", "waypoints must be lat,lng");
                }
                stops.add(p);
            }
        }
        stops.add(end);

        JsonArray routes = new JsonArray();
        List<List<double[]>> legs = new ArrayList<>();
        for (int i = 1; i < stops.size(); i++) {
            List<double[]> leg = new ArrayList<>();
            leg.add(stops.get(i - 1));
            leg.add(stops.get(i));
            legs.add(leg);
        }
        routes.add(route(legs, "Straight route"));
        // The real service may return several road routes; this stub adds at most one bent route,
        // and only when there are no waypoints.
        boolean alternatives = "true".equalsIgnoreCase(req.param("alternatives"));
        double direct = Geo.distance(start[0], start[1], end[0], end[1]);
        if (alternatives && stops.size() == 2 && direct > 0) {
            List<double[]> leg = new ArrayList<>();
            leg.add(start);
            leg.add(offsetMidpoint(start, end, 0.25));
            leg.add(end);
            List<List<double[]>> altLegs = new ArrayList<>();
            altLegs.add(leg);
            routes.add(route(altLegs, "Route by the side"));
        }
        JsonArray geocoded = new JsonArray();
        for (int i = 0; i < stops.size(); i++) {
            JsonObject g = new JsonObject();
            g.addProperty("geocoder_status", "OK");
            g.addProperty("place_id", String.format(Locale.US, "point:%.6f,%.6f", stops.get(i)[0], stops.get(i)[1]));
            JsonArray types = new JsonArray();
            types.add("street_address");
            g.add("types", types);
            geocoded.add(g);
        }
        JsonObject out = new JsonObject();
        out.add("geocoded_waypoints", geocoded);
        out.add("routes", routes);
        out.addProperty("status", "OK");
        return Response.json(out);
    }

    private static Response directionsStatus(String status, String message) {
        JsonObject out = new JsonObject();
        out.add("geocoded_waypoints", new JsonArray());
        out.add("routes", new JsonArray());
        out.addProperty("status", status);
        out.addProperty("error_message", message);
        return Response.json(out);
    }

    /** The point half way from a to b, moved sideways by share of the a-b distance. */
    private static double[] offsetMidpoint(double[] a, double[] b, double share) {
        double midLat = (a[0] + b[0]) / 2;
        double midLng = (a[1] + b[1]) / 2;
        double scale = Math.cos(Math.toRadians(midLat));
        // direction a->b in a local flat frame (x east, y north), turned left by 90 degrees
        double dx = (b[1] - a[1]) * scale;
        double dy = b[0] - a[0];
        return new double[]{midLat + dx * share, midLng - dy * share / scale};
    }

    private JsonObject route(List<List<double[]>> legs, String summary) {
        // Durations come from one fixed average speed, 30 km/h unless the store setting says
        // otherwise, not from road or traffic data as in the real service.
        double speed = store.setting("averageSpeedKmh", 30) / 3.6;
        List<double[]> overview = new ArrayList<>();
        JsonArray legArray = new JsonArray();
        double[] min = {90, 180};
        double[] max = {-90, -180};
        for (List<double[]> corners : legs) {
            JsonArray steps = new JsonArray();
            double legDistance = 0;
            for (int i = 1; i < corners.size(); i++) {
                double[] a = corners.get(i - 1);
                double[] b = corners.get(i);
                List<double[]> piece = new ArrayList<>();
                piece.add(a);
                piece.add(b);
                piece = Geo.densify(piece, STEP_M);
                double d = Geo.distance(a[0], a[1], b[0], b[1]);
                legDistance += d;
                JsonObject step = new JsonObject();
                step.add("distance", distance(d));
                step.add("duration", duration(d / speed));
                step.add("start_location", location(a));
                step.add("end_location", location(b));
                step.addProperty("html_instructions", String.format(Locale.US, "Head %s for %s",
                        heading(a, b), distanceText(d)));
                JsonObject polyline = new JsonObject();
                polyline.addProperty("points", Geo.encode(piece));
                step.add("polyline", polyline);
                step.addProperty("travel_mode", "DRIVING");
                steps.add(step);
                for (double[] p : piece) {
                    if (overview.isEmpty() || overview.get(overview.size() - 1) != p) {
                        overview.add(p);
                    }
                    min[0] = Math.min(min[0], p[0]);
                    min[1] = Math.min(min[1], p[1]);
                    max[0] = Math.max(max[0], p[0]);
                    max[1] = Math.max(max[1], p[1]);
                }
            }
            double[] first = corners.get(0);
            double[] last = corners.get(corners.size() - 1);
            JsonObject leg = new JsonObject();
            leg.add("distance", distance(legDistance));
            leg.add("duration", duration(legDistance / speed));
            leg.addProperty("start_address", String.format(Locale.US, "%.6f, %.6f", first[0], first[1]));
            leg.addProperty("end_address", String.format(Locale.US, "%.6f, %.6f", last[0], last[1]));
            leg.add("start_location", location(first));
            leg.add("end_location", location(last));
            leg.add("steps", steps);
            leg.add("traffic_speed_entry", new JsonArray());
            leg.add("via_waypoint", new JsonArray());
            legArray.add(leg);
        }
        JsonObject bounds = new JsonObject();
        bounds.add("northeast", location(max));
        bounds.add("southwest", location(min));
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", Geo.encode(overview));
        JsonObject route = new JsonObject();
        route.add("bounds", bounds);
        route.addProperty("copyrights", "Map data: stand-in directions service");
        route.add("legs", legArray);
        route.add("overview_polyline", polyline);
        route.addProperty("summary", summary);
        route.add("warnings", new JsonArray());
        route.add("waypoint_order", new JsonArray());
        return route;
    }

    private static JsonObject location(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static JsonObject distance(double metres) {
        JsonObject o = new JsonObject();
        o.addProperty("text", distanceText(metres));
        o.addProperty("value", Math.round(metres));
        return o;
    }

    private static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres) + " m" : String.format(Locale.US, "%.1f km", metres / 1000);
    }

    private static JsonObject duration(double seconds) {
        long s = Math.round(seconds);
        long minutes = Math.max(1, Math.round(s / 60.0));
        String text = minutes < 60 ? minutes + (minutes == 1 ? " min" : " mins")
                : (minutes / 60) + (minutes / 60 == 1 ? " hour " : " hours ") + (minutes % 60) + " mins";
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", s);
        return o;
    }

    private static String heading(double[] a, double[] b) {
        double dy = b[0] - a[0];
        double dx = (b[1] - a[1]) * Math.cos(Math.toRadians(a[0]));
        double angle = (Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360;
        String[] names = {"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};
        return names[(int) Math.round(angle / 45) % 8];
    }

    static double[] point(String s) {
        if (s == null) {
            return null;
        }
        String[] parts = s.trim().split("\\s*,\\s*");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0]);
            double lng = Double.parseDouble(parts[1]);
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                return null;
            }
            return new double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- static map ----

    /**
     * GET /maps/api/staticmap?size=WxH&path=...&markers=...: a PNG with the paths and markers
     * drawn into the box that holds them all (or around center when there are none).
     */
    Response staticMap(Request req) {
        int width = 320;
        int height = 240;
        String size = req.param("size");
        // A missing or malformed size falls back to 320x240 here, whereas the Static Maps API
        // rejects a request that gives no size.
        if (size != null && size.matches("\\d+x\\d+")) {
            String[] wh = size.split("x");
            width = Math.max(1, Math.min(640, Integer.parseInt(wh[0])));
            height = Math.max(1, Math.min(640, Integer.parseInt(wh[1])));
        }
        List<Shape> shapes = new ArrayList<>();
        for (String path : req.params("path")) {
            shapes.add(shape(path, false));
        }
        for (String markers : req.params("markers")) {
            shapes.add(shape(markers, true));
        }
        List<double[]> all = new ArrayList<>();
        for (Shape s : shapes) {
            all.addAll(s.points);
        }
        // Zoom is never read, and center counts only when no path or marker gives a point, whereas
        // the real service centres the map on it.
        double[] center = point(req.param("center"));
        if (all.isEmpty() && center != null) {
            all.add(center);
        }
        Png png = new Png(width, height, 0xe8e4dc);
        for (int x = 0; x < width; x += 40) {
            png.rect(x, 0, x + 1, height, 0xd6d2ca);
        }
        for (int y = 0; y < height; y += 40) {
            png.rect(0, y, width, y + 1, 0xd6d2ca);
        }
        if (!all.isEmpty()) {
            Projection projection = new Projection(all, width, height);
            for (Shape s : shapes) {
                if (s.marker) {
                    continue;
                }
                for (int i = 1; i < s.points.size(); i++) {
                    double[] a = projection.xy(s.points.get(i - 1));
                    double[] b = projection.xy(s.points.get(i));
                    png.line(a[0], a[1], b[0], b[1], s.weight, s.colour);
                }
            }
            for (Shape s : shapes) {
                if (!s.marker) {
                    continue;
                }
                for (double[] p : s.points) {
                    double[] xy = projection.xy(p);
                    png.dot(xy[0], xy[1], 7, 0x202020);
                    png.dot(xy[0], xy[1], 5, s.colour);
                }
            }
        }
        return Response.png(png.encode());
    }

    private static final class Shape {
        boolean marker;
        int colour;
        int weight = 5;
        final List<double[]> points = new ArrayList<>();
    }

    private static Shape shape(String spec, boolean marker) {
        Shape s = new Shape();
        s.marker = marker;
        s.colour = marker ? 0xd03030 : 0x3050d0;
        // An encoded polyline comes last and may itself hold '|'.
        int enc = spec.indexOf("enc:");
        if (enc >= 0) {
            s.points.addAll(Geo.decode(spec.substring(enc + 4)));
            spec = spec.substring(0, enc);
        }
        for (String part : spec.split("\\|")) {
            part = part.trim();
            if (part.startsWith("color:")) {
                s.colour = colour(part.substring(6), s.colour);
            } else if (part.startsWith("weight:")) {
                s.weight = Math.max(1, DriverApi.parseInt(part.substring(7), 5));
            } else {
                // Marker styles other than color are ignored in this stub, so label, size and icon
                // have no effect, and a location given as an address is dropped rather than
                // geocoded.
                double[] p = point(part);
                if (p != null) {
                    s.points.add(p);
                }
            }
        }
        return s;
    }

    private static int colour(String name, int fallback) {
        switch (name.toLowerCase(Locale.ROOT)) {
            case "black": return 0x000000;
            case "brown": return 0x8b4513;
            case "green": return 0x20a040;
            case "purple": return 0x8030a0;
            case "yellow": return 0xe0c020;
            case "blue": return 0x3050d0;
            case "gray": return 0x808080;
            case "orange": return 0xf08020;
            case "red": return 0xd03030;
            case "white": return 0xffffff;
            default:
                break;
        }
        String hex = name.startsWith("0x") ? name.substring(2) : name.startsWith("#") ? name.substring(1) : null;
        if (hex != null && (hex.length() == 6 || hex.length() == 8)) {
            try {
                // Only the RGB digits are kept, so an alpha pair in 0xRRGGBBAA gives no
                // transparency, unlike the Static Maps API.
                return Integer.parseInt(hex.substring(0, 6), 16);
            } catch (NumberFormatException ignored) {
                // fall back
            }
        }
        return fallback;
    }

    /** Fits lat/lng points into the image with a margin, keeping the aspect of the ground. */
    private static final class Projection {
        private final double minX;
        private final double maxY;
        private final double scale;
        private final double offsetX;
        private final double offsetY;
        private final double cos;

        Projection(List<double[]> points, int width, int height) {
            double lat0 = 0;
            for (double[] p : points) {
                lat0 += p[0];
            }
            cos = Math.cos(Math.toRadians(lat0 / points.size()));
            double x0 = Double.MAX_VALUE;
            double x1 = -Double.MAX_VALUE;
            double y0 = Double.MAX_VALUE;
            double y1 = -Double.MAX_VALUE;
            for (double[] p : points) {
                x0 = Math.min(x0, p[1] * cos);
                x1 = Math.max(x1, p[1] * cos);
                y0 = Math.min(y0, p[0]);
                y1 = Math.max(y1, p[0]);
            }
            double spanX = Math.max(x1 - x0, 1e-4);
            double spanY = Math.max(y1 - y0, 1e-4);
            double margin = 16;
            scale = Math.min((width - 2 * margin) / spanX, (height - 2 * margin) / spanY);
            minX = x0;
            maxY = y1;
            offsetX = (width - spanX * scale) / 2 + (spanX - (x1 - x0)) * scale / 2;
            offsetY = (height - spanY * scale) / 2 + (spanY - (y1 - y0)) * scale / 2;
        }

        double[] xy(double[] p) {
            return new double[]{offsetX + (p[1] * cos - minX) * scale, offsetY + (maxY - p[0]) * scale};
        }
    }
}
