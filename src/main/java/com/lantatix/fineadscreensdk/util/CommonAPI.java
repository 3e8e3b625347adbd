/*
 * Applies content updates to the screen content databases and announces them through app-local
 * broadcasts. onDatabaseChanged with no JSON reacts to the load, update and error actions by
 * refreshing in-memory lists and broadcasting again. With JSON it parses a
 * CommonsenseContentsModel: result code 201 first forces the database files to be replaced and
 * applies the model in the callback, and any other code applies it straight away through updateDB.
 * registerReceiver listens for those three actions. setSchedule sets a one-shot alarm that sends
 * the JSON to CommonsenseReceiver.
 */
package com.lantatix.fineadscreensdk.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.lantatix.fineadscreensdk.config.ScreenCategoryDBListener;
import com.lantatix.fineadscreensdk.config.ScreenContentsManager;
import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.model.CommonsenseContentsModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.receiver.CommonsenseReceiver;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsensePreferenceManager;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.util.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class CommonAPI {
    public final static String TAG = CommonAPI.class.getSimpleName();

    /**
     * screen영역에서 사용하는 업데이트 요청 코드
     */
    public final static int UPDATE_DB_FILE = 201;

    private Context mContext;
    private static CommonAPI singletone;
    private BroadcastReceiver mReceiver;

    public static CommonAPI getInstance(Context context) {
        if (singletone == null) {
            // The first caller's application context is kept for the life of the singleton; later
            // contexts are ignored.
            singletone = new CommonAPI(context.getApplicationContext());
        }

        return singletone;
    }

    private CommonAPI(Context context) {
        mContext = context;
    }

    /**
     * Called after the Commonsense file is reopened: writes back every stored category except
     * those with id -1.
     */
    private void updateCategory() {
        ArrayList<CommonCategoryModel> originCategory = CommonsenseDatabase.getInstance(mContext).getAllCategory();

        for (int i = 0; i < originCategory.size(); i++) {
            if (originCategory.get(i).getId() != -1) {
                CommonsenseDatabase.getInstance(mContext).updateCategory(originCategory.get(i));
            }
        }
    }

    /**
     * The order is: upsert categories, insert contents, remove contents, create the user table,
     * update each category and build an id list, then pass that list to deleteCategory.
     */
    private void updateDB(CommonsenseContentsModel model) {
        if (model != null) {
            try {
                if (model.getCategory() != null) {
                    CommonsenseDatabase.getInstance(mContext).insertOrUpdateCategory(model.getCategory());
                }
                if (model.getContents() != null) {
                    if (model.getContents().getInsert() != null) {
                        CommonsenseDatabase.getInstance(mContext).insertOrUpdate(model.getContents().getInsert());
                    }
                    if (model.getContents().getRemove() != null) {
                        CommonsenseDatabase.getInstance(mContext).delete(model.getContents().getRemove());
                    }
                }
                if (model.getCategory() != null) {
                    CommonsenseDatabase.getInstance(mContext).createUserTable(CommonsensePreferenceManager.getInstance(mContext));
                    StringBuilder categoryAccordance = new StringBuilder();

                    // Ids of -1 are skipped. For example, ids 3, -1, 5 give "3," at i=0, nothing
                    // at i=1, and "5" at the last index, so the list is "3,5".
                    for (int i = 0; i < model.getCategory().size(); i++) {
                        if (model.getCategory().get(i).getId() != -1) {
                            CommonsenseDatabase.getInstance(mContext).updateCategory(model.getCategory().get(i));

                            if (i == model.getCategory().size() - 1) {
                                categoryAccordance.append(model.getCategory().get(i).getId());
                            } else {
                                categoryAccordance.append(model.getCategory().get(i).getId()).append(",");
                            }
                        }
                    }

                    // deleteCategory is not called when no valid ids were collected.
                    if (!TextUtils.isEmpty(categoryAccordance.toString())) {
                        CommonsenseDatabase.getInstance(mContext).deleteCategory(categoryAccordance.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even when model is null or a step above threw, so the list is refreshed and
        // listeners are still notified.
        CommonsenseDatabase.getInstance(mContext).updateList();
        mContext.sendBroadcast(new Intent("ACTION_SCREEN_CONTENTS_DB_UPDATE"));
    }

    /**
     * DB 업데이트 처리
     *
     * @param action
     */
    public void onDatabaseChanged(String action) {
        onDatabaseChanged(action, null);
    }

    /**
     * 브로드캐스트 리시버 등록 처리
     *
     * @param context
     */
    public void registerReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SCREEN_CONTENTS_DB_LOADED"); //DB Load완료
        intentFilter.addAction("ACTION_SCREEN_CONTENTS_DB_UPDATE"); //DB 업데이트
        intentFilter.addAction("ACTION_SCREEN_CONTENTS_DB_ERROR"); //에러

        if (broadcastReceiver != null) {
            // The broadcasts come from this app only; from Android 14 the flag is required.
            androidx.core.content.ContextCompat.registerReceiver(context, broadcastReceiver, intentFilter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * 컨텐츠 업데이트 알람을 예약하는 API
     *
     * @param context
     * @param updateJson
     */
    public void setSchedule(Context context, String updateJson) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, CommonsenseReceiver.class);
        intent.putExtra("EXTRA_UPDATE_JSON", updateJson);
        // Request code 0 with the same receiver intent gives the same PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in the new JSON extra, and set replaces the earlier alarm for
        // it. FLAG_MUTABLE meets the Android 12+ rule that one mutability flag be given.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(System.currentTimeMillis());
        // Moves to 08:00 today and then adds 24 hours, so the alarm is always at 08:00 tomorrow. A
        // call at 07:00 or at 23:30 both fire the next morning. Seconds and milliseconds keep
        // their current values.
        first.set(Calendar.HOUR_OF_DAY, 8);
        first.set(Calendar.MINUTE, 0);
        first.add(Calendar.HOUR_OF_DAY, 24);
        // On API 19 and later, set is inexact, so the system may deliver the alarm somewhat later.
        alarmManager.set(AlarmManager.RTC_WAKEUP, first.getTimeInMillis(), pendingIntent);
    }

    /**
     * DB 업데이트 처리
     *
     * @param action
     * @param updateJson
     */
    public void onDatabaseChanged(String action, String updateJson) {
        Log.d(TAG, "action : " + action);
        // A null JSON selects the action branch; an empty string falls to the else branch and does
        // nothing.
        if (updateJson == null) {
            if (action.equals("ACTION_SCREEN_CONTENTS_DB_LOADED")) {
                CommonsenseDatabase.getInstance(mContext).updateList();
                mContext.sendBroadcast(new Intent("ACTION_SCREEN_CONTENTS_DB_UPDATE"));
            } else if (action.equals("ACTION_SCREEN_CONTENTS_DB_UPDATE")) {
                CommonsenseDatabase.getInstance(mContext).updateList();
                mContext.sendBroadcast(new Intent("ACTION_SCREEN_CONTENTS_DB_UPDATE"));
                IdiomDatabase.getInstance(mContext).updateList();
                ChunjamunDatabase.getInstance(mContext).updateList();
            } else if (action.equals("ACTION_SCREEN_CONTENTS_DB_ERROR")) {
                mContext.sendBroadcast(new Intent("ACTION_SCREEN_CONTENTS_DB_ERROR"));
            }
        }
        else {
            if (!TextUtils.isEmpty(updateJson)) {
                LogUtil.e(TAG, "json : " + updateJson);
                Gson gson = new Gson();
                // Malformed JSON makes Gson throw here, outside the try below, so the exception
                // reaches the caller.
                CommonsenseContentsModel model = gson.fromJson(updateJson, CommonsenseContentsModel.class);
                if (model.getContents() != null) {
                    LogUtil.e(TAG, "insert : " + (model.getContents().getInsert() != null ? Arrays.toString(model.getContents().getInsert().toArray()) : null));
                    LogUtil.e(TAG, "remove : " + (model.getContents().getRemove() != null ? Arrays.toString(model.getContents().getRemove().toArray()) : null));
                }
                LogUtil.e(TAG, "category : " + model.getCategory());

                try {
                    LogUtil.d(TAG, "resultCode : " + model.getResultCode());

                    // resultCode is null-checked before unboxing. Only 201 takes the forced file
                    // update; null or any other code goes to updateDB below.
                    if(model.getResultCode() != null && model.getResultCode() == UPDATE_DB_FILE){
                        // The status passed to onLoad is not read. Each database is reopened in
                        // its own try so that one failure does not stop the next, and updateDB
                        // then applies the parsed model.
                        ScreenContentsManager.getInstance(mContext).doUpdateDBForce(new ScreenCategoryDBListener() {
                            @Override
                            public void onLoad(int status) {
                                //DB 업데이트 callback 을 받으면 DB Update 작업을 진행함.
                                //등록된 카테고리를 DB에 저장 후 프리퍼런스에 등록함.
                                try {
                                    ChunjamunDatabase.getInstance(mContext).opendatabase(true);
                                }
                                catch (Exception e){}

                                try {
                                    IdiomDatabase.getInstance(mContext).opendatabase(true);
                                }
                                catch (Exception e){}

                                try {
                                    CommonsenseDatabase.getInstance(mContext).opendatabase(true);
                                    updateCategory();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                updateDB(model);
                            }
                        });

                        // Returns so that updateDB runs only in the callback and not a second time
                        // here.
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                updateDB(model);
            }
        }
    }
}
