package com.lantatix.fineadscreensdk.activity;

import static com.lantatix.fineadscreensdk.activity.ThemeTestSupport.layout;
import static com.lantatix.fineadscreensdk.activity.ThemeTestSupport.texts;
import static com.lantatix.fineadscreensdk.activity.ThemeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvano.feature.fragment.ThemePhotoFragment;
import com.jalvano.feature.network.data.FineAppImageSearchResult;
import com.jalvano.feature.util.PhotoThemeSearchPrefs;
import com.lantatix.fineadscreensdk.theme.ThemeServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreenThemePhotoSearchActivityTest {
    private ThemeServerStub stub;

    @Before
    public void setUp() throws Exception {
        ThemeTestSupport.resetSingletons();
        stub = new ThemeServerStub().start();
        System.setProperty("server.theme", stub.baseUrl());
    }

    @After
    public void tearDown() {
        stub.stop();
        System.clearProperty("server.theme");
    }

    /** The photo home's search bar starts the search screen, as the user's tap does. */
    private ScreenThemePhotoSearchActivity openSearch(String keyword, String type) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenThemePhotoSearchActivity.startActivity(home, keyword, 2050, type, true);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ScreenThemePhotoSearchActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ScreenThemePhotoSearchActivity.class, started).setup().get();
    }

    @Test
    public void searchShowsTheFoundThemesAndTheFilterNarrowsThem() throws Exception {
        ScreenThemePhotoSearchActivity activity = openSearch("sea", "all");
        ThemePhotoFragment fragment = activity.mCurrentFragment;
        waitFor(() -> fragment.viewMode == 1 && fragment.getSearchResultCount() == 2);
        for (FineAppImageSearchResult.ImageObject o : fragment.mSearchResultURIs) {
            assertTrue(o.imageUrl, o.imageUrl.contains("sea") || o.imageUrl.contains("sunset"));
        }
        assertEquals("sea", activity.searchEdit.getText().toString());
        RecyclerView list = fragment.recyclerView;
        layout(list);
        assertTrue(texts(list), texts(list).contains("All|GIF|Photo|"));

        // GIF only: the wave GIF stays
        fragment.searchImageWithKeyword("sea", "gif", true);
        waitFor(() -> fragment.getSearchResultCount() == 1 && fragment.mSearchResultURIs.get(0).isGif);
        assertEquals("gif", fragment.getSearchType());
    }

    @Test
    public void prohibitedWordWarnsAndASecondOneBlocksSearch() throws Exception {
        ScreenThemePhotoSearchActivity activity = openSearch("badword cats", "all");
        ThemePhotoFragment fragment = activity.mCurrentFragment;
        waitFor(() -> fragment.isSearchResultVisible() && fragment.prohibitedWordLayout.getVisibility() == View.VISIBLE);
        String warning = fragment.searchResultText.getText().toString();
        assertTrue(warning, warning.contains("badword") && warning.contains("Searching again"));
        PhotoThemeSearchPrefs prefs = PhotoThemeSearchPrefs.getInstance(activity);
        assertFalse(prefs.isAvailableSearchPhotoTheme());

        // the user suggests the word for review
        fragment.prohibitedWordCard.performClick();
        waitFor(() -> stub.suggestions.size() == 1);
        assertEquals("badword", stub.suggestions.get(0).get("keyword").getAsString());

        // a second prohibited search: search is now blocked
        fragment.searchImageWithKeyword("forbidden", "all", true);
        waitFor(() -> fragment.searchResultText.getText().toString().contains("blocked"));
        assertEquals(2, prefs.getWarningCountForSearchBan());
        // while blocked, an ordinary word gets the block message and the recommended images, not its results
        fragment.searchResultText.setText("");
        fragment.searchImageWithKeyword("night", "all", true);
        waitFor(() -> fragment.searchResultText.getText().toString().contains("blocked"));
        for (FineAppImageSearchResult.ImageObject o : fragment.mSearchResultURIs) {
            assertFalse(o.imageUrl.equals(stub.baseUrl() + "images/night-city.png") && fragment.getSearchResultCount() == 1);
        }
        assertEquals(9, fragment.getSearchResultCount());
    }

    @Test
    public void rotatedScreenShowsOneSearchListWithItsResults() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenThemePhotoSearchActivity.startActivity(home, "sea", 2050, "all", true);
        ActivityController<ScreenThemePhotoSearchActivity> controller =
                Robolectric.buildActivity(ScreenThemePhotoSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        controller.recreate();
        ScreenThemePhotoSearchActivity activity = controller.get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ThemePhotoFragment).count());
        ThemePhotoFragment fragment = activity.mCurrentFragment;
        waitFor(() -> fragment.viewMode == 1 && fragment.getSearchResultCount() == 2);
    }
}
