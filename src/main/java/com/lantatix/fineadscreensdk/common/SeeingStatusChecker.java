/*
 * Picks the list position of the next learning item to show for a database helper and hands that
 * item's id to the helper as notification data. checkIsSeeing first handles a pending all-seen
 * reset by posting a toast that names the content type. It then rebuilds the list table if the
 * list changed and takes the position from getOrderForCompare, or otherwise from getOrder.
 */
package com.lantatix.fineadscreensdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;

/**
 * SCREEN 잠금화면 학습 컨텐츠 표시 여부를 체크하는 Class
 */

public class SeeingStatusChecker {

    /**
     * Reset to 0 at the start of each checkIsSeeing call, so it holds only the last result.
     */
    private int mListIndex = 0;

    private void checkSeeingAll(final Context context, final CommonDatabaseHelper cdbHelper) {
        if (cdbHelper.isSeeingAll()) {
            if (cdbHelper instanceof CommonsenseDatabase) {
                showToastForReset(context, ResourceLoader.createInstance(context).getString("fassdk_commonsense_selected"));
            } else if (cdbHelper instanceof IdiomDatabase) {
                showToastForReset(context, ResourceLoader.createInstance(context).getString("fassdk_idiom_"));
            } else if (cdbHelper instanceof ChunjamunDatabase) {
                showToastForReset(context, ResourceLoader.createInstance(context).getString("fassdk_chunjamun_"));
            }
        }
        // Cleared whether or not the flag was set, so the reset toast appears once per raised
        // flag; helpers of other types get no toast.
        cdbHelper.setIsSeeingAll(false);
    }

    private void showToastForReset(final Context context, final String type) {
        // Posting to the main looper lets this be called from a background thread, since a Toast
        // must be shown on a thread with a looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String notiMessage = context.getResources().getString(RManager.getStringID(context, "fassdk_common_reset_noti"), type);
                Toast.makeText(context, notiMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public int checkIsSeeing(final Context context, final CommonDatabaseHelper cdbHelper) {
        mListIndex = 0;

        // 모두 본 데이터 초기화 확인
        checkSeeingAll(context, cdbHelper);

        if (cdbHelper.isChangedList()) {
            cdbHelper.setIsChangedList(false);
            // For CommonsenseDatabase the table is rebuilt only when the category also changed,
            // and that flag is cleared; other helper types always rebuild on a list change.
            if (cdbHelper instanceof CommonsenseDatabase) {
                if (cdbHelper.isChangedCategory()) {
                    cdbHelper.setIsChangedCategory(false);
                    cdbHelper.createListTable();
                }
            } else {
                cdbHelper.createListTable();
            }
            mListIndex = cdbHelper.getOrderForCompare();
            LogUtil.e("", "checkIsSeeing >>> getOrderForCompare : " + mListIndex);

        } else {
            mListIndex = cdbHelper.getOrder();
            LogUtil.e("", "checkIsSeeing >>> getOrder : " + mListIndex);
        }
        cdbHelper.setNotiData(cdbHelper.getIdFromPosition(mListIndex));

        return mListIndex;
    }


}
