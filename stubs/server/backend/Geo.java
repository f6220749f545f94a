/*
 * Stand-in for the taxi service's backend (not the real server): the geometry the backend
 * stand-in needs: great-circle distances, the encoded-polyline format and point-in-boundary.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

final class Geo {

    private static final double EARTH_RADIUS_M = 6371000;

    private Geo() {
    }

    /** Metres between two points along the great circle. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Metres along a path of {lat, lng} points. */
    static double length(List<double[]> points) {
        double sum = 0;
        for (int i = 1; i < points.size(); i++) {
            double[] a = points.get(i - 1);
            double[] b = points.get(i);
            sum += distance(a[0], a[1], b[0], b[1]);
        }
        return sum;
    }

    /** Ray casting over a closed ring of {lat, lng} points (the ring need not repeat its start). */
    static boolean contains(List<double[]> ring, double lat, double lng) {
        if (ring.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            double[] a = ring.get(i);
            double[] b = ring.get(j);
            if ((a[0] > lat) != (b[0] > lat)
                    && lng < (b[1] - a[1]) * (lat - a[0]) / (b[0] - a[0]) + a[1]) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** The encoded-polyline form of a path: 1e5 fixed point, deltas, 5-bit chunks. */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    /** Reads an encoded polyline back; a malformed tail ends the list. */
    static List<double[]> decode(String encoded) {
        List<double[]> points = new ArrayList<>();
        if (encoded == null) {
            return points;
        }
        int index = 0;
        long lat = 0;
        long lng = 0;
        int len = encoded.length();
        while (index < len) {
            long[] r = decodeValue(encoded, index);
            if (r == null) {
                break;
            }
            lat += r[0];
            index = (int) r[1];
            r = decodeValue(encoded, index);
            if (r == null) {
                break;
            }
            lng += r[0];
            index = (int) r[1];
            points.add(new double[]{lat / 1e5, lng / 1e5});
        }
        return points;
    }

    private static long[] decodeValue(String s, int index) {
        long result = 0;
        int shift = 0;
        int b;
        do {
            if (index >= s.length()) {
                return null;
            }
            b = s.charAt(index++) - 63;
            result |= (long) (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20);
        long value = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
        return new long[]{value, index};
    }

    /** The path with extra points so no straight piece is longer than maxStep metres. */
    static List<double[]> densify(List<double[]> points, double maxStep) {
        List<double[]> out = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            double[] b = points.get(i);
            if (i > 0) {
                double[] a = points.get(i - 1);
                double d = distance(a[0], a[1], b[0], b[1]);
                int pieces = (int) Math.ceil(d / maxStep);
                for (int k = 1; k < pieces; k++) {
                    double t = (double) k / pieces;
                    out.add(new double[]{a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t});
                }
            }
            out.add(b);
        }
        return out;
    }
}
