package com.lantatix.fineadscreensdk.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;


import com.lantatix.fineadscreensdk.common.CommonDatabaseHelper;
import com.lantatix.fineadscreensdk.common.HasId;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.SwipeViewPager;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomDetailsActivity;

import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The status-bar notification and the widget show the entry seen on the lock screen (the
 * *NotiManager models); the next screen-on moves on to the following entry. A tap on the
 * notification opens that entry's details.
 */
@RunWith(RobolectricTestRunner.class)
public class SeeingListNotiManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StudyHostNotification hostApp = new StudyHostNotification();

    @After
    public void tearDown() {
        hostApp.stop();
    }

    private <M extends HasId> void notificationFollowsTheLockScreen(String category, CommonDatabaseHelper db,
                                                  Supplier<M> notified, Supplier<Integer> seeing,
                                                  String textId, String widgetTextId, Function<M, String> text, Class<?> details) throws Exception {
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
        M entry = notified.get();
        assertEquals(db.getIdFromPosition(next + 1), entry.getId());

        // the category's own app shows that entry in its status-bar notification
        hostApp.start("com.pelrivik." + category);
        View shown = hostApp.notificationView();
        String expected = text.apply(entry).replace(' ', '\u00A0');
        assertEquals(expected, hostApp.text(shown, textId).getText().toString());
        Intent opened = hostApp.tap(shown);
        assertEquals(details.getName(), opened.getComponent().getClassName());
        assertEquals(entry.getId(), ((HasId) opened.getParcelableExtra(category + "_model")).getId());

        // and in its home widget
        assertEquals(expected, hostApp.widgetText("fassdk_widget_" + category, widgetTextId).getText().toString());
    }

    @Test
    public void idiom() throws Exception {
        IdiomNotiManager manager = IdiomNotiManager.getInstance(RuntimeEnvironment.getApplication());
        notificationFollowsTheLockScreen("idiom", IdiomDatabase.getInstance(RuntimeEnvironment.getApplication()),
                manager::getIdiomModel, manager::checkIsSeeingList,
                "tv_content", "tv_widget_contents", IdiomModel::getIdiom, IdiomDetailsActivity.class);
    }

    @Test
    public void chunjamun() throws Exception {
        ChunjamunNotiManager manager = ChunjamunNotiManager.getInstance(RuntimeEnvironment.getApplication());
        notificationFollowsTheLockScreen("chunjamun", ChunjamunDatabase.getInstance(RuntimeEnvironment.getApplication()),
                manager::getChunjamunModel, manager::checkIsSeeingList,
                "tv_title", "tv_widget_hanja", ChunjamunModel::getHanja, ChunjamunDetailsActivity.class);
    }

    @Test
    public void commonsense() throws Exception {
        CommonsenseNotiManager manager = CommonsenseNotiManager.getInstance(RuntimeEnvironment.getApplication());
        notificationFollowsTheLockScreen("commonsense", CommonsenseDatabase.getInstance(RuntimeEnvironment.getApplication()),
                manager::getCommonsenseModel, manager::checkIsSeeingList,
                "tv_content", "tv_widget_contents", CommonsenseModel::getTitle, CommonsenseDetailsActivity.class);
    }
}
