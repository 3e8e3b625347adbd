package com.lantatix.fineadscreensdk.config;

import android.content.Context;

import com.lantatix.fineadscreensdk.data.CategoryDBInfo;
import com.lantatix.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 설정 서버가 알려준 주소에서 카테고리 컨텐츠 디비 파일(<category>.edb)을 내려받는다.
 */
public class ScreenCategoryDBLoader {
    private static final String TAG = "ScreenCategoryDBLoader";

    private static ScreenCategoryDBLoader mInstance;
    private final Context mContext;

    private ScreenCategoryDBLoader(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ScreenCategoryDBLoader getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ScreenCategoryDBLoader(context);
        }
        return mInstance;
    }

    /**
     * 다운로드가 필요한 카테고리 디비를 받는다.
     * <p>
     * listener: 1 하나 이상 새로 받음, 0 받을 것이 없음, -1 다운로드 실패 (main thread)
     */
    public void doUpdateDB(final String[] categories, final ScreenCategoryDBListener listener) {
        new Thread() {
            @Override
            public void run() {
                int result = 0;
                ConfigManager configManager = ConfigManager.getInstance(mContext);
                ScreenContentsManager contentsManager = ScreenContentsManager.getInstance(mContext);
                synchronized (ScreenCategoryDBLoader.this) {
                    for (String categoryID : categories) {
                        CategoryDBInfo info = configManager.getCategoryDBInfo(categoryID);
                        if (info == null || info.getDBUrl() == null) {
                            result = -1;
                            continue;
                        }
                        if (!info.isRequiredDownloadDB() && contentsManager.isDBFileExist(categoryID)) {
                            continue;
                        }
                        try {
                            download(info.getDBUrl(), mContext.getDatabasePath(ScreenContentsManager.getDBFileName(categoryID)));
                            info.setDBVersion(info.getServerVersion());
                            configManager.setCategoryDBInfo(categoryID, info.toString());
                            if (result == 0) result = 1;
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                            result = -1;
                        }
                    }
                }
                LogUtil.e(TAG, "doUpdateDB : " + result);
                ConfigClient.deliver(listener, result);
            }
        }.start();
    }

    /**
     * 임시 파일로 받은 뒤 바꿔치기하여, 받다가 실패해도 기존 디비는 그대로 둔다.
     */
    private void download(String url, File target) throws Exception {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        File tmp = new File(target.getAbsolutePath() + ".download");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode() + " : " + url);
            }
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            out.close();
            in.close();
        } finally {
            conn.disconnect();
        }
        if (target.exists() && !target.delete()) {
            throw new java.io.IOException("cannot replace " + target);
        }
        if (!tmp.renameTo(target)) {
            throw new java.io.IOException("cannot move " + tmp + " to " + target);
        }
    }
}
