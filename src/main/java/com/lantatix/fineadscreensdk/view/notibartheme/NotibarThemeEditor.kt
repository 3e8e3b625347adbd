/*
 * Lets a settings screen preview and pick the notification-bar theme stored in AppDatabase.
 * Weather data and the stored theme are read once at construction. setThemeSelectView must run
 * before save, because save turns the adapter's selected index back into a theme number through
 * themeList. save writes only a changed theme, can restart EnglishScreenService, and logs an
 * analytics event.
 */
package com.lantatix.fineadscreensdk.view.notibartheme

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lantatix.fineadscreensdk.service.EnglishScreenService
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.data.WeatherNotiData
import com.valdavia.weatherlibrary.util.WeatherNotiManager

class NotibarThemeEditor(val mContext: Context) {

    val userDB: AppDatabase = AppDatabase.getDatabase(mContext)
    /**
     * Fetched once while the object is built, and shared by every preview and list item made
     * later; it is null when the fetch throws or the error code check fails.
     */
    var weatherNotiData: WeatherNotiData? = fetchWeatherNotiData()
    private var adapter:NotibarThemeAdapter? = null
    /**
     * save compares the choice against this value and then updates it, so saving the same choice
     * twice writes nothing the second time.
     */
    var initTheme = userDB.notibarTheme
    private val themeList = ArrayList<NotibarThemeData>()

    fun fetchWeatherNotiData(): WeatherNotiData? {
        try {
            val wnd = WeatherNotiManager.getInstance().getWeatherNotiData(mContext, 1)
            val errorCode = wnd.errorCode
            // Error codes in 1000..1999 mean the data is unusable
            if (errorCode in 1000 until 2000) {
                LogUtil.e("NotibarThemeEditor", "WeatherNotiData is error occured ::: " + errorCode)
                return null
            }
            return wnd
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        return null
    }

    fun getContentView(notibarTheme:Int):View{
        val ntd = NotibarThemeData(mContext,notibarTheme,weatherNotiData)
        return ntd.getContentsTheme()
    }

    fun save(){
        save(true)
    }

    fun save(needReset:Boolean){
        try {
            // If setThemeSelectView has not run or nothing is selected, the !! below throws; the
            // catch only logs it, so no theme is written.
            val selected = adapter?.getSelectedIdx()
            val notiTheme = themeList[selected!!].notibarTheme
            if(initTheme != notiTheme){
                userDB.notibarTheme = notiTheme
                initTheme = notiTheme
                if(needReset)
                    EnglishScreenService.startService(mContext,true)
                // Any theme other than 0 is logged as the weather event.
                FirebaseAnalyticsHelper.getInstance(mContext).writeLog(if(notiTheme == 0) "SETTING_NOTIBAR_THEME_DEFAULT" else "SETTING_NOTIBAR_THEME_WEATHER")
            }
        }catch (e:Exception){
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Index 0 holds theme 0 and index 1 holds theme 2, so selecting index 1 saves theme 2.
     */
    fun setThemeSelectView(rvList : RecyclerView){
        if(!themeList.isEmpty()) themeList.clear()
        themeList.add(NotibarThemeData(mContext,0,weatherNotiData))
        themeList.add(NotibarThemeData(mContext,2,weatherNotiData))
        adapter = NotibarThemeAdapter(mContext,themeList)
        rvList.adapter = adapter
    }
}
