/*
 * Turns fixed achievement ID strings into display data for trophies: attendance, words memorized,
 * visit count and story grade. A lazily created single instance fills two static arrays of
 * resource IDs and keeps the Context used for later text lookups, so getInstance must run before
 * any grade-based lookup. Parallel ID and threshold arrays link each ID to its count in both
 * directions, and getAchievementInfo combines these lookups into one AchievementData.
 * getDefaultTrophyList builds the starting list, with every entry hidden, from a built-in JSON
 * array.
 */
package com.ralvarel.english.client;

import android.content.Context;
import android.text.TextUtils;

import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.client.data.AchievementData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class AchievementManager {

	/**
	 * Shared instance set by getInstance; the Context passed on the first call is the one every
	 * later call uses.
	 */
	public static AchievementManager instance;
	
	public static final String ACHIEVEMENT_ATTENDANCE_ID = "CgkIg4L1q_8JEAIQDw";
	public static final int    ACHIEVEMENT_ATTENDANCE_COUNT = 100;

	public static final String rankingIds[] = 
		{"RANKING_1",
		 "RANKING_2",
		 "RANKING_3"};
	
	/**
	 * Parallel with ACHIEVEMENT_WORD_MEMORIZED_COUNT: the ID at index i belongs to the threshold
	 * at index i, so both arrays hold 13 entries and must be edited together.
	 */
	public static final String ACHIEVEMENT_WORD_MEMORIZED_IDS[] =
			{ "CgkIg4L1q_8JEAIQAg"
			, "CgkIg4L1q_8JEAIQAw"
			, "CgkIg4L1q_8JEAIQBA"
			, "CgkIg4L1q_8JEAIQBQ"
			, "CgkIg4L1q_8JEAIQBg"
			, "CgkIg4L1q_8JEAIQBw"
			, "CgkIg4L1q_8JEAIQCA"
			, "CgkIg4L1q_8JEAIQCQ"
			, "CgkIg4L1q_8JEAIQCg"
			, "CgkIg4L1q_8JEAIQCw"
			, "CgkIg4L1q_8JEAIQDA"
			, "CgkIg4L1q_8JEAIQDQ"
			, "CgkIg4L1q_8JEAIQDg"
			};
	public static final int ACHIEVEMENT_WORD_MEMORIZED_COUNT[] =
		{ 10
		, 100
		, 500
		, 1000
		, 2000
		, 3000
		, 4000
		, 5000
		, 6000
		, 7000
		, 8000
		, 9000
		, 10000
		};
		
	/**
	 * Parallel with ACHIEVEMENT_VISIT_COUNT in the same way, 6 entries each; for example index 2
	 * pairs with 1000 visits.
	 */
	public static final String ACHIEVEMENT_VISIT_IDS[] =
		{ "CgkIg4L1q_8JEAIQEA"
		, "CgkIg4L1q_8JEAIQEQ"
		, "CgkIg4L1q_8JEAIQEg"
		, "CgkIg4L1q_8JEAIQEw"
		, "CgkIg4L1q_8JEAIQFA"
		, "CgkIg4L1q_8JEAIQFQ"
		};
	public static final int ACHIEVEMENT_VISIT_COUNT[] =
		{ 10
		, 100
		, 1000
		, 10000
		, 100000
		, 1000000
		};
	
	/**
	 * Order sets the story grade: the entry at index 0 is grade 1 and the last is grade 6,
	 * matching the grade values in getDefaultTrophyList.
	 */
	public static final String ACHIEVEMENT_STORY_IDS[] =
	{ "CgkIg4L1q_8JEAIQGw"
	, "CgkIg4L1q_8JEAIQGg"
	, "CgkIg4L1q_8JEAIQGQ"
	, "CgkIg4L1q_8JEAIQGA"
	, "CgkIg4L1q_8JEAIQFw"
	, "CgkIg4L1q_8JEAIQFg"
	};
	
	/**
	 * Only STATE_HIDDEN is assigned in this class, to achievement_type and as the state in the
	 * default list.
	 */
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;
	public static final int STATE_HIDDEN = 2;


	/**
	 * The Context argument is not used; the array stays all zeros until the constructor has run
	 * once.
	 */
	public static int[] getAchievementStoryDescriptionIds(Context c){
		return storyDescriptionIds;
	}
	public static int[] getAchievementStoryTrophyIds(Context c){
		return storyTrophyIds;
	}
	

	/**
	 * Static but filled by the instance constructor, and indexed by grade minus one, so slot 0
	 * belongs to grade 1.
	 */
	public static final int storyDescriptionIds[] = new int[6];
	public static final int storyTrophyIds[] = new int[6];
	
    /**
     * Resolves medal and crown drawables and grade guide strings by resource name into the static
     * arrays, so the grade methods below depend on this having run.
     */
    public AchievementManager(Context c){
		super();
		
		mContext = c;
		storyTrophyIds[0] = RManager.getDrawableID(c, "fassdk_medal_bronze_big");
		storyTrophyIds[1] = RManager.getDrawableID(c, "fassdk_medal_silver_big");
		storyTrophyIds[2] = RManager.getDrawableID(c, "fassdk_medal_gold_big");
		storyTrophyIds[3] = RManager.getDrawableID(c, "fassdk_crown_bronze_big");
		storyTrophyIds[4] = RManager.getDrawableID(c, "fassdk_crown_silver_big");
		storyTrophyIds[5] = RManager.getDrawableID(c, "fassdk_crown_gold_big");
		
		storyDescriptionIds[0] = RManager.getStringID(c, "fassdk_grade_guide_1");
		storyDescriptionIds[1] = RManager.getStringID(c, "fassdk_grade_guide_2");
		storyDescriptionIds[2] = RManager.getStringID(c, "fassdk_grade_guide_3");
		storyDescriptionIds[3] = RManager.getStringID(c, "fassdk_grade_guide_4");
		storyDescriptionIds[4] = RManager.getStringID(c, "fassdk_grade_guide_5");
		storyDescriptionIds[5] = RManager.getStringID(c, "fassdk_grade_guide_6");
    }
    
	public static AchievementManager getInstance(Context context)
	{
		if(instance == null){
			instance = new AchievementManager(context);
		}
		
		return instance;
		
	}
	
    
	public Context mContext = null;
	
	
	/**
	 * Returns the 1-based position of the ID in ACHIEVEMENT_STORY_IDS, or -1 if it is absent;
	 * matching ignores case, and a null ID also gives -1.
	 */
	public int getAchievementStoryIndex(String achievement_ID)
	{
		int i = 0;
		int grade = -1;
		
		for(String id : ACHIEVEMENT_STORY_IDS){
			// Counting up before the comparison is what makes the result start at 1: the first
			// entry gives 1 and the sixth gives 6.
			i++;
			if(id.equalsIgnoreCase(achievement_ID)){
				grade = i;
				break;
			}
			
		}
		return grade;
		
	}

	/**
	 * Gives the visit threshold for an ID by its index in ACHIEVEMENT_VISIT_IDS, e.g. the third ID
	 * gives ACHIEVEMENT_VISIT_COUNT[2] = 1000; an unknown ID gives 0.
	 */
	public int getAchievementVisitCount(String achievement_ID)
	{
		int i = 0;
		int count = 0;
		
		// Null or empty input returns 0 at once, the same value as an ID that is not found.
		if(TextUtils.isEmpty(achievement_ID)){
			return 0;
		}
		
		
		for(String id : ACHIEVEMENT_VISIT_IDS){
			if(id.equalsIgnoreCase(achievement_ID)){
				count = ACHIEVEMENT_VISIT_COUNT[i];
				break;
			}
			i++;
			
		}
		return count;
		
	}
	
	/**
	 * Same lookup as the visit count but over the word tables, e.g. the fourth ID gives 1000;
	 * empty or unknown input gives 0.
	 */
	public int getAchievementWordMemorizedCount(String achievement_ID)
	{
		int i = 0;
		int count = 0;
		
		if(TextUtils.isEmpty(achievement_ID)){
			return 0;
		}
		
		
		for(String id : ACHIEVEMENT_WORD_MEMORIZED_IDS){
			if(id.equalsIgnoreCase(achievement_ID)){
				count = ACHIEVEMENT_WORD_MEMORIZED_COUNT[i];
				break;
			}
			i++;
			
		}
		return count;
	}
	
	
	/**
	 * Returns null only for a null ID; any other ID gives an object with achievementID set, and an
	 * unrecognized ID leaves every other field at its default.
	 */
	public AchievementData getAchievementInfo(String achievement_ID)
	{
		if(achievement_ID == null)
			return null;

        AchievementData data = new AchievementData();
        data.achievementID = achievement_ID;

		// The attendance ID returns early; the three groups below have no return, so each loop is
		// checked in full.
		if(ACHIEVEMENT_ATTENDANCE_ID.equalsIgnoreCase(achievement_ID)){
			data.name = RManager.getText(mContext, "fassdk_str_trophy_attendance_name");
			data.description = 
                String.format(RManager.getText(mContext, "fassdk_str_attendance_day_cnt")
                            , ACHIEVEMENT_ATTENDANCE_COUNT);
			data.achievement_type = STATE_HIDDEN;
			// 출석 트로피 (attendance trophy); count is the fixed 100-day target that also fills the
			// description format.
			data.trophy_type = 1; // 출석 트로피
			data.count = ACHIEVEMENT_ATTENDANCE_COUNT;
			return data;
		}

		// if word memory achievement
		for(String id : ACHIEVEMENT_WORD_MEMORIZED_IDS){
			if(id.equalsIgnoreCase(achievement_ID)){
				data.name = RManager.getText(mContext, "fassdk_str_trophy_memorize_name");
				// Looked up again by ID to get the threshold, which fills both the formatted
				// description and count.
				int memorizedCnt = getAchievementWordMemorizedCount(achievement_ID);
				data.description = 
			            String.format(RManager.getText(mContext, "fassdk_str_achievement_word_memorize")
			                        , memorizedCnt);
				data.achievement_type = STATE_HIDDEN;
				data.trophy_type = 6; // word memory trophy
				data.count = memorizedCnt;
			}
		}

		// if visit achievement
		for(String id : ACHIEVEMENT_VISIT_IDS){
			if(id.equalsIgnoreCase(achievement_ID)){
				data.name = RManager.getText(mContext, "fassdk_str_trophy_popular_name");
				int visitCnt = getAchievementVisitCount(achievement_ID);
				data.description = 
			            String.format(RManager.getText(mContext, "fassdk_str_achievement_visit")
			                        , visitCnt);
				data.achievement_type = STATE_HIDDEN;
				data.trophy_type = 3; // visit trophy
				data.count = visitCnt;
			}
		}

		for(String id : ACHIEVEMENT_STORY_IDS){
			if(id.equalsIgnoreCase(achievement_ID)){
				int grade = getAchievementStoryIndex(achievement_ID);
				
				// A match in this loop means the index lookup gives 1 to 6, so the name and
				// description lookups get a valid grade.
				if(grade >= 0){
					data.name = getAchievementStoryName(grade);
					data.description = getAchievementStoryDescription(grade);
					data.achievement_type = STATE_HIDDEN;
					data.trophy_type = 7; 		// story trophy
					data.grade = grade;
				}
			}
		}
		
		// Fields stay as set by whichever group matched; count is never set for story
		// achievements.
		return data;
	}
	
	/**
	 * Grade 0 gives an empty string; grades 1 to 6 read the guide string stored at grade-1.
	 */
	public String getAchievementStoryDescription(int grade)
	{
		if(grade == 0) return "";
		return mContext.getString(storyDescriptionIds[grade-1]);
	}
	
	/**
	 * Reverse of getAchievementStoryIndex: grade 1 gives the first ID; the grade must be 1 to 6.
	 */
	public String getAchievementStoryID(int grade)
	{
		return ACHIEVEMENT_STORY_IDS[grade - 1];
	}
	
	/**
	 * Reads the grade name array from resources on each call and takes the item at grade-1; grade
	 * 0 gives an empty string.
	 */
	public String getAchievementStoryName(int grade)
	{
		if(grade == 0) return "";
		return mContext.getResources().getStringArray(RManager.getArrayID(mContext, "fassdk_story_grade_names"))[grade-1];
	}
	
	
	/**
	 * Any grade outside 1 to 6, including 0 and negatives, falls back to the first drawable, so
	 * this never indexes outside the array.
	 */
	public int getAchievementStoryTrophyDrawabeID(int grade)
	{
		int drawableID = 0;
		if(grade > 0 && (grade-1) < storyTrophyIds.length){
			drawableID = storyTrophyIds[grade-1];
		}else{
			drawableID = storyTrophyIds[0];
		}
		
		return drawableID;
		
	}

	/**
	 * Exact reverse of the visit tables: 100 gives the second visit ID, while a value between
	 * thresholds such as 150 gives null.
	 */
	public String getAchievementVisitID(int visit_cnt)
	{
		String visitID = null;
		
		int i = 0;
		for(int cnt : ACHIEVEMENT_VISIT_COUNT){
			if(cnt == visit_cnt){
				visitID = ACHIEVEMENT_VISIT_IDS[i];
				break;
			}
			i++;
		}
		return visitID;
	}
	
	/**
	 * Same reverse lookup for words: 500 gives the third ID, and any count that is not a threshold
	 * gives null.
	 */
	public String getAchievementWordMemorizedID(int memorized_cnt)
	{
		String memorizedID = null;
		
		int i = 0;
		for(int cnt : ACHIEVEMENT_WORD_MEMORIZED_COUNT){
			if(cnt == memorized_cnt){
				memorizedID = ACHIEVEMENT_WORD_MEMORIZED_IDS[i];
				break;
			}
			i++;
		}
		
		return memorizedID;
	}
	
	
    /**
     * Produces 26 entries: 13 word, 1 attendance, 6 visit and 6 story, all with state and
     * achievement_type 2 and rank 0; grade is -1 except on story entries.
     */
    public ArrayList<AchievementData> getDefaultTrophyList(){
    	ArrayList<AchievementData>trophyList = new ArrayList<AchievementData>();
    	
    	
    	try {
    		String trophyJson = "[{\"achievementID\":\"CgkIg4L1q_8JEAIQAg\",\"achievement_type\":2,\"count\":10,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":6},{\"achievementID\":\"CgkIg4L1q_8JEAIQAw\",\"achievement_type\":2,\"count\":100,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":6},{\"achievementID\":\"CgkIg4L1q_8JEAIQBA\",\"achievement_type\":2,\"count\":500,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":6},{\"achievementID\":\"CgkIg4L1q_8JEAIQBQ\",\"achievement_type\":2,\"count\":1000,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":6},{\"achievementID\":\"CgkIg4L1q_8JEAIQBg\",\"achievement_type\":2,\"count\":2000,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":6},{\"achievementID\":\"CgkIg4L1q_8JEAIQBw\",\"achievement_type\":2,\"count\":3000,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":6},{\"achievementID\":\"CgkIg4L1q_8JEAIQCA\",\"achievement_type\":2,\"count\":4000,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":6},{\"achievementID\":\"CgkIg4L1q_8JEAIQCQ\",\"achievement_type\":2,\"count\":5000,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":6},{\"achievementID\":\"CgkIg4L1q_8JEAIQCg\",\"achievement_type\":2,\"count\":6000,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":6},{\"achievementID\":\"CgkIg4L1q_8JEAIQCw\",\"achievement_type\":2,\"count\":7000,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":6},{\"achievementID\":\"CgkIg4L1q_8JEAIQDA\",\"achievement_type\":2,\"count\":8000,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":6},{\"achievementID\":\"CgkIg4L1q_8JEAIQDQ\",\"achievement_type\":2,\"count\":9000,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":6},{\"achievementID\":\"CgkIg4L1q_8JEAIQDg\",\"achievement_type\":2,\"count\":10000,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":6},{\"achievementID\":\"CgkIg4L1q_8JEAIQDw\",\"achievement_type\":2,\"count\":100,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":1},{\"achievementID\":\"CgkIg4L1q_8JEAIQEA\",\"achievement_type\":2,\"count\":10,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":3},{\"achievementID\":\"CgkIg4L1q_8JEAIQEQ\",\"achievement_type\":2,\"count\":100,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":3},{\"achievementID\":\"CgkIg4L1q_8JEAIQEg\",\"achievement_type\":2,\"count\":1000,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":3},{\"achievementID\":\"CgkIg4L1q_8JEAIQEw\",\"achievement_type\":2,\"count\":10000,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":3},{\"achievementID\":\"CgkIg4L1q_8JEAIQFA\",\"achievement_type\":2,\"count\":100000,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":3},{\"achievementID\":\"CgkIg4L1q_8JEAIQFQ\",\"achievement_type\":2,\"count\":1000000,\"grade\":-1,\"rank\":0,\"state\":2,\"trophy_type\":3},{\"achievementID\":\"CgkIg4L1q_8JEAIQFg\",\"achievement_type\":2,\"count\":0,\"grade\":6,\"rank\":0,\"state\":2,\"trophy_type\":7},{\"achievementID\":\"CgkIg4L1q_8JEAIQFw\",\"achievement_type\":2,\"count\":0,\"grade\":5,\"rank\":0,\"state\":2,\"trophy_type\":7},{\"achievementID\":\"CgkIg4L1q_8JEAIQGA\",\"achievement_type\":2,\"count\":0,\"grade\":4,\"rank\":0,\"state\":2,\"trophy_type\":7},{\"achievementID\":\"CgkIg4L1q_8JEAIQGQ\",\"achievement_type\":2,\"count\":0,\"grade\":3,\"rank\":0,\"state\":2,\"trophy_type\":7},{\"achievementID\":\"CgkIg4L1q_8JEAIQGg\",\"achievement_type\":2,\"count\":0,\"grade\":2,\"rank\":0,\"state\":2,\"trophy_type\":7},{\"achievementID\":\"CgkIg4L1q_8JEAIQGw\",\"achievement_type\":2,\"count\":0,\"grade\":1,\"rank\":0,\"state\":2,\"trophy_type\":7}]";
			// The string is parsed by org.json and written back out, then Gson maps it onto a list
			// of AchievementData using the generic type captured by the TypeToken.
			JSONArray obj = new JSONArray(trophyJson);
			Type listType = new TypeToken<ArrayList<AchievementData>>(){}.getType();
			Gson gson = new Gson();
			trophyList = gson.fromJson(obj.toString(), listType);	

		} catch (Exception e) {
			// If parsing fails, the error is logged and the empty list created above is returned
			// rather than null.
			LogUtil.printStackTrace(e);
		}
    	
		return trophyList;
    }

}
