/*
 * Holds a question id paired with a bookmark flag, as read back from stored JSON and written to
 * the database during migration.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.model;

public class CommonsenseBookmarkModel {
    int id;
    boolean isBookmark;

    /**
     * Gives a placeholder state of id -1 and not bookmarked; Gson can also use this no-argument
     * constructor when it builds models from JSON.
     */
    public CommonsenseBookmarkModel() {
        id = -1;
        isBookmark = false;
    }

    public CommonsenseBookmarkModel(int id, boolean isBookmark) {
        this.id = id;
        this.isBookmark = isBookmark;
    }

    public int getId() {
        return id;
    }

    public boolean isBookmark() {
        return isBookmark;
    }

    public void setBookmark(boolean bookmark) {
        isBookmark = bookmark;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CommonsenseBookmarkModel{" +
                "id=" + id +
                ", isBookmark=" + isBookmark +
                '}';
    }
}
