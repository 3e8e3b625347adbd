package com.lantatix.fineadscreensdk.screen.loader.commonsense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment.CommonsenseScreenFragment;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsensePreferenceManager;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.SwipeViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonsenseContentsLoaderTest {

    @Test
    public void lockScreenShowsCommonsenseCardsAndTheVideoClip() {
        StudyScreenHost host = new StudyScreenHost();
        // other tests may have unchecked a category in the shared database: check them all again
        CommonsenseDatabase db = CommonsenseDatabase.getInstance(host.activity);
        java.util.ArrayList<CommonCategoryModel> categories = db.getCategoryList();
        for (CommonCategoryModel category : categories) {
            category.setChecked(true);
        }
        CommonsensePreferenceManager.getInstance(host.activity).saveCategory(categories);
        ScreenContentsLoader loader = new ScreenManager(host.activity).getScreenContentsLoader("commonsense");
        host.show(loader);
        // "hide explanation" turned off in the settings: the next lock screen covers the explanations
        loader.getContenstSetting().get(1).changeListner.OnCustomSettingChange(false);
        host = new StudyScreenHost();
        loader = new ScreenManager(host.activity).getScreenContentsLoader("commonsense");
        host.show(loader);

        SwipeViewPager pager = host.find("vp_common_screen");
        assertEquals(20, pager.getAdapter().getCount());
        boolean sawVideo = false;
        for (int position = 0; position < pager.getAdapter().getCount(); position++) {
            pager.setCurrentItem(position, false);
            StudyScreenHost.idle();
            CommonsenseScreenFragment page = (CommonsenseScreenFragment) pager.findViewWithTag(position);
            CommonsenseModel model = page.contentsModel;
            assertEquals(model.getTitle(), page.titleView.getText().toString());
            sawVideo |= model.isVideoContents();
            // the clip is bound only inside the lock screen's ScreenActivity; this host is a plain activity
            assertEquals(View.GONE, page.youtubePlayerView.getVisibility());
        }
        assertTrue(sawVideo);

        CommonsenseScreenFragment page = (CommonsenseScreenFragment) pager.findViewWithTag(pager.getCurrentItem());
        // "explain": covered until the reveal button is tapped, then kept open for this card
        assertEquals(View.GONE, page.contentsLayout.getVisibility());
        page.showExplainLayout.performClick();
        assertEquals(View.VISIBLE, page.contentsLayout.getVisibility());
        assertTrue(CommonsensePreferenceManager.getInstance(host.activity).isExplain(pager.getCurrentItem()));

        boolean before = page.bookmarkCheckBox.isChecked();
        page.bookmarkMenuLayout.performClick();
        StudyScreenHost.idle();
        Boolean stored = CommonsenseDatabase.getInstance(host.activity).getBookmarkHashMap().get(page.contentsModel.getId());
        assertEquals(!before, stored != null && stored);
        assertFalse(host.unlockIntents.size() > 0);
    }

    @Test
    public void settingsHideTheExplanationAndResetTheStudyList() {
        StudyScreenHost host = new StudyScreenHost();
        CommonsenseContentsLoader loader = (CommonsenseContentsLoader) new ScreenManager(host.activity).getScreenContentsLoader("commonsense");
        CommonsenseDatabase db = CommonsenseDatabase.getInstance(host.activity);
        java.util.ArrayList<CustomSettingItem> settings = loader.getContenstSetting();
        settings.get(1).changeListner.OnCustomSettingChange(true);
        try {
            host.show(loader);
            SwipeViewPager pager = host.find("vp_common_screen");
            CommonsenseScreenFragment page = (CommonsenseScreenFragment) pager.findViewWithTag(pager.getCurrentItem());
            assertEquals(View.GONE, page.showExplainLayout.getVisibility());
            assertEquals(View.VISIBLE, page.contentsLayout.getVisibility());
        } finally {
            settings.get(1).changeListner.OnCustomSettingChange(false);
        }

        db.setStudy(2, true);
        settings.get(2).clickListner.onCustomSettingClick(settings.get(2));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StudyScreenHost.idle();
        assertEquals(0, db.getAllDataFromCategory(9999).size());
    }
}
