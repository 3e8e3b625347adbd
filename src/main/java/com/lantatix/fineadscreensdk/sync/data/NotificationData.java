package com.lantatix.fineadscreensdk.sync.data;

import com.lantatix.fineadscreensdk.data.GSONData;

/**
 * 푸시 처리시에 사용할 Noti data
 */
public class NotificationData extends GSONData {

	/**
	 * Unset strings stay null and the color stays 0.
	 */
	private String image_url;
	private String contents_text;
	private int app_name_text_color;
    /**
     * Instances come only from Builder; values are copied at build time, so later builder calls do
     * not change a built object.
     */
    private NotificationData(Builder builder) {
        image_url = builder.imageUrl;
        contents_text = builder.contentsText;
        app_name_text_color = builder.appNameTextColor;
    }

    public String getImageURL(){
    	return image_url;
	}

	public String getContentsText() {
		return contents_text;
	}

	public int getAppNameTextColor(){
    	return app_name_text_color;
	}

    /**
     * {@code NotificationData} builder static inner class.
     */
    public static class Builder {
        private String imageUrl = null;
        private String contentsText = null;
        /**
         * 0 is the default when no color is set, so callers cannot tell it from an explicit 0.
         */
        private int appNameTextColor = 0;

        /**
         * Returns a {@code NotificationData} built from the parameters previously set.
         *
         * @return a {@code NotificationData} built with parameters of this {@code NotificationData.Builder}
         */
        public NotificationData build() {
            return new NotificationData(this);
        }

		public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
		}

        public Builder setContentsText(String contentsText) {
            this.contentsText = contentsText;
            return this;
        }

		public Builder setAppNameTextColor(int appNameTextColor) {
            this.appNameTextColor = appNameTextColor;
            return this;
		}
    }
}
