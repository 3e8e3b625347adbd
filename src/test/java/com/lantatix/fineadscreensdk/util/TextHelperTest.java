package com.lantatix.fineadscreensdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextHelperTest {

    @Test
    public void initialConsonantsMatchWholeSyllables() {
        assertTrue(TextHelper.searchText("사면초가", "ㅅㅁ"));
        assertTrue(TextHelper.searchText("사면초가", "초ㄱ"));
        assertFalse(TextHelper.searchText("사면초가", "ㅂㅁ"));
        assertFalse(TextHelper.searchText("사면초가", ""));
    }

    @Test
    public void findTextMarksEveryMatch() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        assertTrue(TextHelper.findText(view, "하늘 천 하늘", "하늘", 0xFFE1D6FA, true));
        Spanned text = (Spanned) view.getText();
        assertEquals(2, text.getSpans(0, text.length(), BackgroundColorSpan.class).length);
        assertFalse(TextHelper.findText(view, "땅 지", "하늘", 0xFFE1D6FA, true));
        assertEquals("땅 지", view.getText().toString());
    }
}
