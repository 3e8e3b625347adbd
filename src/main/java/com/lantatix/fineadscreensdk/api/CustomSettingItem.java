package com.lantatix.fineadscreensdk.api;

import android.view.View;

/**
 * An entry that a contents loader or the host app adds to the SDK's settings: a plain entry (click)
 * or a switch (change, isChecked), with an optional icon, summary, option text or option view, a
 * "new" badge, and the group (categoryID) it is listed in.
 */
public class CustomSettingItem {
    public String title;
    public String summary;
    /** icon resource, 0: none */
    public int iconRcsID = 0;
    public OnCustomSettingClickListener clickListner;
    /** not null: the entry is a switch */
    public OnCustomSettingChangeListener changeListner;
    public boolean isChecked;
    /** the group the entry is listed in (0: the first) */
    public int categoryID = 0;
    /** a short value shown at the end of the entry */
    public String option;
    /** a view shown under the entry (its own controls) */
    public View mCustomSettingView;
    public boolean isNew = false;

    public CustomSettingItem(String title, String summary, OnCustomSettingClickListener clickListner,
                             OnCustomSettingChangeListener changeListner, boolean isChecked) {
        this(title, summary, clickListner, changeListner, isChecked, 0);
    }

    public CustomSettingItem(String title, String summary, OnCustomSettingClickListener clickListner,
                             OnCustomSettingChangeListener changeListner, boolean isChecked, int categoryID) {
        this.title = title;
        this.summary = summary;
        this.clickListner = clickListner;
        this.changeListner = changeListner;
        this.isChecked = isChecked;
        this.categoryID = categoryID;
    }

    public CustomSettingItem(String title, String summary, int iconRcsID, OnCustomSettingClickListener clickListner,
                             OnCustomSettingChangeListener changeListner, boolean isChecked) {
        this(title, summary, clickListner, changeListner, isChecked, 0);
        this.iconRcsID = iconRcsID;
    }

    public String getOptionValue() {
        return option;
    }

    public void setOptionValue(String option) {
        this.option = option;
    }

    public View getOptionView() {
        return mCustomSettingView;
    }

    public void setOptionView(View view) {
        this.mCustomSettingView = view;
    }

    /** builds an entry step by step */
    public static final class Builder {
        private String title;
        private String summary;
        private OnCustomSettingClickListener clickListner;
        private String option;
        private boolean isNew;

        private Builder() {
        }

        public static Builder aCustomSettingItem() {
            return new Builder();
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withClickListner(OnCustomSettingClickListener clickListner) {
            this.clickListner = clickListner;
            return this;
        }

        public Builder withOption(String option) {
            this.option = option;
            return this;
        }

        public Builder withIsNew(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        public CustomSettingItem build() {
            CustomSettingItem item = new CustomSettingItem(title, summary, clickListner, null, false);
            item.option = option;
            item.isNew = isNew;
            return item;
        }
    }
}
