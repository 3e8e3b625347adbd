package com.jalvano.feature.gif.encoder;

import android.graphics.Bitmap;

import com.jalvano.feature.gif.encoder.error.MeiSDKException;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * Writes frames as an animated GIF89a file that loops forever. Each frame gets its own colour
 * table of up to 2^colorLevel colours (1..8), chosen from the most used colours of the frame
 * (every quality-th pixel is sampled: 1 reads all, 10 every tenth), and is LZW-compressed.
 */
public class MeiGifEncoder {
    public int colorLevel = 8;
    public int quality = 10;
    /** Delay between frames in milliseconds. */
    public int delay = 100;

    public void setColorLevel(int colorLevel) {
        this.colorLevel = Math.max(1, Math.min(8, colorLevel));
    }

    public void setQuality(int quality) {
        this.quality = Math.max(1, quality);
    }

    public void setDelay(int delayMs) {
        this.delay = Math.max(0, delayMs);
    }

    /** Encodes on the calling thread; the listener hears progress and the end. */
    public void encodeByBitmaps(List<Bitmap> bitmaps, String path, EncodingListener listener) {
        if (bitmaps == null || bitmaps.isEmpty()) {
            listener.onError(new MeiSDKException("no frames"));
            return;
        }
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(path))) {
            Bitmap first = bitmaps.get(0);
            int width = first.getWidth(), height = first.getHeight();
            writeHeader(out, width, height);
            for (int i = 0; i < bitmaps.size(); i++) {
                writeFrame(out, bitmaps.get(i), width, height);
                listener.onProgress((i + 1) / (double) bitmaps.size());
            }
            out.write(0x3B); // trailer
        } catch (Exception e) {
            listener.onError(new MeiSDKException("GIF encoding failed", e));
            return;
        }
        listener.onSuccess();
    }

    private void writeHeader(OutputStream out, int width, int height) throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(out, width);
        writeShort(out, height);
        out.write(0x00); // no global colour table
        out.write(0);
        out.write(0);
        // NETSCAPE2.0: loop forever
        out.write(0x21);
        out.write(0xFF);
        out.write(11);
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(3);
        out.write(1);
        writeShort(out, 0);
        out.write(0);
    }

    private void writeFrame(OutputStream out, Bitmap frame, int width, int height) throws IOException {
        Bitmap bmp = frame;
        if (frame.getWidth() != width || frame.getHeight() != height) {
            bmp = Bitmap.createScaledBitmap(frame, width, height, true);
        }
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);

        int colors = 1 << colorLevel;
        int[] palette = buildPalette(pixels, colors);
        byte[] indexed = new byte[pixels.length];
        HashMap<Integer, Integer> cache = new HashMap<>();
        for (int i = 0; i < pixels.length; i++) {
            int rgb = pixels[i] & 0xFFFFFF;
            Integer idx = cache.get(rgb);
            if (idx == null) {
                idx = nearest(palette, rgb);
                cache.put(rgb, idx);
            }
            indexed[i] = (byte) (int) idx;
        }

        // graphic control: delay in 1/100 s, no disposal
        out.write(0x21);
        out.write(0xF9);
        out.write(4);
        out.write(0x00);
        writeShort(out, Math.round(delay / 10f));
        out.write(0);
        out.write(0);
        // image descriptor with a local colour table of 2^colorLevel entries
        out.write(0x2C);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, width);
        writeShort(out, height);
        out.write(0x80 | (colorLevel - 1));
        for (int i = 0; i < colors; i++) {
            int c = i < palette.length ? palette[i] : 0;
            out.write((c >> 16) & 0xFF);
            out.write((c >> 8) & 0xFF);
            out.write(c & 0xFF);
        }
        int minCodeSize = Math.max(2, colorLevel);
        out.write(minCodeSize);
        lzw(out, indexed, minCodeSize);
        out.write(0); // block terminator
    }

    /** The most used colours (reduced to 5 bits a channel) of the sampled pixels. */
    private int[] buildPalette(int[] pixels, int size) {
        HashMap<Integer, int[]> bins = new HashMap<>(); // key -> {count, r, g, b}
        for (int i = 0; i < pixels.length; i += quality) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            int key = ((r >> 3) << 10) | ((g >> 3) << 5) | (b >> 3);
            int[] bin = bins.get(key);
            if (bin == null) {
                bin = new int[4];
                bins.put(key, bin);
            }
            bin[0]++;
            bin[1] += r;
            bin[2] += g;
            bin[3] += b;
        }
        java.util.List<int[]> list = new java.util.ArrayList<>(bins.values());
        list.sort((a, b) -> b[0] - a[0]);
        int n = Math.min(size, list.size());
        int[] palette = new int[n];
        for (int i = 0; i < n; i++) {
            int[] bin = list.get(i);
            palette[i] = ((bin[1] / bin[0]) << 16) | ((bin[2] / bin[0]) << 8) | (bin[3] / bin[0]);
        }
        return palette;
    }

    private static int nearest(int[] palette, int rgb) {
        int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
        int best = 0, bestD = Integer.MAX_VALUE;
        for (int i = 0; i < palette.length; i++) {
            int c = palette[i];
            int dr = r - ((c >> 16) & 0xFF), dg = g - ((c >> 8) & 0xFF), db = b - (c & 0xFF);
            int d = dr * dr + dg * dg + db * db;
            if (d < bestD) {
                bestD = d;
                best = i;
                if (d == 0) break;
            }
        }
        return best;
    }

    /** GIF LZW: variable code size up to 12 bits, clear code when the table is full. */
    private static void lzw(OutputStream out, byte[] data, int minCodeSize) throws IOException {
        BlockWriter w = new BlockWriter(out);
        int clear = 1 << minCodeSize, eoi = clear + 1;
        int codeSize = minCodeSize + 1, next = eoi + 1;
        HashMap<Integer, Integer> table = new HashMap<>();
        w.write(clear, codeSize);
        int prefix = data[0] & 0xFF;
        for (int i = 1; i < data.length; i++) {
            int k = data[i] & 0xFF;
            int key = (prefix << 8) | k;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            w.write(prefix, codeSize);
            if (next < 4096) {
                table.put(key, next++);
                if (next > (1 << codeSize) && codeSize < 12) codeSize++;
            } else {
                w.write(clear, codeSize);
                table.clear();
                codeSize = minCodeSize + 1;
                next = eoi + 1;
            }
            prefix = k;
        }
        w.write(prefix, codeSize);
        w.write(eoi, codeSize);
        w.flush();
    }

    /** Packs codes LSB first into sub-blocks of at most 255 bytes. */
    private static class BlockWriter {
        final OutputStream out;
        final byte[] block = new byte[255];
        int blockLen = 0, bitBuf = 0, bitCount = 0;

        BlockWriter(OutputStream out) {
            this.out = out;
        }

        void write(int code, int size) throws IOException {
            bitBuf |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                put(bitBuf & 0xFF);
                bitBuf >>>= 8;
                bitCount -= 8;
            }
        }

        void put(int b) throws IOException {
            block[blockLen++] = (byte) b;
            if (blockLen == 255) dump();
        }

        void dump() throws IOException {
            if (blockLen > 0) {
                out.write(blockLen);
                out.write(block, 0, blockLen);
                blockLen = 0;
            }
        }

        void flush() throws IOException {
            if (bitCount > 0) {
                put(bitBuf & 0xFF);
                bitBuf = 0;
                bitCount = 0;
            }
            dump();
        }
    }

    private static void writeShort(OutputStream out, int v) throws IOException {
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
    }
}
