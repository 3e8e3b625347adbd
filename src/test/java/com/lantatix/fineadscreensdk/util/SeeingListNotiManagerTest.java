package com.lantatix.fineadscreensdk.util;

import static org.junit.Assert.assertEquals;

import com.lantatix.fineadscreensdk.common.CommonDatabaseHelper;
import com.lantatix.fineadscreensdk.common.HasId;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.SwipeViewPager;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/**
 * The status-bar notification and the widget show the entry seen on the lock screen (the
 * *NotiManager models); the next screen-on moves on to the following entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SeeingListNotiManagerTest {

    private void notificationFollowsTheLockScreen(String category, CommonDatabaseHelper db,
                                                  Supplier<HasId> notified, Supplier<Integer> seeing) {
        StudyScreenHost host = new StudyScreenHost();
        db.setOrder(0);
        host.show(new ScreenManager(host.activity).getScreenContentsLoader(category));
        SwipeViewPager pager = host.find("vp_common_screen");
        int next = pager.getCurrentItem() + 1;

        pager.setCurrentItem(next, false);
        StudyScreenHost.idle();
        assertEquals(db.getIdFromPosition(next), notified.get().getId());
        // the next screen-on opens the lock screen at the entry after the one seen, and the
        // notification shows that one
        assertEquals(next + 1, (int) seeing.get());
        assertEquals(db.getIdFromPosition(next + 1), notified.get().getId());
    }

    @Test
    public void idiom() {
        IdiomNotiManager manager = IdiomNotiManager.getInstance(RuntimeEnvironment.getApplication());
        notificationFollowsTheLockScreen("idiom", IdiomDatabase.getInstance(RuntimeEnvironment.getApplication()),
                manager::getIdiomModel, manager::checkIsSeeingList);
    }

    @Test
    public void chunjamun() {
        ChunjamunNotiManager manager = ChunjamunNotiManager.getInstance(RuntimeEnvironment.getApplication());
        notificationFollowsTheLockScreen("chunjamun", ChunjamunDatabase.getInstance(RuntimeEnvironment.getApplication()),
                manager::getChunjamunModel, manager::checkIsSeeingList);
    }

    @Test
    public void commonsense() {
        CommonsenseNotiManager manager = CommonsenseNotiManager.getInstance(RuntimeEnvironment.getApplication());
        notificationFollowsTheLockScreen("commonsense", CommonsenseDatabase.getInstance(RuntimeEnvironment.getApplication()),
                manager::getCommonsenseModel, manager::checkIsSeeingList);
    }
}
