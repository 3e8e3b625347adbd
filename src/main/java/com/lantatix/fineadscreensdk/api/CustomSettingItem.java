package com.lantatix.fineadscreensdk.api;

import android.view.View;

/**
 * 설정 화면에 더해지는 사용자 설정 항목 (호스트 앱의 FineScreenConfigurator, 컨텐츠 로더의 getContenstSetting)
 */
public class CustomSettingItem {
    public String title;
    public String summary;
    public String option;
    public int iconRcsID;
    public OnCustomSettingClickListener clickListner;
    public OnCustomSettingChangeListener changeListner;
    public boolean isChecked;
    public boolean isNew;
    public int categoryID;
    public View mCustomSettingView;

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

    public static final class Builder {
        private String title;
        private String option;
        private OnCustomSettingClickListener clickListner;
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
            CustomSettingItem item = new CustomSettingItem(title, null, clickListner, null, false);
            item.option = option;
            item.isNew = isNew;
            return item;
        }
    }
}
