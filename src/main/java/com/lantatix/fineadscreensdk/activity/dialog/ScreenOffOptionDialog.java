/*
 * Lets the user pick how long the lock screen stays off (one hour, 24 hours or indefinitely) and
 * applies that choice whenever the dialog is dismissed. initData builds the three OptionItem rows
 * in the constructor. bindViews finds the list in the custom layout, attaches a new adapter and
 * installs the dismiss and cancel listeners. Rows and the dialog share selectedIndex: tapping a
 * row sets it, and applySelection reads it on dismiss to update the database, log the choice and
 * notify owner2. The Apply button only dismisses, so saving runs through the dismiss listener.
 */
package com.lantatix.fineadscreensdk.activity.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.service.EnglishScreenService;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;

import java.util.ArrayList;

public class ScreenOffOptionDialog extends BottomSettingDialog {
    public OptionAdapter adapter;
    public ArrayList<OptionItem> options;
    /**
     * Starts at 0, so the one-hour row is checked when the dialog opens and is what Apply saves if
     * no row is tapped.
     */
    public int selectedIndex = 0;
    public TextView subtitleView;
    /**
     * Holds the owner passed to setOwner; applySelection notifies this field, not the inherited
     * owner.
     */
    public CommonDialogOwner owner2;
    public RecyclerView optionList;

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title, tv_option;
        public LinearLayout ll_option;
        public ImageView iv_icon;
        public RadioButton rb_select;
        public int position;
        public StateListDrawable radioDrawable;

        public OptionViewHolder(View root) {
            super(root);

            tv_title = root.findViewById(resourceLoader.id.get("tv_title"));
            tv_option = root.findViewById(resourceLoader.id.get("tv_option"));
            ll_option = root.findViewById(resourceLoader.id.get("ll_option"));
            rb_select = root.findViewById(resourceLoader.id.get("rb_select"));
            // The radio button is display only; row taps reach the listener set on root below.
            rb_select.setClickable(false);

            // When a theme radio drawable is returned it replaces the button image; on null the
            // layout's own drawable stays.
            radioDrawable = GraphicsUtil.getThemeRadioDrawable(getContext());
            if (radioDrawable != null) {
                rb_select.setButtonDrawable(radioDrawable);
            }

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Writes the tapped row's position, as set by the last bind, then rebinds
                        // all rows so the bold title and checked radio move to it.
                        setSelectedIndex(ScreenOffOptionDialog.this, position);
                        getAdapter(ScreenOffOptionDialog.this).notifyDataSetChanged();
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
            }); // end setOnClickListener
        } // end OptionViewHolder constructor

        public void bind(int position, OptionItem optionItem, boolean isSelected) {
            this.position = position;
            itemView.setSelected(isSelected);
            try {
                tv_title.setText(optionItem.title);
                // The option line is hidden on every row in this dialog, so only the title and the
                // radio button are shown.
                ll_option.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(optionItem.subTitle)) {
                    tv_option.setText(optionItem.subTitle);
                }

                if (isSelected) {
                    rb_select.setChecked(true);
                    // The selected row is marked by both its radio button and a bold title; other
                    // rows are set back to normal weight so a previously bold title is cleared.
                    tv_title.setTypeface(null, Typeface.BOLD);
                } else {
                    rb_select.setChecked(false);
                    tv_title.setTypeface(null, Typeface.NORMAL);
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        } // end bind
    }

    public class OptionAdapter extends RecyclerView.Adapter<OptionViewHolder> {

        @NonNull
        @Override
        public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = resourceLoader.inflateLayout(themeContext, "fassdk_view_setting_single_choice_item_end", parent, false);
            OptionViewHolder holder = new OptionViewHolder(view);
            // Holders are kept out of the recycled pool instead of being reused for other rows.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
            // Selection is computed at bind time from the shared index. With selectedIndex -1, no
            // position matches and no row is checked.
            holder.bind(position, getOptions(getDialog()).get(position), position == getSelectedIndex(getDialog()));
        }

        @Override
        public int getItemCount() {
            try {
                // A failed lookup reports an empty list rather than throwing.
                return getOptions(getDialog()).size();
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            return 0;
        }

        private ScreenOffOptionDialog getDialog() {
            return ScreenOffOptionDialog.this;
        }
    }

    public class OptionItem {
        public int optionId;
        public String title;
        public String subTitle;

        public OptionItem(int optionId, String title, String subTitle) {
            this.optionId = optionId;
            this.title = title;
            this.subTitle = subTitle;
        }
    }

    public ScreenOffOptionDialog(@NonNull Context context) {
        super(context);
        // Options are built first so the list already has its rows when the adapter is later
        // created and asked for its size.
        initData();
        // Sets the layout whose rv_list view bindViews attaches the adapter to.
        setContentView(resourceLoader.inflateLayout(themeContext, "fassdk_view_setting_dialog_screen_off_option"));

        setPositiveButton(resourceLoader.getString("fassdk_apply"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the dismiss listener set in bindViews performs applySelection.
                dismiss();
            }
        });

    }

    public static OptionAdapter getAdapter(ScreenOffOptionDialog dialog) {
        return dialog.adapter;
    }

    public static ArrayList<OptionItem> getOptions(ScreenOffOptionDialog dialog) {
        return dialog.options;
    }

    public static int getSelectedIndex(ScreenOffOptionDialog dialog) {
        return dialog.selectedIndex;
    }

    public static void setSelectedIndex(ScreenOffOptionDialog dialog, int selectedIndex) {
        dialog.selectedIndex = selectedIndex;
    }

    private void initData() {
        options = new ArrayList<>();
        // List position equals optionId, and applySelection keys on position: 0 means one hour, 1
        // means 24 hours, and 2 disables the lock screen.
        options.add(new OptionItem(0, resourceLoader.getString("fassdk_screen_off_1_hour"), resourceLoader.getString("fassdk_screen_option_continue_sub")));
        options.add(new OptionItem(1, resourceLoader.getString("fassdk_screen_off_24_hour"), resourceLoader.getString("fassdk_screen_option_today_sub")));
        options.add(new OptionItem(2, resourceLoader.getString("fassdk_screen_off_forever"), resourceLoader.getString("fassdk_screen_option_title")));
    }

    @Override
    public void bindViews() {
        super.bindViews();

        try {
            subtitleView = findViewById(resourceLoader.id.get("tv_title_sub"));

            optionList = findViewById(resourceLoader.id.get("rv_list"));
            optionList.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new OptionAdapter();
            optionList.setAdapter(adapter);

            setTitle(resourceLoader.getString("fassdk_screen_off_period"));

            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtil.e("onDismiss", "onDismiss");
                    // Runs on every dismissal, whether from Apply, cancel or a direct dismiss
                    // call, so the current selectedIndex is applied each time.
                    applySelection();
                }
            });

            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Setting -1 before dismissing makes applySelection match no branch, so
                    // nothing is written or logged, though owner2 is still notified.
                    setSelectedIndex(ScreenOffOptionDialog.this, -1);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public final void applySelection() {
        String logKey = "";
        // Branches are checked in the order 1, 0, 2. For example, selectedIndex 0 calls
        // setLockScreenDisableDate(1) and logs "1", while 1 calls the no-argument form and logs
        // "24".
        if (selectedIndex == 1) {
            database.setLockScreenDisableDate();
            logKey = "24";
        } else if (selectedIndex == 0) {
            database.setLockScreenDisableDate(1);
            logKey = "1";
        } else if (selectedIndex == 2) {
            database.enableLockScreen(false);
            // Only the indefinite option restarts the screen service; the two timed options just
            // record a disable date.
            EnglishScreenService.startService(getContext(), true);
            logKey = "forever";
        }
        // An empty key marks an index outside 0 to 2, such as the -1 set on cancel, and suppresses
        // the analytics event.
        if (!TextUtils.isEmpty(logKey)) {
            FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("SETTING_LOCK_SCREEN_OFF_TIME_POPUP_APPLY", logKey);
        }
        if (owner2 != null) {
            owner2.onSettingChanged();
        }
    }

    @Override
    public void setOwner(CommonDialogOwner owner) {
        // Overrides the inherited setter to store into owner2; the inherited owner field is not
        // changed by this call.
        this.owner2 = owner;
    }
}
