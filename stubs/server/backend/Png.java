/*
 * Stand-in for the taxi service's backend (not the real server): a small RGB raster with lines and
 * dots, written as PNG, for the images the backend stand-in serves (static maps, placeholder
 * photos, icons). No AWT, so it runs wherever the server does.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

    final int width;
    final int height;
    private final int[] pixels;

    Png(int width, int height, int background) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
        java.util.Arrays.fill(pixels, background);
    }

    void set(int x, int y, int rgb) {
        if (x >= 0 && y >= 0 && x < width && y < height) {
            pixels[y * width + x] = rgb;
        }
    }

    /** A line of the given thickness from (x0, y0) to (x1, y1). */
    void line(double x0, double y0, double x1, double y1, int thickness, int rgb) {
        double length = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        int steps = (int) Math.ceil(length) + 1;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            dot(x0 + (x1 - x0) * t, y0 + (y1 - y0) * t, thickness / 2.0, rgb);
        }
    }

    /** A filled circle. */
    void dot(double cx, double cy, double radius, int rgb) {
        int r = (int) Math.ceil(radius);
        for (int dy = -r; dy <= r; dy++) {
            for (int dx = -r; dx <= r; dx++) {
                if (dx * dx + dy * dy <= radius * radius + 0.25) {
                    set((int) Math.round(cx) + dx, (int) Math.round(cy) + dy, rgb);
                }
            }
        }
    }

    void rect(int x0, int y0, int x1, int y1, int rgb) {
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                set(x, y, rgb);
            }
        }
    }

    byte[] encode() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, width);
            writeInt(header, height);
            header.write(8);   // bit depth
            header.write(2);   // colour type: RGB
            header.write(0);   // compression
            header.write(0);   // filter
            header.write(0);   // interlace
            chunk(out, "IHDR", header.toByteArray());
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 3];
                for (int y = 0; y < height; y++) {
                    row[0] = 0;
                    for (int x = 0; x < width; x++) {
                        int p = pixels[y * width + x];
                        row[1 + x * 3] = (byte) (p >> 16);
                        row[2 + x * 3] = (byte) (p >> 8);
                        row[3 + x * 3] = (byte) p;
                    }
                    deflater.write(row);
                }
            }
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** A square placeholder image: a disc in a colour taken from the seed text. */
    static byte[] placeholder(String seed, int size) {
        int hash = seed.hashCode();
        int colour = 0x404040 | (hash & 0x7f7f7f);
        Png png = new Png(size, size, 0xeeeeee);
        png.dot(size / 2.0, size / 2.0, size * 0.4, colour);
        return png.encode();
    }
}
