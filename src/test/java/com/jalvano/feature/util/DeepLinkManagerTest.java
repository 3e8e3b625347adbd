package com.jalvano.feature.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkManagerTest {
    @Test
    public void themeLinksBecomeThePhotoHomeActions() {
        Intent search = DeepLinkManager.toIntent(Uri.parse("theme://search?keyword=sea&type=gif"));
        assertEquals(DeepLinkManager.ACTION_SEARCH, search.getAction());
        assertEquals("sea", search.getStringExtra("keyword"));
        assertEquals("gif", search.getStringExtra("type"));

        Intent edit = DeepLinkManager.toIntent(Uri.parse("theme://edit?themeid=http%3A%2F%2Fh%2Fa.png"));
        assertEquals(DeepLinkManager.ACTION_EDIT, edit.getAction());
        assertEquals("http://h/a.png", Uri.parse(edit.getStringExtra("dynamic_link")).getQueryParameter("themeid"));

        assertEquals("still", DeepLinkManager.toIntent(Uri.parse("theme://recommend?type=still")).getStringExtra("type"));
        assertNull(DeepLinkManager.toIntent(Uri.parse("theme://unknown")));
    }
}
