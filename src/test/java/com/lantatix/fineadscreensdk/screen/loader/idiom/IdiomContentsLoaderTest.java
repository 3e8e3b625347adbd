package com.lantatix.fineadscreensdk.screen.loader.idiom;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.SwipeViewPager;
import com.lantatix.fineadscreensdk.screen.loader.idiom.fragment.IdiomScreenFragment;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IdiomContentsLoaderTest {

    @Test
    public void lockScreenShowsIdiomCharactersAndRevealsTheMeaning() {
        StudyScreenHost host = new StudyScreenHost();
        ScreenContentsLoader loader = new ScreenManager(host.activity).getScreenContentsLoader("idiom");
        host.show(loader);
        // "hide explanation" turned off in the settings: the next lock screen covers the meanings
        loader.getContenstSetting().get(0).changeListner.OnCustomSettingChange(false);
        host = new StudyScreenHost();
        loader = new ScreenManager(host.activity).getScreenContentsLoader("idiom");
        host.show(loader);

        SwipeViewPager pager = host.find("vp_common_screen");
        // every idiom of the database
        assertEquals(IdiomDatabase.getInstance(host.activity).getAllData().size(), pager.getAdapter().getCount());
        IdiomScreenFragment page = (IdiomScreenFragment) pager.findViewWithTag(pager.getCurrentItem());
        // one cell per character of the idiom: sound, Chinese character and meaning
        int cells = page.topList.getAdapter().getItemCount()
                + (page.topSecondList.getAdapter() == null ? 0 : page.topSecondList.getAdapter().getItemCount());
        assertEquals(page.idiomModel.getIdiom().length(), cells);

        assertEquals(View.GONE, page.contentsLayout.getVisibility());
        page.showExplainLayout.performClick();
        assertEquals(View.VISIBLE, page.contentsLayout.getVisibility());
        // the meaning, then the source book after a blank line when there is one
        String origin = page.idiomModel.getOrigin();
        assertEquals(page.idiomModel.getExplain() + (origin == null || origin.isEmpty() ? "" : "\n\n" + origin),
                page.explainText.getText().toString());

        boolean before = page.bookmarkCheck.isChecked();
        page.bookmarkMenu.performClick();
        StudyScreenHost.idle();
        Boolean stored = IdiomDatabase.getInstance(host.activity).getBookmarkHashMap().get(page.idiomModel.getId());
        assertEquals(!before, stored != null && stored);
    }

    @Test
    public void settingsHideTheMeaningAndResetTheStudyList() {
        StudyScreenHost host = new StudyScreenHost();
        IdiomContentsLoader loader = (IdiomContentsLoader) new ScreenManager(host.activity).getScreenContentsLoader("idiom");
        IdiomDatabase db = IdiomDatabase.getInstance(host.activity);
        java.util.ArrayList<CustomSettingItem> settings = loader.getContenstSetting();
        settings.get(0).changeListner.OnCustomSettingChange(true);
        try {
            host.show(loader);
            SwipeViewPager pager = host.find("vp_common_screen");
            IdiomScreenFragment page = (IdiomScreenFragment) pager.findViewWithTag(pager.getCurrentItem());
            assertEquals(View.GONE, page.showExplainLayout.getVisibility());
            assertEquals(View.VISIBLE, page.contentsLayout.getVisibility());
        } finally {
            settings.get(0).changeListner.OnCustomSettingChange(false);
        }

        db.setStudy(2, true);
        settings.get(1).clickListner.onCustomSettingClick(settings.get(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StudyScreenHost.idle();
        assertEquals(0, db.getAllDataFromCategory(9999).size());
    }
}
