package com.lantatix.fineadscreensdk.screen.loader.chunjamun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.fragment.ChunjamunScreenView;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.SwipeViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChunjamunContentsLoaderTest {

    @Test
    public void lockScreenShowsHanjaCardsWithBookmarkAndReveal() {
        StudyScreenHost host = new StudyScreenHost();
        ScreenContentsLoader loader = new ScreenManager(host.activity).getScreenContentsLoader("chunjamun");
        host.show(loader);
        // "hide explanation" turned off in the settings: the next lock screen covers the meanings
        loader.getContenstSetting().get(0).changeListner.OnCustomSettingChange(false);
        host = new StudyScreenHost();
        loader = new ScreenManager(host.activity).getScreenContentsLoader("chunjamun");
        host.show(loader);

        SwipeViewPager pager = host.find("vp_common_screen");
        assertEquals(40, pager.getAdapter().getCount());
        ChunjamunScreenView page = (ChunjamunScreenView) pager.findViewWithTag(pager.getCurrentItem());
        ChunjamunDatabase db = ChunjamunDatabase.getInstance(host.activity);
        ChunjamunModel shown = db.getData(db.getIdFromPosition(pager.getCurrentItem()));
        assertEquals(shown.getHanja(), page.hanjaText.getText().toString());

        // "explain": the meaning is covered until the reveal button is tapped
        assertEquals(View.GONE, page.contentsLayout.getVisibility());
        page.showExplainLayout.performClick();
        assertEquals(View.VISIBLE, page.contentsLayout.getVisibility());
        assertEquals(shown.getExample_means(), page.explainText.getText().toString());

        // bookmark: the whole menu area flips it and it is stored for the entry
        boolean before = page.bookmarkCheckBox.isChecked();
        page.bookmarkLayout.performClick();
        StudyScreenHost.idle();
        Boolean stored = db.getBookmarkHashMap().get(shown.getId());
        assertEquals(!before, stored != null && stored);

        // the title opens the list app through the lock screen's unlock
        page.titleLayout.performClick();
        assertEquals(ChunjamunMainActivity.class.getName(), host.unlockIntents.get(0).getComponent().getClassName());
    }

    @Test
    public void hideExplanationSettingShowsMeaningsDirectly() {
        StudyScreenHost host = new StudyScreenHost();
        ChunjamunContentsLoader loader = (ChunjamunContentsLoader) new ScreenManager(host.activity).getScreenContentsLoader("chunjamun");
        ArrayList<CustomSettingItem> settings = loader.getContenstSetting();
        settings.get(0).changeListner.OnCustomSettingChange(true);
        try {
            host.show(loader);
            SwipeViewPager pager = host.find("vp_common_screen");
            ChunjamunScreenView page = (ChunjamunScreenView) pager.findViewWithTag(pager.getCurrentItem());
            assertEquals(View.GONE, page.showExplainLayout.getVisibility());
            assertEquals(View.VISIBLE, page.contentsLayout.getVisibility());
        } finally {
            settings.get(0).changeListner.OnCustomSettingChange(false);
        }
    }

    @Test
    public void resetStudyListSettingForgetsTheKnownEntries() {
        StudyScreenHost host = new StudyScreenHost();
        ChunjamunContentsLoader loader = (ChunjamunContentsLoader) new ScreenManager(host.activity).getScreenContentsLoader("chunjamun");
        ChunjamunDatabase db = ChunjamunDatabase.getInstance(host.activity);
        db.setStudy(2, true);
        CustomSettingItem reset = loader.getContenstSetting().get(1);
        reset.clickListner.onCustomSettingClick(reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StudyScreenHost.idle();
        assertEquals(0, db.getAllDataFromCategory(9999).size());
        assertTrue(ShadowToast.getLatestToast() != null);
    }
}
