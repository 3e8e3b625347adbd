package com.lantatix.finead.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantatix.finead.FineAD;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.data.FineADRequest;
import com.lantatix.finead.loader.FineADLoader;
import com.lantatix.finead.loader.FineADLoaderChain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FineADRecyclerLoaderTest {

    /** A network that always has an ad, until the placement lists it no more. */
    public static class ShownLoader extends FineADLoader {
        static int released = 0;

        public ShownLoader(Context context, JsonObject settings, String platformCode) {
            super(context, settings, platformCode);
        }

        @Override
        public void loadBanner() {
            fineADView.setAdView(new View(mContext));
            notifyResultSuccess();
        }

        @Override
        public void onDestroy() {
            released++;
        }
    }

    @After
    public void forgetTheNetwork() {
        FineADLoaderChain.LOADERS.remove("shown");
        FineAD.adConfig = null;
    }

    @Test
    public void anAdRowBoundAgainAndAgainKeepsOnlyTheAdItShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FineADLoaderChain.LOADERS.put("shown", ShownLoader.class.getName());
        FineAD.adConfig = JsonParser.parseString("{\"placements\":{\"list\":[{\"platform\":\"shown\"}]}}").getAsJsonObject();
        FineADRequest request = new FineADRequest();
        request.placement = "list";
        FineADRecyclerLoader loader = new FineADRecyclerLoader.Builder(activity).setFineADRequest(request).build();
        FrameLayout row = new FrameLayout(activity);
        FineADListener bind = new FineADListener.SimpleFineADListener() {
            @Override
            public void onADLoaded(FineADView view) {
                row.removeAllViews();
                row.addView(view);
            }

            @Override
            public void onADFailed(FineADError error) {
            }
        };
        ShownLoader.released = 0;
        for (int i = 0; i < 3; i++) {
            loader.loadFineADView(bind);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // then a bind with no network for the placement: no ad
        FineAD.adConfig = JsonParser.parseString("{\"placements\":{}}").getAsJsonObject();
        loader.loadFineADView(bind);
        shadowOf(Looper.getMainLooper()).idle();

        // the row still shows the third ad; the two it replaced are released and the adless
        // chain is let go
        assertEquals(1, loader.chains.size());
        assertSame(row.getChildAt(0), loader.chains.get(0).request.container);
        assertEquals(2, ShownLoader.released);
    }
}
