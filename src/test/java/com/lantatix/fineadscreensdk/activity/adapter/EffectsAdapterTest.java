package com.lantatix.fineadscreensdk.activity.adapter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/** The list of photo effects, whose thumbnails are drawn from a sample image loaded in the background. */
@RunWith(RobolectricTestRunner.class)
public class EffectsAdapterTest {

    @Test
    public void rowsAreRefreshedOnTheMainThreadOnceTheSampleHasLoaded() throws Exception {
        EffectsAdapter adapter = new EffectsAdapter(RuntimeEnvironment.getApplication());
        AtomicReference<Thread> refreshedOn = new AtomicReference<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshedOn.set(Thread.currentThread());
            }
        });
        for (int i = 0; i < 400 && refreshedOn.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }

        assertSame(Looper.getMainLooper().getThread(), refreshedOn.get());
        assertNotNull(adapter.gpuImage.getCurrentBitmap());
    }
}
