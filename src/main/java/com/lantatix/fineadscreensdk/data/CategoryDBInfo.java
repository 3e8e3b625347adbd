package com.lantatix.fineadscreensdk.data;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 카테고리별 컨텐츠 디비 정보 (ConfigManager에 JSON으로 저장)
 * <p>
 * db_version: 단말에 받아둔 디비 버전 ("required"는 강제 업데이트 요청), server_version/db_url: 설정 서버가 알려준 최신 디비
 */
public class CategoryDBInfo extends GSONData {
    private String category_id;
    private String db_version;
    private String server_version;
    private String db_url;

    public CategoryDBInfo(String categoryID, String dbVersion) {
        this.category_id = categoryID;
        this.db_version = dbVersion;
    }

    /**
     * @return 저장된 JSON이 비었거나 깨진 경우 null
     */
    public static CategoryDBInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, CategoryDBInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getCategoryID() {
        return category_id;
    }

    public String getDBVersion() {
        return db_version;
    }

    public void setDBVersion(String dbVersion) {
        this.db_version = dbVersion;
    }

    public String getServerVersion() {
        return server_version;
    }

    public void setServerVersion(String serverVersion) {
        this.server_version = serverVersion;
    }

    public String getDBUrl() {
        return db_url;
    }

    public void setDBUrl(String dbUrl) {
        this.db_url = dbUrl;
    }

    /**
     * 받아둔 디비가 없거나, 강제 업데이트가 요청되었거나, 서버 버전과 다르면 다운로드가 필요하다.
     */
    public boolean isRequiredDownloadDB() {
        if (TextUtils.isEmpty(db_version) || "required".equals(db_version)) return true;
        return !TextUtils.isEmpty(server_version) && !server_version.equals(db_version);
    }
}
