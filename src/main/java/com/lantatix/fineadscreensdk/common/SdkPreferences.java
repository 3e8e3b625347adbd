/*
 * Stores the SDK's flags, plus a record of which item ids have had their explanation shown, in one
 * SharedPreferences file named by the caller. Boolean flags are read straight from that file and
 * written with apply(). The id record is a HashMap<Integer, Boolean> cached in explainMap. It is
 * loaded from a Gson JSON string on first use by addExplainList, clearExplainList or isExplain,
 * and written back whole by saveExplainMap after each change.
 */
package com.lantatix.fineadscreensdk.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * SCREEN 잠금화면 Preference Class
 */

public class SdkPreferences {

    //=========================
    // Preference key
    //=========================

    public final String keyCreatedTable            = "isCreatedTable";
    public final String keyCreatedUserTable        = "isCreatedUserTable";
    public final String keyCopyPreference          = "isCopyPreference";
    public final String keyExplainHide             = "IsExplainHide";
    public final String keyShowingRepeatMenual     = "IS_SHOWING_REPEAT_MENUAL";
    /**
     * Holds the Gson JSON of explainMap; Integer keys become JSON strings, so id 5 is stored as
     * {"5":true} and parsed back to Integer 5 through the TypeToken.
     */
    public final String keyExplainHashMap          = "ExplainHashMap";

    /**
     * In-memory copy of the stored map; once loaded it is not reread from the file, so writes made
     * through another instance are not seen here.
     */
    public HashMap<Integer, Boolean> explainMap;
    public SharedPreferences preferences;

    public Context context;

    public SdkPreferences(Context mContext, String keyPreference) {
        this.context = mContext;
        this.preferences = mContext.getSharedPreferences(keyPreference, 0);
    }

    /**
     * HashMap 을 preference에 저장하는 함수
     * @param map
     */
    public final void saveExplainMap(HashMap<Integer, Boolean> map) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor edit = pref.edit();
        // The removal is committed synchronously first; the new JSON is then put on the same
        // editor and applied asynchronously.
        edit.remove(keyExplainHashMap).commit();
        edit.putString(keyExplainHashMap, json);
        edit.apply();
    }

    /**
     * 해설 표시한 ID값을 HashMap에 저장하는 함수
     * @param id
     */
    public void addExplainList(int id) {

        // Gson returns null for the empty-string default when nothing is stored yet, and the next
        // line turns that into an empty map.
        if (explainMap == null) {
            Gson gson = new Gson();
            explainMap = gson.fromJson(getSharedPreferences().getString(keyExplainHashMap, ""), new TypeToken<HashMap<Integer, Boolean>>(){}.getType());
        }
        if (explainMap == null) explainMap = new HashMap<>();
        // Values are only set to true here, so an entry marks an id as shown; a repeated id just
        // overwrites its key.
        explainMap.put(id, true);

        saveExplainMap(explainMap);
    }

    /**
     * 해설 표시한 ID값을 Clear하는 함수
     */
    public void clearExplainList() {
        if (explainMap == null) {
            Gson gson = new Gson();
            explainMap = gson.fromJson(getSharedPreferences().getString(keyExplainHashMap, ""), new TypeToken<HashMap<Integer, Boolean>>(){}.getType());
        }
        // Clears the cached map in place rather than nulling it, so later calls do not reload the
        // old JSON; the emptied map is then saved as {}.
        if (explainMap != null) explainMap.clear();
        saveExplainMap(explainMap);
    }

    // Preferences GET/SET
    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public boolean isCopyPreference() {
        return preferences.getBoolean(keyCopyPreference, false);
    }

    public boolean isCreatedNewTable() {
        return preferences.getBoolean(keyCreatedTable, false);
    }

    public boolean isCreatedUserTable() {
        return preferences.getBoolean(keyCreatedUserTable, false);
    }

    public boolean isExplain(int id) {
        if (explainMap == null) {
            Gson gson = new Gson();
            explainMap = gson.fromJson(getSharedPreferences().getString(keyExplainHashMap, ""), new TypeToken<HashMap<Integer, Boolean>>(){}.getType());
        }

        // Returns false when nothing is stored, the map is empty or the id is absent; otherwise
        // the stored Boolean is unboxed.
        if (explainMap == null || explainMap.size() == 0) return false;
        if (!explainMap.containsKey(id)) return false;

        return explainMap.get(id);
    }

    public boolean isExplainHide() {
        // This flag and the repeat-manual flag default to true when unset, while the copy and
        // table flags default to false.
        return getSharedPreferences().getBoolean(keyExplainHide, true);
    }

    public boolean isShowingRepeatMenual() {
        return getSharedPreferences().getBoolean(keyShowingRepeatMenual, true);
    }

    public void setIsCopyPreference(boolean isCopy) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(keyCopyPreference, isCopy);
        edit.apply();
    }

    public void setIsCreatedNewTable(boolean isCreated) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(keyCreatedTable, isCreated);
        edit.apply();
    }

    public void setIsCreatedUserTable(boolean isCreated) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(keyCreatedUserTable, isCreated);
        edit.apply();
    }

    public void setIsExplainHide(boolean isHide) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(keyExplainHide, isHide);
        edit.apply();
    }

    public void setIsShowingRepeatMenual(boolean isShowing) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(keyShowingRepeatMenual, isShowing);
        edit.apply();
    }

}
