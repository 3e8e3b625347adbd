/*
 * Asks the user to leave the lock screen as is, turn it off for today, or turn it off altogether,
 * and applies the choice when the dialog is dismissed. initData builds three OptionItem rows in
 * the constructor. bindViews finds the list in the single-choice layout, attaches a new adapter,
 * fills the title and HTML subtitle, and installs the dismiss and cancel listeners. Rows and the
 * dialog share selectedIndex: tapping a row sets it, and applySelection reads it on dismiss to
 * update the database and notify owner. The OK button only dismisses, so closing always goes
 * through applySelection.
 */
package com.lantatix.fineadscreensdk.activity.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Html;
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
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;

import java.util.ArrayList;

public class ScreenOptionDialog extends BaseDialog {
    public OptionAdapter adapter;
    public ArrayList<OptionItem> options;
    /**
     * Starts at -1, so no row is checked when the dialog opens, and pressing OK straight away
     * changes nothing in the database.
     */
    public int selectedIndex = -1;
    public TextView subtitleView;
    /**
     * This class's own owner field, written by setOwner and read by applySelection.
     */
    public CommonDialogOwner owner;
    public RecyclerView optionList;

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title, tv_option;
        public LinearLayout ll_option;
        public ImageView iv_icon;
        public RadioButton rb_select;
        public int position;
        public StateListDrawable radioDrawable;

        public OptionViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(resourceLoader.id.get("tv_title"));
            tv_option = itemView.findViewById(resourceLoader.id.get("tv_option"));
            ll_option = itemView.findViewById(resourceLoader.id.get("ll_option"));
            rb_select = itemView.findViewById(resourceLoader.id.get("rb_select"));
            // The radio button is display only; row taps reach the listener set on itemView below.
            rb_select.setClickable(false);

            radioDrawable = GraphicsUtil.getThemeRadioDrawable(getContext());
            if (radioDrawable != null) {
                rb_select.setButtonDrawable(radioDrawable);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Writes the tapped row's position, as set by the last bind, then rebinds
                        // every row so the check and the open option line move to it.
                        setSelectedIndex(ScreenOptionDialog.this, position);
                        getAdapter(ScreenOptionDialog.this).notifyDataSetChanged();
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

                // Subtitle text is set only when present; with an empty subtitle the view keeps
                // the text it already had.
                if (!TextUtils.isEmpty(optionItem.subTitle)) {
                    tv_option.setText(optionItem.subTitle);
                }

                if (isSelected) {
                    rb_select.setChecked(true);
                    // The option line opens only under the checked row, and only if that row has a
                    // subtitle. For example, tapping row 1 shows its description and hides the
                    // line on every other row.
                    if (!TextUtils.isEmpty(optionItem.subTitle)) {
                        ll_option.setVisibility(View.VISIBLE);
                    }
                } else {
                    rb_select.setChecked(false);
                    ll_option.setVisibility(View.GONE);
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
            View view = resourceLoader.inflateLayout(themeContext, "fassdk_view_setting_single_choice_item", parent, false);
            OptionViewHolder holder = new OptionViewHolder(view);
            // Holders are kept out of the recycled pool instead of being reused for other rows.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
            // With the initial -1 no position matches, so every row binds unchecked until one is
            // tapped.
            holder.bind(position, getOptions(getDialog()).get(position), position == getSelectedIndex(getDialog()));
        }

        @Override
        public int getItemCount() {
            try {
                return getOptions(getDialog()).size();
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            // A failed lookup reports an empty list rather than throwing.
            return 0;
        }

        private ScreenOptionDialog getDialog() {
            return ScreenOptionDialog.this;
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

    public ScreenOptionDialog(@NonNull Context context) {
        super(context);
        // Options are built first so the list already has its rows when bindViews creates the
        // adapter.
        initData();
        setContentView(resourceLoader.inflateLayout(themeContext, "fassdk_view_setting_dialog_single_choice"));

        setPositiveButton(resourceLoader.getString("fassdk_btn_ok"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the dismiss listener set in bindViews performs applySelection.
                dismiss();
            }
        });

    }

    public static OptionAdapter getAdapter(ScreenOptionDialog dialog) {
        return dialog.adapter;
    }

    public static ArrayList<OptionItem> getOptions(ScreenOptionDialog dialog) {
        return dialog.options;
    }

    public static int getSelectedIndex(ScreenOptionDialog dialog) {
        return dialog.selectedIndex;
    }

    public static void setSelectedIndex(ScreenOptionDialog dialog, int selectedIndex) {
        dialog.selectedIndex = selectedIndex;
    }

    private void initData() {
        options = new ArrayList<>();
        // List position equals optionId. applySelection acts on 1 (sets the disable date) and 2
        // (disables the lock screen), while 0 leaves the database untouched.
        options.add(new OptionItem(0, resourceLoader.getString("fassdk_screen_option_continue"), resourceLoader.getString("fassdk_screen_option_continue_sub")));
        options.add(new OptionItem(1, resourceLoader.getString("fassdk_screen_option_today"), resourceLoader.getString("fassdk_screen_option_today_sub")));
        options.add(new OptionItem(2, resourceLoader.getString("fassdk_screen_option_forever"), resourceLoader.getString("fassdk_screen_option_title")));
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

            setTitle(resourceLoader.getString("fassdk_screen_option_title"));

            if (subtitleView != null) {
                // From API 24 the overload that takes a mode flag is used; older versions only
                // have the single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    subtitleView.setText(Html.fromHtml(resourceLoader.getString("fassdk_screen_option_subtitle"), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    subtitleView.setText(Html.fromHtml(resourceLoader.getString("fassdk_screen_option_subtitle")));
                }
            }

            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtil.e("onDismiss", "onDismiss");
                    // Runs on every dismissal, so whatever selection is in effect at close time
                    // gets applied.
                    applySelection();
                }
            });

            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling forces index 0, which applySelection treats as no change; the
                    // owner is still notified.
                    setSelectedIndex(ScreenOptionDialog.this, 0);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public final void applySelection() {
        // For example, selectedIndex 1 calls setLockScreenDisableDate(), 2 disables the lock
        // screen and restarts the screen service, and 0 or -1 reach only the owner notification.
        if (selectedIndex == 1) {
            database.setLockScreenDisableDate();
        } else if (selectedIndex == 2) {
            database.enableLockScreen(false);
            EnglishScreenService.startService(getContext(), true);
        }
        // The owner is notified for every index, including those that changed nothing.
        if (owner != null) {
            owner.onSettingChanged();
        }
    }

    public void setOwner(CommonDialogOwner owner) {
        this.owner = owner;
    }
}
