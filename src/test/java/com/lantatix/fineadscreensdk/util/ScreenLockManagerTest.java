package com.lantatix.fineadscreensdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.lantatix.fineadscreensdk.screenlock.ScreenLockListener;
import com.lantatix.fineadscreensdk.screenlock.ScreenLockPassView;
import com.lantatix.fineadscreensdk.view.passlockview.PassLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private View shown;

    private final ScreenLockListener listener = new ScreenLockListener() {
        @Override public void onInflateView(View view) { shown = view; }
        @Override public void onCancel() { events.add("cancel"); }
        @Override public void onFindPassword(int lockType) { events.add("find"); }
        @Override public void onScreenLockSetting() { events.add("setting"); }
        @Override public void onScreenUnlock() { events.add("unlock"); }
        @Override public void onSuccessSetting(String password) { events.add("set:" + password); }
    };

    private ScreenLockPassView enter(String digits) {
        ScreenLockPassView view = (ScreenLockPassView) shown;
        for (char c : digits.toCharArray()) {
            view.passLockView.getKey(c - '0').performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return view;
    }

    @Test
    public void newPinMustBeEnteredTwiceAlike() {
        new ScreenLockManager(context, 0, null, listener);
        enter("1234");
        enter("1299");
        ScreenLockPassView view = (ScreenLockPassView) shown;
        assertEquals(context.getString(com.lantatix.fineadscreensdk.R.string.fassdk_message_input_password_wrong), view.titleText.getText().toString());
        assertEquals(context.getString(com.lantatix.fineadscreensdk.R.string.fassdk_btn_retry), view.cancelButton.getText().toString());
        assertEquals(0, events.size());
        enter("1234");
        assertEquals(List.of("set:1234"), events);
    }

    @Test
    public void storedPinUnlocksAndWrongEntryIsRefused() {
        new ScreenLockManager(context, 0, "4321", listener);
        ScreenLockPassView view = enter("1111");
        assertEquals(context.getString(com.lantatix.fineadscreensdk.R.string.fassdk_message_input_password_incorrect), view.titleText.getText().toString());
        assertEquals("", view.passLockView.getEnteredPin());
        assertEquals(0, events.size());
        enter("4321");
        assertEquals(List.of("unlock"), events);
    }

    @Test
    public void lockSettingAsksForThePinFirst() {
        new ScreenLockManager(context, 0, "4321", listener);
        ScreenLockPassView view = (ScreenLockPassView) shown;
        view.settingLayout.performClick();
        view.passLockView.getKey(PassLockView.KEY_DELETE).performClick();
        enter("4321");
        assertEquals(List.of("setting"), events);
    }
}
