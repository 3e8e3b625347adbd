package com.lantatix.fineadscreensdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.activity.adapter.EffectsAdapter;
import com.lantatix.fineadscreensdk.data.FineFont;
import com.lantatix.fineadscreensdk.util.GPUImageFilterTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit menu under the theme preview. Tabs pick what to change: for a photo the effect (with
 * its amount), the opacity of the dark layer, the blur and the font; for a GIF the opacity, the
 * speed and how often it repeats; for the wallpaper edit the opacity, the blur and the font.
 * Every change goes to the PhotoEditListener.
 */
public class PhotoEditView extends LinearLayout {
    public static final int MODE_PHOTO = 0;
    public static final int MODE_GIF = 1;
    public static final int MODE_WALLPAPER = 2;

    public static final int MENU_EFFECTS = 0;
    public static final int MENU_OPACITY = 1;
    public static final int MENU_BLUR = 2;
    public static final int MENU_FONT = 3;
    public static final int MENU_SPEED = 4;
    public static final int MENU_REPEAT = 5;

    public static final int MAX_BLUR = 25;
    /** Speed seek bar: 0..30 maps to delay factors 2.5 (slow) .. 0.25 (fast); 15 is 1.0. */
    public static final int SPEED_STEPS = 30;
    public static final int[] REPEAT_COUNTS = {-1, 1, 3, 5};

    public interface PhotoEditListener {
        void onThemeOpacityChanged(int opacity);

        void onFontChanged(FineFont fineFont);

        void onBlurChanged(int blurValue);

        void onSpeedChanged(float delay);

        void onRepeatCountChanged(int count);

        void onEffectsChanged(GPUImageFilterTools.FilterData data, boolean fromUser);

        void onEffectsValueChanged(int value);
    }

    public PhotoEditListener listener;
    public int mode = MODE_PHOTO;
    public int currentMenu = MENU_EFFECTS;
    public boolean readyForGif = false;
    public final LinearLayout tabBar;
    public final FrameLayout content;
    public final List<TextView> tabs = new ArrayList<>();
    public final List<Integer> tabMenus = new ArrayList<>();

    public RecyclerView effectsList;
    public EffectsAdapter effectsAdapter;
    public SeekBar opacitySeekBar;
    public SeekBar blurSeekBar;
    public SeekBar speedSeekBar;
    public RadioGroup repeatGroup;
    public RadioGroup fontGroup;
    public FineFont currentFont;
    private boolean settingValues = false;

    public PhotoEditView(Context context) {
        this(context, null);
    }

    public PhotoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xE6202020);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        buildMenus();
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private String text(String name, String fallback) {
        int res = getResources().getIdentifier(name, "string", getContext().getPackageName());
        return res != 0 ? getResources().getString(res) : fallback;
    }

    private SeekBar newSeekBar(int max) {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(max);
        bar.setPadding(dp(24), dp(16), dp(24), dp(16));
        return bar;
    }

    private void buildMenus() {
        Context context = getContext();
        effectsAdapter = new EffectsAdapter(context);
        effectsList = new RecyclerView(context);
        effectsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        effectsList.setAdapter(effectsAdapter);
        effectsAdapter.setEffectsListener(new EffectsAdapter.EffectsListener() {
            @Override
            public void onItemClick(int previous, int position, GPUImageFilterTools.FilterData data, boolean isOpenEditMode) {
                if (listener != null && !settingValues) listener.onEffectsChanged(data, isOpenEditMode);
            }

            @Override
            public void onProgressChanged(int progress) {
                if (listener != null && !settingValues) listener.onEffectsValueChanged(progress);
            }

            @Override
            public void onViewAnimationUpdate(int current) {
                effectsList.smoothScrollToPosition(current);
            }
        });

        opacitySeekBar = newSeekBar(100);
        opacitySeekBar.setOnSeekBarChangeListener(new Change() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                if (listener != null && !settingValues) listener.onThemeOpacityChanged(progress);
            }
        });
        blurSeekBar = newSeekBar(MAX_BLUR);
        blurSeekBar.setOnSeekBarChangeListener(new Change() {
            @Override
            public void onStopTrackingTouch(SeekBar s) {
                if (listener != null && !settingValues) listener.onBlurChanged(s.getProgress());
            }

            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                if (!fromUser && listener != null && !settingValues) listener.onBlurChanged(progress);
            }
        });
        speedSeekBar = newSeekBar(SPEED_STEPS);
        speedSeekBar.setOnSeekBarChangeListener(new Change() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                if (listener != null && !settingValues && readyForGif) listener.onSpeedChanged(toDelay(progress));
            }
        });

        repeatGroup = new RadioGroup(context);
        repeatGroup.setOrientation(HORIZONTAL);
        repeatGroup.setGravity(Gravity.CENTER);
        String[] repeatLabels = {text("fassdk_theme_repeat_infinity", "Always"), "1", "3", "5"};
        for (int i = 0; i < REPEAT_COUNTS.length; i++) {
            RadioButton b = new RadioButton(context);
            b.setId(View.generateViewId());
            b.setText(repeatLabels[i]);
            b.setTextColor(Color.WHITE);
            b.setTag(REPEAT_COUNTS[i]);
            repeatGroup.addView(b);
        }
        repeatGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View b = group.findViewById(checkedId);
            if (b != null && listener != null && !settingValues && readyForGif) {
                listener.onRepeatCountChanged((Integer) b.getTag());
            }
        });

        fontGroup = new RadioGroup(context);
        fontGroup.setOrientation(VERTICAL);
        fontGroup.setPadding(dp(24), dp(8), dp(24), dp(8));
        fontGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View b = group.findViewById(checkedId);
            if (b != null && b.getTag() instanceof FineFont && listener != null && !settingValues) {
                currentFont = (FineFont) b.getTag();
                listener.onFontChanged(currentFont);
            }
        });
    }

    /** Delay factor of a speed step (step 15 = 1.0; left slower, right faster). */
    public static float toDelay(int step) {
        float speed = (float) Math.pow(2, (step - SPEED_STEPS / 2f) / (SPEED_STEPS / 4f));
        return Math.round(100f / speed) / 100f;
    }

    public static int toSpeedStep(float delay) {
        if (delay <= 0) delay = 1f;
        double step = -Math.log(delay) / Math.log(2) * (SPEED_STEPS / 4f) + SPEED_STEPS / 2f;
        return (int) Math.max(0, Math.min(SPEED_STEPS, Math.round(step)));
    }

    public void setPhotoEditListener(PhotoEditListener listener) {
        this.listener = listener;
    }

    /** Builds the tabs for a photo or a GIF. */
    public void setView(boolean isGif) {
        setMode(isGif ? MODE_GIF : MODE_PHOTO);
    }

    public void setMode(int mode) {
        this.mode = mode;
        tabBar.removeAllViews();
        tabs.clear();
        tabMenus.clear();
        if (mode == MODE_GIF) {
            addTab(MENU_OPACITY, text("fassdk_theme_menu_opacity", "Opacity"));
            addTab(MENU_SPEED, text("fassdk_theme_menu_speed", "Speed"));
            addTab(MENU_REPEAT, text("fassdk_theme_menu_repeat", "Repeat"));
        } else {
            if (mode == MODE_PHOTO) addTab(MENU_EFFECTS, text("fassdk_theme_menu_effects", "Effects"));
            addTab(MENU_OPACITY, text("fassdk_theme_menu_opacity", "Opacity"));
            addTab(MENU_BLUR, text("fassdk_theme_menu_blur", "Blur"));
            addTab(MENU_FONT, text("fassdk_theme_menu_font", "Font"));
        }
        if (!tabMenus.contains(currentMenu)) currentMenu = tabMenus.get(0);
        showMenu(currentMenu);
    }

    private void addTab(final int menu, String label) {
        TextView tab = new TextView(getContext());
        tab.setText(label);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(Color.WHITE);
        tab.setOnClickListener(v -> showMenu(menu));
        tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        tabs.add(tab);
        tabMenus.add(menu);
    }

    /** Shows the menu of a tab. */
    public void showMenu(int menu) {
        currentMenu = menu;
        content.removeAllViews();
        View v;
        switch (menu) {
            case MENU_EFFECTS:
                v = effectsList;
                break;
            case MENU_BLUR:
                v = blurSeekBar;
                break;
            case MENU_FONT:
                v = fontGroup;
                break;
            case MENU_SPEED:
                v = speedSeekBar;
                break;
            case MENU_REPEAT:
                v = repeatGroup;
                break;
            default:
                v = opacitySeekBar;
        }
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        content.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(tabMenus.get(i) == menu);
            tabs.get(i).setAlpha(tabMenus.get(i) == menu ? 1f : 0.6f);
        }
    }

    /** Shows the menu again (e.g. back from another screen). */
    public void setBottomMenu() {
        if (!tabMenus.isEmpty()) showMenu(currentMenu);
    }

    public void setSeekbarValueForThemeOpacity(final int opacity) {
        post(() -> {
            settingValues = true;
            opacitySeekBar.setProgress(opacity);
            settingValues = false;
        });
    }

    public void setSeekbarValueForBlur(final int blur) {
        post(() -> {
            settingValues = true;
            blurSeekBar.setProgress(blur);
            settingValues = false;
        });
    }

    public void setSeekBarValueForDelay(final float delay) {
        post(() -> {
            settingValues = true;
            speedSeekBar.setProgress(toSpeedStep(delay));
            settingValues = false;
        });
    }

    /** Selects the effect in the list (and its amount) without reporting it as the user's choice. */
    public void setFilter(final GPUImageFilterTools.FilterData data, final int value) {
        if (data == null) return;
        post(() -> {
            settingValues = true;
            effectsAdapter.setFilter(data);
            settingValues = false;
        });
    }

    /** The fonts offered are the default font and the font in use. */
    public void setCurrentFont(final FineFont font) {
        post(() -> {
            settingValues = true;
            currentFont = font;
            fontGroup.removeAllViews();
            List<FineFont> fonts = new ArrayList<>();
            FineFont def = new FineFont();
            def.id = -1;
            def.name = text("fassdk_default", "Default");
            fonts.add(def);
            if (font != null && font.id != -1) fonts.add(font);
            for (FineFont f : fonts) {
                RadioButton b = new RadioButton(getContext());
                b.setId(View.generateViewId());
                b.setText(f.name);
                b.setTextColor(Color.WHITE);
                b.setTag(f);
                fontGroup.addView(b);
                if (font == null ? f.id == -1 : f.id == font.id) fontGroup.check(b.getId());
            }
            settingValues = false;
        });
    }

    public void isReadyForGif(boolean ready) {
        readyForGif = ready;
    }

    public void setRepeatCount(final int count) {
        post(() -> {
            settingValues = true;
            for (int i = 0; i < repeatGroup.getChildCount(); i++) {
                View b = repeatGroup.getChildAt(i);
                if (((Integer) b.getTag()) == count) repeatGroup.check(b.getId());
            }
            settingValues = false;
        });
    }

    /** The photo the effect thumbnails are made from. */
    public void setSampleImage(Bitmap bitmap) {
        if (bitmap != null) effectsAdapter.setSampleImage(bitmap);
    }

    private static class Change implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
