package com.lantatix.finechubsdk.data;

/** A news category of the hub. */
public class CategoryItem {
    public String categoryId;
    public String categoryName;
    /** chosen by the user to be shown (CategoryLoader marks it from the saved choice) */
    public boolean enable = true;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
