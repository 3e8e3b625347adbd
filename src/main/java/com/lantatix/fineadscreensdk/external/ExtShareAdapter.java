package com.lantatix.fineadscreensdk.external;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.lantatix.util.LogUtil;

/**
 * "Share this app" of the host app. The host provides its own adapter: the class named by the
 * manifest meta-data "ExtShareAdapter" (a leading "." is prefixed with the package), or else
 * {package}.ShareAppAdapter, built with a (Context) constructor. Without one, the app's name and
 * store link are shared.
 */
public abstract class ExtShareAdapter {

    public static final String META_DATA_NAME = "ExtShareAdapter";

    /** The text that is shared. */
    public abstract String getMessage();

    /** Opens the share chooser with getMessage(). */
    public abstract void showShare();

    public static ExtShareAdapter getShareAdapter(Context context) {
        String className = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null)
                className = meta.getString(META_DATA_NAME);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        if (TextUtils.isEmpty(className))
            className = context.getPackageName() + ".ShareAppAdapter";
        else if (className.startsWith("."))
            className = context.getPackageName() + className;
        try {
            Object adapter = Class.forName(className).getConstructor(Context.class).newInstance(context);
            if (adapter instanceof ExtShareAdapter)
                return (ExtShareAdapter) adapter;
        } catch (ClassNotFoundException e) {
            LogUtil.d("ExtShareAdapter", "no share adapter " + className + ", sharing the app link");
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return new DefaultShareAdapter(context);
    }

    /** Shares the app's name and its store page. */
    static class DefaultShareAdapter extends ExtShareAdapter {
        private final Context context;

        DefaultShareAdapter(Context context) {
            this.context = context;
        }

        @Override
        public String getMessage() {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            return name + "\nmarket://details?id=" + context.getPackageName();
        }

        @Override
        public void showShare() {
            try {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, getMessage());
                Intent chooser = Intent.createChooser(send, context.getApplicationInfo().loadLabel(context.getPackageManager()));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }
}
