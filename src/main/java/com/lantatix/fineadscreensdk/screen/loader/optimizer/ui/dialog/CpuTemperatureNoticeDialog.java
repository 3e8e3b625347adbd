/*
 * Dialog that shows a CPU temperature, given in degrees Celsius, with a color-coded circle and a
 * state label. Two fixed thresholds, 40 and 45, choose both the circle color and the normal,
 * warning or danger text. The text color comes from TemperatureStateProvider instead. onCreate
 * inflates, binds, then styles and fills the views in an order where each step needs the views
 * bound before it.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.TemperatureStateProvider;

import java.util.Locale;

public class CpuTemperatureNoticeDialog extends BaseDialog {
    public TemperatureStateProvider temperatureHelper;

    public ImageView closeButton; /* 닫기 버튼 */
    public ImageView circleImage; /* 현재 온도 컬러 */
    public TextView normalText; /* 노멀 텍스트 */
    public TextView stateText; /* 상태 텍스트 */

    public float temperature;

    /**
     * The temperature is kept for onCreate, which reads it when it colors and formats the views.
     */
    public CpuTemperatureNoticeDialog(@NonNull Context context, float temperature) {
        super(context);
        this.temperature = temperature;
        temperatureHelper = TemperatureStateProvider.Companion.getInstance(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must follow inflateContent, and the color and text steps need the views it
        // binds.
        inflateContent();
        bindViews();
        tintCloseButton();
        applyTemperatureColor();
        updateTemperatureText();
        setCloseListener();
    }

    /**
     * 내용을 인플레이트합니다.
     */
    public final void inflateContent() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.fassdk_optimizer_dialog_cpu_temperature_notice, null ,false);
        setContentView(layout);
    }

    /**
     * 뷰를 바인드합니다.
     */
    @SuppressLint("CutPasteId")
    public final void bindViews() {
        closeButton = findViewById(resourceLoader.id.get("iv_cpu_temperature_notice_close"));
        circleImage = findViewById(resourceLoader.id.get("iv_cpu_temperature_normal_circle"));
        normalText = findViewById(resourceLoader.id.get("tv_cpu_temperature_normal"));
        stateText = findViewById(resourceLoader.id.get("tv_cpu_temperature_normal_state"));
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
     * 온도에 맞는 컬러를 표시합니다.
     */
    public final void applyTemperatureColor() {
        // The text color comes from the provider; the circle color below uses this class's own
        // thresholds.
        int color = temperatureHelper.getTemperatureStateColor(temperature);

        int stateColor;
        // At or above 45 red, at or above 40 amber, otherwise green; for example 42.3 falls in the
        // amber band.
        if(temperature >= 45.0f) stateColor = Color.argb(0xff, 0xff, 0x00, 0x00);
        else if(temperature >= 40.0f) stateColor = Color.argb(0xff, 0xff, 0xc1, 0x07);
        else stateColor = Color.argb(0xff, 0x91, 0xcc, 0x4d);

        // SRC_IN replaces the circle image's color while keeping its shape.
        circleImage.setColorFilter(stateColor, PorterDuff.Mode.SRC_IN);
        normalText.setTextColor(color);
    }

    /**
     * 온도에 대한 텍스트 정보를 업데이트합니다.
     */
    public final void updateTemperatureText () {
        StringBuilder sb = new StringBuilder();

        // A fixed US locale keeps a dot as the decimal mark, with one decimal place: 42.34 becomes
        // "42.3°C (" followed by the warning string and ")".
        sb.append(String.format(new Locale("en", "US"),"%.1f", temperature));
        sb.append("°C");
        sb.append(" (");

        // Uses the same 45 and 40 thresholds as the circle color, so the label always matches it.
        if (temperature >= 45.0f) {
            sb.append(getContext().getString(R.string.fassdk_optimizer_temperature_danger));
        } else if (temperature >= 40.0f) {
            sb.append(getContext().getString(R.string.fassdk_optimizer_temperature_warning));
        } else {
            sb.append(getContext().getString(R.string.fassdk_optimizer_temperature_normal));
        }
        sb.append(")");

        normalText.setText(sb);
    }

    /**
     * 닫기 아이콘 색상을 설정합니다.
     */
    public final void tintCloseButton() {
        closeButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.tnear_basic_87));
    }
}
