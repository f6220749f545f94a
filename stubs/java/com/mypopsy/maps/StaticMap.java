// Stand-in for the static-map URL builder (com.mypopsy.maps.StaticMap): builds a Static-Maps-style
// image URL (size, markers, paths as query parameters) on the endpoint given by the system property
// evdevo.staticMapUrl (default https://static-maps.example/maps/api/staticmap).
package com.mypopsy.maps;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds a static-map image URL from a size and repeated markers and path query parameters; unlike
 * the library, which builds Google Static Maps API URLs, this stub sends them to the endpoint in
 * the evdevo.staticMapUrl system property and falls back to an example host when the property is
 * unset.
 */
public class StaticMap {

    private static final String BASE_URL_PROPERTY = "evdevo.staticMapUrl";
    private static final String DEFAULT_BASE_URL = "https://static-maps.example/maps/api/staticmap";

    private int width = 512;
    private int height = 512;
    private final List<String> markers = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();

    public StaticMap size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** One markers parameter: the style, then the points. */
    public StaticMap marker(Marker.Style style, GeoPoint... points) {
        markers.add(join(style.toString(), points));
        return this;
    }

    /** One markers parameter with the default style. */
    public StaticMap marker(GeoPoint... points) {
        markers.add(join(null, points));
        return this;
    }

    /** One path parameter through the points in order. */
    public StaticMap path(Path.Style style, GeoPoint... points) {
        paths.add(join(style.toString(), points));
        return this;
    }

    /**
     * For example base?size=640x320&markers=color:green|50.000000,30.000000&path=color:0x00ff00ff|...
     * (query values percent-encoded).
     *
     * @throws MalformedURLException when the endpoint property is not a URL
     */
    public URL toURL() throws MalformedURLException {
        Uri.Builder builder = Uri.parse(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)).buildUpon();
        builder.appendQueryParameter("size", width + "x" + height);
        for (String marker : markers) {
            builder.appendQueryParameter("markers", marker);
        }
        for (String path : paths) {
            builder.appendQueryParameter("path", path);
        }
        return new URL(builder.build().toString());
    }

    private static String join(String style, GeoPoint[] points) {
        StringBuilder value = new StringBuilder();
        if (style != null && !style.isEmpty()) {
            value.append(style);
        }
        for (GeoPoint point : points) {
            if (value.length() > 0) {
                value.append('|');
            }
            value.append(point);
        }
        return value.toString();
    }

    public static class GeoPoint {
        private final double latitude;
        private final double longitude;

        public GeoPoint(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
        }
    }

    public static class Marker {

        private Marker() {
        }

        public static class Style {
            public static final Style GREEN = new Style("green");

            private final String color;

            private Style(String color) {
                this.color = color;
            }

            public Builder toBuilder() {
                return new Builder(color);
            }

            @Override
            public String toString() {
                return color != null ? "color:" + color : "";
            }

            public static class Builder {
                private final String color;

                private Builder(String color) {
                    this.color = color;
                }

                public Style build() {
                    return new Style(color);
                }
            }
        }
    }

    public static class Path {

        private Path() {
        }

        public static class Style {
            private final Integer color;

            private Style(Integer color) {
                this.color = color;
            }

            public static Builder builder() {
                return new Builder();
            }

            /** An ARGB colour becomes 0xRRGGBBAA. */
            @Override
            public String toString() {
                if (color == null) {
                    return "";
                }
                return String.format(Locale.US, "color:0x%06x%02x", color & 0xffffff, color >>> 24);
            }

            public static class Builder {
                private Integer color;

                private Builder() {
                }

                /** ARGB colour. */
                public Builder color(int color) {
                    this.color = color;
                    return this;
                }

                public Style build() {
                    return new Style(color);
                }
            }
        }
    }
}
