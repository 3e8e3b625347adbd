package com.jalvano.feature.gif.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jalvano.feature.gif.encoder.error.MeiSDKException;
import com.jalvano.feature.gif.glide.KbdGifDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

@RunWith(RobolectricTestRunner.class)
public class MeiGifEncoderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Bitmap frame(int seed) {
        Bitmap b = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 48; x++) {
                b.setPixel(x, y, x < 24 ? Color.rgb(200, seed * 40, 10) : Color.rgb((x * 5 + y * 7 + seed) % 256, y * 8, x * 5));
            }
        }
        return b;
    }

    @Test
    public void framesBecomeAnAnimatedGifThatDecodersRead() throws Exception {
        File out = tmp.newFile("theme.gif");
        MeiGifEncoder encoder = new MeiGifEncoder();
        encoder.setColorLevel(7);
        encoder.setQuality(10);
        encoder.setDelay(120);
        final boolean[] ok = new boolean[1];
        encoder.encodeByBitmaps(Arrays.asList(frame(1), frame(2), frame(3)), out.getPath(), new EncodingListener() {
            @Override
            public void onError(MeiSDKException mex) {
                throw new AssertionError(mex);
            }

            @Override
            public void onSuccess() {
                ok[0] = true;
            }
        });
        assertTrue(ok[0]);

        // an independent decoder reads 3 frames of the right size and colour
        try (ImageInputStream in = ImageIO.createImageInputStream(out)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(in);
            assertEquals(3, reader.getNumImages(true));
            java.awt.image.BufferedImage first = reader.read(0);
            assertEquals(48, first.getWidth());
            int rgb = first.getRGB(5, 5);
            assertTrue(Math.abs(((rgb >> 16) & 0xFF) - 200) < 12);
        }
        // and so does the editor's own GIF drawable, with the delay kept
        KbdGifDrawable drawable = new KbdGifDrawable(Files.readAllBytes(out.toPath()));
        assertEquals(3, drawable.getFrameCount());
        assertEquals(120, drawable.getFrameDelay());
        drawable.setFrameDelay(2.0f);
        assertEquals(240, drawable.getFrameDelay());
    }

    @Test
    public void everyPixelDecodesAsEncoded() throws Exception {
        File out = tmp.newFile("plain.gif");
        MeiGifEncoder encoder = new MeiGifEncoder();
        encoder.setColorLevel(2);
        encoder.setQuality(1);
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        int[] colors = {Color.BLACK, Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 1600; i++) b.setPixel(i % 40, i / 40, colors[(i * 7 / 3) % 4]);
        encoder.encodeByBitmaps(Arrays.asList(b), out.getPath(), new EncodingListener() {
            @Override
            public void onError(MeiSDKException mex) {
                throw new AssertionError(mex);
            }

            @Override
            public void onSuccess() {
            }
        });
        java.awt.image.BufferedImage image = ImageIO.read(out);
        for (int i = 0; i < 1600; i++) {
            assertEquals("pixel " + i, b.getPixel(i % 40, i / 40) & 0xFFFFFF, image.getRGB(i % 40, i / 40) & 0xFFFFFF);
        }
    }
}
