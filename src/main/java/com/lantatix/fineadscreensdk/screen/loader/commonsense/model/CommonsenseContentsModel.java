package com.lantatix.fineadscreensdk.screen.loader.commonsense.model;

import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;

import java.util.List;

/**
 * An incremental update of the commonsense database, read from JSON:
 * {"resultCode":201?, "category":[{id,title}...], "contents":{"insert":[CommonsenseModel...], "remove":[id...]}}.
 * resultCode 201 asks for the whole database file to be downloaded again first.
 */
public class CommonsenseContentsModel {
    private Integer resultCode;
    private List<CommonCategoryModel> category;
    private Contents contents;

    public Integer getResultCode() {
        return resultCode;
    }

    public List<CommonCategoryModel> getCategory() {
        return category;
    }

    public Contents getContents() {
        return contents;
    }

    public static class Contents {
        private List<CommonsenseModel> insert;
        private List<Integer> remove;

        public List<CommonsenseModel> getInsert() {
            return insert;
        }

        public List<Integer> getRemove() {
            return remove;
        }
    }
}
