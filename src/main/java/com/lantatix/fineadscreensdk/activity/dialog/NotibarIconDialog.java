/*
 * Shows a bottom settings list with two notification-bar icon choices, a current-weather icon and
 * a temperature icon, and saves the chosen one when Apply is pressed. The constructor builds the
 * two IconItem rows and the adapter, and bindViews later attaches that adapter to the inherited
 * recyclerView. Rows and the dialog share selectedIconIndex. Tapping a row writes its position
 * there and redraws the list, and the Apply button reads it back, stores it, restarts the screen
 * service and tells the owner. Static accessors let the inner classes reach the dialog's fields.
 */
package com.lantatix.fineadscreensdk.activity.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvarel.english.db.AppDatabase;
import com.lantatix.fineadscreensdk.service.EnglishScreenService;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.valdavia.weatherlibrary.data.WeatherNotiData;
import com.valdavia.weatherlibrary.util.WeatherNotiManager;

import java.util.ArrayList;

public class NotibarIconDialog extends BottomSettingDialog {
    public IconAdapter adapter;
    public ArrayList<IconItem> icons;
    /**
     * Field initializers run after the superclass constructor returns, so the stored choice is
     * read from the inherited database at that point. The value is used as a list position: 0 for
     * the weather icon, 1 for the temperature icon.
     */
    public int selectedIconIndex = database.getNotibarWeatherIcon();

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public ImageView iv_icon;
        public RadioButton rb_select;
        public int position;

        public IconViewHolder(View itemView) {
            super(itemView);

            iv_icon = itemView.findViewById(resourceLoader.id.get("iv_icon"));
            tv_title = itemView.findViewById(resourceLoader.id.get("tv_title"));
            rb_select = itemView.findViewById(resourceLoader.id.get("rb_select"));
            // The radio button only mirrors state; with it unclickable, taps fall through to the
            // row listener below, which is the one place the selection changes.
            rb_select.setClickable(false);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // position is the value last set by bind, so the tap selects the row as
                        // currently drawn. notifyDataSetChanged then rebinds every row, so only
                        // the new position shows as checked.
                        setSelectedIconIndex(NotibarIconDialog.this, position);
                        getAdapter(NotibarIconDialog.this).notifyDataSetChanged();
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
            }); // end setOnClickListener
        } // end IconViewHolder constructor

        /**
         * isSelected is computed by the adapter from selectedIconIndex, and both the row's
         * selected state and the radio check follow it on every bind.
         */
        public void bind(int position, IconItem icon, boolean isSelected) {
            this.position = position;
            itemView.setSelected(isSelected);
            try {
                iv_icon.setImageResource(icon.iconResId);
                // The tint is applied after the image is set, so both icons are drawn in the list
                // sub-text colour whatever colours the drawable holds.
                GraphicsUtil.setImageColorImageView(iv_icon, resourceLoader.getColor("fassdk_setting_list_sub_text"));

                // The label is looked up by iconId (0 or 1), not by list position, though the two
                // match for the rows built in the constructor.
                tv_title.setText(AppDatabase.getDatabase(themeContext).getNotibarWeatherIconName(icon.iconId));

                if (isSelected) {
                    rb_select.setChecked(true);
                } else {
                    rb_select.setChecked(false);
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        } // end bind
    }

    public class IconAdapter extends RecyclerView.Adapter<IconViewHolder> {

        @NonNull
        @Override
        public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = resourceLoader.inflateLayout(themeContext, "fassdk_view_setting_notibar_icon_item", parent, false);
            IconViewHolder holder = new IconViewHolder(view);
            // Holders are kept out of the recycled pool instead of being reused for other rows.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
            // Both the item and the selected flag come from the dialog's shared state at bind
            // time. For example, with selectedIconIndex 1, row 0 binds unchecked and row 1
            // checked.
            holder.bind(position, getIcons(getDialog()).get(position), position == getSelectedIconIndex(getDialog()));
        }

        @Override
        public int getItemCount() {
            try {
                // If the lookup throws, the list reports zero rows instead of failing.
                return getIcons(getDialog()).size();
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            return 0;
        }

        private NotibarIconDialog getDialog() {
            return NotibarIconDialog.this;
        }
    }

    public class IconItem {
        public int iconId, iconResId;

        public IconItem(int iconId, int iconResId) {
            this.iconId = iconId;
            this.iconResId = iconResId;
        }
    }

    public NotibarIconDialog(@NonNull Context context) {
        super(context);

        // These fixed status-bar icons are the fallback when the live weather lookup below throws.
        int weatherIcon = resourceLoader.drawable.get("fassdk_weather_statusbar_icon_001");
        int temperatureIcon = resourceLoader.drawable.get("fassdk_weather_statusbar_icon_002");

        try {

            // If the first lookup succeeds and the second throws, weatherIcon shows the current
            // weather and temperatureIcon keeps its default.
            WeatherNotiData data = WeatherNotiManager.getInstance().getWeatherNotiData(themeContext, 1);

            weatherIcon = resourceLoader.drawable.get(data.getStatusWeatherIconResName());
            temperatureIcon = resourceLoader.drawable.get(data.getStatusTempIconResName());
        }catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        icons = new ArrayList<>();
        // Row order fixes what the stored index means: position 0 holds iconId 0 with the weather
        // drawable, and position 1 holds iconId 1 with the temperature drawable.
        icons.add(new IconItem(0, weatherIcon));
        icons.add(new IconItem(1, temperatureIcon));

        // The adapter is created here, before bindViews runs and attaches it to the list.
        adapter = new IconAdapter();

        setPositiveButton(resourceLoader.getString("fassdk_apply"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The selected position itself is persisted, so a stored 0 or 1 maps straight
                    // back to the rows above when the dialog is next built.
                    database.setNotibarWeatherIcon(getSelectedIconIndex(NotibarIconDialog.this));
                    EnglishScreenService.startService(getContext(), true);

                    if (owner != null) {
                        owner.onSettingChanged();
                    }

                    // Any index other than 0 is logged as the temperature choice.
                    FirebaseAnalyticsHelper.getInstance(getContext()).writeLog(getSelectedIconIndex(NotibarIconDialog.this) == 0 ? "SETTING_NOTIBAR_ICON_WEATHER" : "SETTING_NOTIBAR_ICON_TEMP");
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }

                // dismiss sits outside the try, so the dialog closes even if saving, restarting or
                // logging threw.
                dismiss();
            }
        });
    }

    public static IconAdapter getAdapter(NotibarIconDialog dialog) {
        return dialog.adapter;
    }

    public static ArrayList<IconItem> getIcons(NotibarIconDialog dialog) {
        return dialog.icons;
    }

    public static int getSelectedIconIndex(NotibarIconDialog dialog) {
        return dialog.selectedIconIndex;
    }

    public static void setSelectedIconIndex(NotibarIconDialog dialog, int selectedIconIndex) {
        dialog.selectedIconIndex = selectedIconIndex;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        try {
            // Errors while setting the title or wiring the list are logged rather than thrown.
            setTitle(resourceLoader.getString("fassdk_setting_notibar_icon"));

            setCanceledOnTouchOutside(true);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }
}
