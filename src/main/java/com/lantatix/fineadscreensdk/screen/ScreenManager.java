/*
 * Chooses and builds the lock-screen content loader for a category, and decides whether a
 * dialog-style screen should be shown instead. getCurrentLoader rotates through the categories
 * selected in ConfigManager, saves the new position, and passes the chosen name to
 * getScreenContentsLoader. That method maps the name to a loader subclass, or for "app" to a class
 * named in the host app's manifest meta-data, and records it in lastCategory. showScreenOnDialog
 * reads the lock-screen flag from AppDatabase; when it is not "true", it applies a once-per-day
 * date check and then a count check, both of which keep their state in that database, and
 * clearScreenOnDialogConfig overwrites those two keys.
 */
package com.lantatix.fineadscreensdk.screen;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lantatix.fineadscreensdk.activity.DialogActivity;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.ChunjamunContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.CommonsenseContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.english.EnglishContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.health.HealthContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.humor.HumorContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.idiom.IdiomContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.news.NewsContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.OptimizerContentsLoaderKt;
import com.lantatix.fineadscreensdk.screen.loader.todo.TodoContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.weather.WeatherContentsLoader;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;

import java.util.ArrayList;

/*
 * Screen manager class
 */
public class ScreenManager {

    /** context */
    public Context context = null ;
    /** last category */
    public String lastCategory = null ;

    /*
     * constructor
     */
    public ScreenManager(Context context){
        this.context = context ;
    }

    /**
     * 잠금화면이 생성 될때마다 다이얼로그를 보여줄것인지 여부를 체크
     *
     * @param userDB
     * @return 잠금화면 다이얼로그를 보여줄것인지 여부 true/false
     */
    public final boolean checkDialogCount(AppDatabase userDB) {
        // Allows the dialog while the stored count is below two, and increments it on each allowed
        // call. Example: stored 0 becomes 1 and returns true; stored 1 becomes 2 and returns true;
        // stored 2 gives 3 > 2, so it returns false without writing, and the counter stays at 2.
        int screenOnCount = userDB.getIntValue("SCREEN_ON_DIALOG_CNT", 0);

        if ((screenOnCount + 1) > 2)
            return false;
        else {
            userDB.setIntValue("SCREEN_ON_DIALOG_CNT", screenOnCount+1);
            return true;
        }
    }

    /**
     * 잠금화면 다이얼로그가 오늘 이미 생성 되었는지 여부 체크
     *
     * @param userDB
     * @return boolean 잠금화면 다이얼로그를 보여줄것인지 여부 체크 true/false
     */
    public final boolean checkDialogDate(AppDatabase userDB) {
        // The default of 0 is the epoch, which DateUtils.isToday never matches, so the first call
        // is allowed. An allowed call stamps the current time, which blocks every further call
        // until the device's local date changes.
        long nowDateMillis = userDB.getLongValue("SCREEN_ON_DIALOG_DATE", 0);
        if (DateUtils.isToday(nowDateMillis)) {
            return false;
        } else {
            userDB.setLongValue("SCREEN_ON_DIALOG_DATE", System.currentTimeMillis());
            return true;
        }
    }

    /**
     * 잠금화면 생성기준을 초기화하는 함수로 카운트와 날짜를 초기화 함.
     */
    public void clearScreenOnDialogConfig() {
        // Overwrites both keys read by checkDialogDate and checkDialogCount with empty strings
        // through the generic setValue.
        AppDatabase userDB = AppDatabase.getDatabase(context);
        userDB.setValue("SCREEN_ON_DIALOG_DATE", "");
        userDB.setValue("SCREEN_ON_DIALOG_CNT", "");
    }

    /**
     * 사용자 앱용 클래스를 로딩함.
     *
     * @return
     */
    public ScreenContentsLoader getAppContentsLoader(Context context){
        try {
            // Reads the "ScreenContentsLoader" meta-data entry of the host application. A leading
            // dot is resolved against the package name, so ".MyLoader" in package com.example
            // becomes com.example.MyLoader. The class needs a public constructor taking a Context.
            // Missing meta-data, an unknown class or a wrong constructor all end in the catch
            // block, which returns null.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String className = ai.metaData.getString("ScreenContentsLoader");
            if(className.startsWith(".")) {
                className = context.getPackageName() + className;
            }
            return (ScreenContentsLoader) Class.forName(className).getConstructor(Context.class).newInstance(context);
        }catch (Exception e){
            e.printStackTrace();
            return null ;
        }
    }

    /**
     * 현재 컨텐츠 카테고리를 반환함.
     * @return the lastCategory
     */
    public String getCurrentCategory() {
        return lastCategory;
    }

    /**
     * 설정에 저장된 현재 컨텐츠 카테고리를 반환함.
     *
     * @return
     */
    public String getCurrentContentsCategory() {
        ConfigManager pref = ConfigManager.getInstance(context);
        return pref.getCurrentCategory();
    }

    /**
     * screen content loader를 반환함.
     *
     * @return
     */
    public ScreenContentsLoader getCurrentLoader(){
        try{
            ConfigManager pref = ConfigManager.getInstance(context);
            ArrayList<String> categoryList = pref.getSelectedContentsCategory();
            // Advances one step past the stored index and wraps at the end of the list. Example:
            // with three categories and a stored index of 2, the result 3 is not below 3, so it
            // becomes 0. The new index is saved before the loader is built, so the rotation moves
            // on even if that loader turns out to be null. An empty list makes get(0) throw, which
            // is caught and returns null.
            int index = pref.getLastCategoryContentsIdx() + 1;

            if(index >= categoryList.size()){
                index = 0;
            }
            String category = categoryList.get(index);
            pref.setLastCategoryContentsIdx(index);

            return getScreenContentsLoader(category);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null ;
    }

    /**
     * 스크린 컨텐츠 로더를 반환함.
     *
     * @return
     */
    public ScreenContentsLoader getScreenContentsLoader(String category){
        // lastCategory is set before the match, so an unrecognised name is still recorded even
        // though the method then returns null. Only the humor and english loaders receive the
        // per-category config code.
        lastCategory = category; // 컨텐츠를 생성한 카테고리 추출
        String code = ConfigManager.getInstance(context).getContentsCategoryConfig(category);

        ScreenContentsLoader screenContentsLoader = null;
        if ("app".equalsIgnoreCase(category)){ // 사용자 앱
            screenContentsLoader = getAppContentsLoader(context) ;
        }else if ("humor".equalsIgnoreCase(category)){ // 유머
            screenContentsLoader = new HumorContentsLoader(context, code) ;
        }else if ("news".equalsIgnoreCase(category)){ // 뉴스
            screenContentsLoader = new NewsContentsLoader(context) ;
        }else if ("optimization".equalsIgnoreCase(category)){ // 최적화
            screenContentsLoader = new OptimizerContentsLoaderKt(context) ;
        }else if ("todo".equalsIgnoreCase(category)){ // Todo
            screenContentsLoader = new TodoContentsLoader(context) ;
        }else if("weather".equalsIgnoreCase(category)) {
            screenContentsLoader = new WeatherContentsLoader(context);
        }else if("english".equalsIgnoreCase(category)) {
            screenContentsLoader = new EnglishContentsLoader(context, code);
        }else if("commonsense".equalsIgnoreCase(category)) {
            screenContentsLoader = new CommonsenseContentsLoader(context);
        }else if("idiom".equalsIgnoreCase(category)) {
            screenContentsLoader = new IdiomContentsLoader(context);
        }else if("chunjamun".equalsIgnoreCase(category)) {
            screenContentsLoader = new ChunjamunContentsLoader(context);
        }else if("health".equalsIgnoreCase(category)) {
            screenContentsLoader = new HealthContentsLoader(context);
        }

        if (null != screenContentsLoader){
            // Stores the name exactly as passed. isAppContents compares case-sensitively, so a
            // category of "App" loads the app loader here but still makes isAppContents return
            // false.
            screenContentsLoader.setContentsCategory(category);
        }

        return screenContentsLoader ;
    }


    /**
     * set current category
     * @param category
     */
    public void setCurrentCategory(String category) {
        // Null or empty names are ignored, so this method never clears the stored category.
        if(TextUtils.isEmpty(category)) {
            return;
        }

        ConfigManager.getInstance(context).setCurrentCategory(category);
    }

    /**
     * 다이얼로그 형식의 잠금화면을 보여줌
     *
     * @param keyguardDone
     * @return 다이얼로그를 보여줬는지 여부
     */
    public boolean showScreenOnDialog(boolean keyguardDone) {
        AppDatabase userDB = AppDatabase.getDatabase(context);
        // When no value is stored, isLockScreenEnabled is called only for its side effect and its
        // result is discarded. Only the string read back afterwards decides the branch.
        String value = userDB.getValue("KEY_LOCKSCREEN", null);

        boolean isShowDialog = false;

        if (TextUtils.isEmpty(value)) {
            //앱락처를 실행하지 않은 설치유저의 경우 초기값을 저장함.
            userDB.isLockScreenEnabled();
            value = userDB.getValue("KEY_LOCKSCREEN", null);
        }

        // Only "true", in any letter case, counts as locked; null or any other text takes the
        // dialog path.
        boolean locked = "true".equalsIgnoreCase(value);

        if (!locked) {
            //현재날짜 체크
            if (!checkDialogDate(userDB)) {
                LogUtil.e("ScreenManager", "showScreenOnDialog over today ::: return");
                return false;
            }

            //카운트 체크
            if (!checkDialogCount(userDB)) {
                LogUtil.e("ScreenManager", "showScreenOnDialog over count ::: return");
                return false;
            }

            isShowDialog = true;
            // This is the only path that returns true, and it starts DialogActivity with mode 1
            // and the caller's keyguardDone flag.
            DialogActivity.startActivity(context, 1, keyguardDone);

        } else {
            LogUtil.e("ScreenManager", "showScreenOnDialog LOCKSCREEN is enabled ::: return");
        }


        return isShowDialog;
    }


}
