/*
 * Dialog that shows RAM usage as a percent with a colored circle and a state line. At 90 or above
 * the circle is red, and otherwise green. RamStateHelper supplies the text color. updateRamText
 * first builds a plain "N% (state)" string, then puts a formatted resource string in the same
 * view, with the percent bold and colored. onCreate binds views after inflating and styles them
 * only after that.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.RamStateHelper;

public class RamUsageNoticeDialog extends BaseDialog {
    public RamStateHelper ramHelper; /* RAM 사용률 상태 컬러 도우미 */

    public ImageView closeButton; /* 닫기 버튼 */
    public ImageView circleImage; /* 현재 사용률 컬러 */
    public TextView stateText; /* 상태 텍스트 */

    /**
     * Read by applyRamColor and updateRamText to choose the colors, strings and text size.
     */
    public int usagePercent; /* 램 사용률 */

    /**
     * @param usagePercent 램 사용률
     */
    public RamUsageNoticeDialog(@NonNull Context context, int usagePercent) {
        super(context);
        this.usagePercent = usagePercent;

        // Created once per dialog and used both for the text color and for the span color.
        ramHelper = RamStateHelper.Companion.createInstance(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the color and text steps, which call methods on them.
        inflateContent();
        bindViews();
        applyRamColor();
        updateRamText();
        tintCloseButton();
        setCloseListener();
    }

    /**
     * 내용을 인플레이트합니다.
     */
    public final void inflateContent() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.fassdk_optimizer_dialog_ram_usage_notice, null ,false);
        setContentView(layout);
    }

    /**
     * 뷰를 바인드합니다.
     */
    @SuppressLint("CutPasteId")
    public final void bindViews() {
        closeButton = findViewById(resourceLoader.id.get("iv_ram_usage_notice_close"));
        circleImage = findViewById(resourceLoader.id.get("iv_dialog_ram_normal_circle"));
        stateText = findViewById(resourceLoader.id.get("tv_dialog_ram_normal_state"));
    }

    /**
     * 닫기 리스너를 설정합니다.
     */
    public final void setCloseListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 사용률에 맞는 컬러를 표시합니다.
     */
    public final void applyRamColor() {
        int color = ramHelper.getRamStateColor(usagePercent);
        // Red circle from 90 up: 89 stays green, 90 turns red.
        boolean isDanger = usagePercent >= 90;

        int stateColor;
        if(isDanger) stateColor = Color.argb(0xff, 0xff, 0x00, 0x00);
        else stateColor = Color.argb(0xff, 0x91, 0xcc, 0x4d);

        circleImage.setColorFilter(stateColor, PorterDuff.Mode.SRC_IN);
        stateText.setTextColor(color);
    }

    /**
     * 사용율에 대한 텍스트 정보를 업데이트합니다.
     */
    public final void updateRamText () {
        StringBuilder sb = new StringBuilder();
        // Plain label, for example 92 gives "92% (" plus the clean-up string and ")".
        sb.append(String.valueOf(usagePercent));
        sb.append("%");
        sb.append(" (");

        if (usagePercent >= 90) {
            sb.append(getContext().getString(R.string.fassdk_optimizer_ram_usage_state_need_to_clean_up));
        } else {
            sb.append(getContext().getString(R.string.fassdk_optimizer_temperature_normal));
        }
        sb.append(")");

        // The text set here is replaced by the spannable string at the end of this method.
        stateText.setText(sb);

        int color = ramHelper.getRamStateColor(usagePercent);
        String usage = String.valueOf(usagePercent) + "%";

        String substringWord;

        int start;
        int end;
        SpannableString spannableString;
        // Above 90 uses the danger string; for example 91 picks it, while 90 or below uses the
        // normal string and also sets the text to 20sp.
        if(usagePercent > 90) {
            substringWord = getContext().getString(resourceLoader.string.get("fassdk_optimizer_ram_usage_danger"), usage);

            // The span range is found by looking for the usage text in the formatted string, so
            // the resource must put "N%" into its output; if it is missing, indexOf returns -1.
            start = substringWord.indexOf(usage);
            end = start + usage.length();
            spannableString = new SpannableString(substringWord);

            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            substringWord = getContext().getString(resourceLoader.string.get("fassdk_optimizer_ram_usage_normal"), usage);

            start = substringWord.indexOf(usage);
            end = start + usage.length();
            spannableString = new SpannableString(substringWord);
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only the normal branch sets this size, so in the danger branch the layout's size
            // stays in effect.
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        stateText.setText(spannableString);
    }

    /**
     * 닫기 아이콘 색상을 설정합니다.
     */
    public final void tintCloseButton() {
        closeButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.tnear_basic_87));
    }
}
