package com.lantatix.fineadscreensdk.screen.loader.idiom;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.SwipeViewPager;
import com.lantatix.fineadscreensdk.screen.loader.idiom.fragment.IdiomScreenFragment;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdiomContentsLoaderTest {

    @Test
    public void lockScreenShowsIdiomCharactersAndRevealsTheMeaning() {
        StudyScreenHost host = new StudyScreenHost();
        ScreenContentsLoader loader = new ScreenManager(host.activity).getScreenContentsLoader("idiom");
        host.show(loader);

        SwipeViewPager pager = host.find("vp_common_screen");
        // every idiom of the database
        assertEquals(IdiomDatabase.getInstance(host.activity).getAllData().size(), pager.getAdapter().getCount());
        IdiomScreenFragment page = (IdiomScreenFragment) pager.findViewWithTag(pager.getCurrentItem());
        // one cell per character of the idiom: sound, Chinese character and meaning
        int cells = page.topList.getAdapter().getItemCount()
                + (page.topSecondList.getAdapter() == null ? 0 : page.topSecondList.getAdapter().getItemCount());
        assertEquals(page.idiomModel.getIdiom().length(), cells);

        if (page.showExplainLayout.getVisibility() == View.VISIBLE) {
            page.showExplainLayout.performClick();
        }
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
}
