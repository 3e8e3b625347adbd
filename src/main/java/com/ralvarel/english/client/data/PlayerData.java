package com.ralvarel.english.client.data;

import android.text.TextUtils;

import com.lantatix.util.LogUtil;

import java.io.Serializable;

/**
 * <pre>
 * 유저 플레이어 정보 Data Class
 * </pre>
 */
public class PlayerData implements Serializable
{
	/**
	 * 플레이어 ID 정보
	 */
	public String player_id = null;		// 플레이어 ID
	
	/**
	 * 플레이어 고유번호 (UUID 정보)
	 */
	public String uuid = null;
	
	/**
	 * 플레이어 닉네임 (문자열)
	 */
	private String player_name = null;		// 유저 닉네임
	
	/**
	 * 플레이어 누적 점수
	 */
	public long score = 0;				// 유저 누적 점수
	
	/**
	 * 플레이어 방문횟수
	 */
	public long visit_count = 0;		//방문횟수
	
	/**
	 * 유저 닉네임 Get 메소드
	 * @return 플레이어 닉네임 문자열
	 */
	public String getPlayerName()
	{
		try
		{
			if(!TextUtils.isEmpty(player_name))
			{
				// Trims the name and removes line separators, so a multi-line name shows on one
				// line. The separator is used as a regex pattern.
				return player_name.trim().replaceAll(System.getProperty("line.separator"), "");
			}
		}
		catch (Exception e)
		{
			LogUtil.printStackTrace(e);
		}
		
		// Null or empty names, and names that failed cleanup, are returned unchanged.
		return player_name;
	}
	
	/**
	 * 유저 닉네임 Set 메소드
	 * @param playerName 플레이어 닉네임 문자열
	 */
	public void setPlayerName(String playerName)
	{
		// Null or empty input is ignored, so an existing name can never be cleared through this
		// setter.
		if(TextUtils.isEmpty(playerName))
			return;
		
		player_name = playerName;
	}
}
