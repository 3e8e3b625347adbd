package com.lantatix.fineadscreensdk.screen.loader.humor;

/**
 * One page of the humor carousel: type 0 is a humor item (title, description, landing URL and
 * image URL from a HUMOR_TABLE row), type 1 an ad slot with no content.
 */
public class HumorData {
    private int type = 0;
    private String humorTitle;
    private String humorDescription;
    private String humorUrl;
    private String humorImageUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHumorTitle() {
        return humorTitle;
    }

    public void setHumorTitle(String humorTitle) {
        this.humorTitle = humorTitle;
    }

    public String getHumorDescription() {
        return humorDescription;
    }

    public void setHumorDescription(String humorDescription) {
        this.humorDescription = humorDescription;
    }

    public String getHumorUrl() {
        return humorUrl;
    }

    public void setHumorUrl(String humorUrl) {
        this.humorUrl = humorUrl;
    }

    public String getHumorImageUrl() {
        return humorImageUrl;
    }

    public void setHumorImageUrl(String humorImageUrl) {
        this.humorImageUrl = humorImageUrl;
    }
}
