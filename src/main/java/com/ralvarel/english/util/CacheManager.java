/*
 * Caches values in the AppDatabase cache table, keyed by a string and a type constant, each row
 * carrying an expiry time in milliseconds. Writes serialize to JSON with Gson, purge expired rows,
 * delete any row with the same key and type, then insert. Reads purge expired rows before the
 * lookup and decode the stored text by type. Each user's last achievement comment is kept for an
 * hour so a repeat can be detected.
 */
package com.ralvarel.english.util;

import android.content.Context;
import android.text.TextUtils;

import com.lantatix.util.LogUtil;
import com.ralvarel.english.client.data.EventData;
import com.ralvarel.english.data.CacheData;
import com.ralvarel.english.db.AppDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CacheManager  {
	public static final String		KEY_NEWS			= "KEY_NEWS";
	public static final String		KEY_YOUTUBE			= "KEY_YOUTUBE";
	public static final String		KEY_EVENT			= "KEY_EVENT";

	private static final String		KEY_COMMENT			= "KEY_COMMENT";			// Daily TTS 댓글달기를 한 아이디 보관

	public static final int			TYPE_WORD			= 0;						// 단어
	public static final int			TYPE_EXAMPLE		= 1;						// 예문
	public static final int			TYPE_CAST_NEWS		= 2;						// cast news
	public static final int			TYPE_CAST_YOUTUBE	= 3;						// cast youtube
	public static final int			TYPE_SEARCH_IMAGE	= 4;						// image 검색
	public static final int			TYPE_EVENT			= 5;					// 이벤트
	private static final int		TYPE_COMMENT		= 6;					// 댓글달기

	private AppDatabase mUserDB = null;

	private static CacheManager		mInstance		= null;

	public static CacheManager getInstance(Context context) {
		if(mInstance == null) {
			mInstance = new CacheManager(context);
		}
		return mInstance;
	}

	private CacheManager(Context context) {
		mUserDB = AppDatabase.getDatabase(context);
	}

    /**
     * 서버에서 제공해준 Event Data 를 저장한다.
     */
	public boolean setEventData(EventData eventData) {
		boolean isCached = false;
		Gson gson = new Gson();
		String value = gson.toJson(eventData);
		// Hours to milliseconds: a TTL of 6 gives 21,600,000 ms; zero or negative falls back to
		// the 12-hour default for events.
		long ttl = eventData.getTTL() * 60L * 60L * 1000L;
		if(ttl <= 0) {
			isCached = this.setCacheData(KEY_EVENT, value, TYPE_EVENT);
		}else {
			Calendar cal = Calendar.getInstance();
			long expire = cal.getTimeInMillis() + ttl;
			isCached = this.setCacheData(KEY_EVENT, value, TYPE_EVENT, expire);
		}
		return isCached;
	}

	public boolean setImageUrlCacheData(String word, List<String> list, int type) {
		Gson gson = new Gson();
		String value = gson.toJson(list);

		return setCacheData(word, value, type);
	}

	/**
	 * Only image search, event and comment types are decoded; other types, a missing row or a
	 * parse failure all return null.
	 */
	public Object getCacheData(String word, int type) {
		mUserDB.doDeleteExpireCacheData();
		CacheData cacheData = mUserDB.doGetCacheData(word, type);
		Object obj = null;
		if(cacheData != null) {
			Gson gson = new Gson();
			try {
				if(type == TYPE_SEARCH_IMAGE) {
					Type listType = new TypeToken<ArrayList<String>>() {}.getType();
					obj = gson.fromJson(cacheData.value, listType);
				} else if(type==TYPE_EVENT) {
					obj = gson.fromJson(cacheData.value, EventData.class);
				}else if(type==TYPE_COMMENT) {
					obj = cacheData.value;
				}
			} catch (Exception e) {
                LogUtil.printStackTrace(e);
			}
		}
		return obj;
	}

	/**
	 * Default expiry: one hour for news and YouTube casts, 12 hours for events, and 0 for every
	 * other type.
	 */
	private boolean setCacheData(String word, String value, int type) {
		boolean isCached = false;
		// An empty key or value stores nothing and returns false.
		if(!TextUtils.isEmpty(word) && !TextUtils.isEmpty(value)) {
			Calendar cal = Calendar.getInstance();
			long expire = 0;

			if(type == TYPE_CAST_NEWS || type == TYPE_CAST_YOUTUBE) {
				cal.add(Calendar.HOUR, 1);
				expire = cal.getTimeInMillis();
			}else if(type==TYPE_EVENT) {
				cal.add(Calendar.HOUR, 12);
				expire = cal.getTimeInMillis();
			}
			isCached = this.setCacheData(word, value, type, expire);

		}
		return isCached;
	}
	
	private boolean setCacheData(String word, String value, int type, long expire) {
		boolean isCached = false;
		if(!TextUtils.isEmpty(word) && !TextUtils.isEmpty(value)) {
			mUserDB.doDeleteExpireCacheData();
			// Deleting first means a new write replaces any earlier row for the same key and type.
			mUserDB.doDeleteCacheData(word, type);
			isCached = mUserDB.doSetCacheData(word, value, type, expire);
		}
		return isCached;
	}

	/**
	 * 해당 아이디가 마지막으로 작성한 코멘트를 Cache에 기록한다.
	 */
	public boolean setLastAchievementComment(String user_id, String comment) {
		long expire = System.currentTimeMillis();

		expire +=3600000; //1시간동안 아이디 유지

		// The key is the prefix plus the user id, e.g. "KEY_COMMENTabc" for user abc; an empty
		// comment is not stored.
		return setCacheData(KEY_COMMENT+user_id, comment, TYPE_COMMENT, expire);
	}

	public boolean isAddedAchievementComment(String user_id, String comment) {
		boolean result = false;
		try {
			String lastcomment = (String) getCacheData(KEY_COMMENT+user_id, TYPE_COMMENT);
			// Case-insensitive; a missing entry gives null and so false, and a null comment throws
			// inside the try and also yields false.
			if(comment.equalsIgnoreCase(lastcomment)) {
				result = true;
			}
		}catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		return result;
	}
}
