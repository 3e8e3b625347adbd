package com.jalvano.feature.gif.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Glide decoder of GIF streams into KbdGifDrawable. */
public class KbdGifDecoder implements ResourceDecoder<InputStream, KbdGifDrawable> {

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        byte[] head = new byte[3];
        source.mark(3);
        int n = source.read(head);
        source.reset();
        return n == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
    }

    @Override
    public Resource<KbdGifDrawable> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16 * 1024];
        int r;
        while ((r = source.read(buf)) > 0) out.write(buf, 0, r);
        try {
            final KbdGifDrawable drawable = new KbdGifDrawable(out.toByteArray());
            return new Resource<KbdGifDrawable>() {
                @NonNull
                @Override
                public Class<KbdGifDrawable> getResourceClass() {
                    return KbdGifDrawable.class;
                }

                @NonNull
                @Override
                public KbdGifDrawable get() {
                    return drawable;
                }

                @Override
                public int getSize() {
                    int size = 0;
                    for (android.graphics.Bitmap b : drawable.frames) size += b.getByteCount();
                    return size;
                }

                @Override
                public void recycle() {
                    drawable.stop();
                }
            };
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
