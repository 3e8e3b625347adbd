package com.ralvarel.english.client.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <pre>
 * 업적 관련 Server 통신용 데이터 리스트 Class
 * </pre>
 */
public class AchievementList implements Serializable
{
	/**
	 * 유저 플레이어 정보 (Server DB의 FAS_PLAYER Table 참조)
	 */
	public PlayerData player = null;	//FAS_PLAYER table
	
	/**
	 * 순위 업적 정보 리스트 (방문, 코멘트, 좋아요 랭킹)
	 */
	public ArrayList<AchievementData> achievement_ranking = new ArrayList<AchievementData>();		// FAS_ACHIEVEMENT table (TYPE : 1)
	
	/**
	 * 과제 업적 정보 리스트
	 */
	public ArrayList<AchievementData> achievement_trophy = new ArrayList<AchievementData>();		// FAS_ACHIEVEMENT table (TYPE : 2)	
	
	/**
	 * 기기별 댓글 작성 리스트 (Server DB의 FAS_COMMENT Table 참조)
	 */
	public ArrayList<CommentData> comment = new ArrayList<CommentData>();								//FAS_COMMENT Table
	
	/**
	 * 기기별 좋아요/취소 리스트 (Server DB의 FAS_FAVORITE Table 참조)
	 */
	public ArrayList<FavoriteData> favorite = new ArrayList<FavoriteData>();							//FAS_FAVORITE Table
	
	/**
	 * 업적 type 별 업적 데이터 리스트를 리턴해주는 메소드
	 * @param type 업적 타입 (1. 순위 업적 / 2. 과제 업적)
	 * @return 업적 데이터 리스트
	 */
	public ArrayList<AchievementData> getAchievementData(int type)
	{
		// Returns the field itself, not a copy, so callers that change the list change this
		// object.
		switch(type)
		{
			case 1:
				return achievement_ranking;
				
			case 2:
				return achievement_trophy;
		}
		
		// Any type other than 1 or 2 gives null, not an empty list.
		return null;
	}
}
