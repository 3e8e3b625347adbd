package com.ralvarel.english.client;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.lantatix.fineadscreensdk.activity.AchievementUnlockActivity;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.client.data.PlayerData;
import com.ralvarel.english.data.WordData;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.ScreenPreference;
import com.ralvarel.english.util.TNotificationManager;
import com.ralvarel.english.util.ToastManager;

import java.util.Calendar;

/**
 * <pre>
 * 레벨 및 랭킹을 위한 점수 관리 및 적립을 위한 Manager Class
 * </pre>
 */
public class ScoreManager 
{
	/**
	 * Word rewards pass through getWordScore, so double mode doubles them, e.g. 30 becomes 60.
	 */
	public static final long WORD_SCORE_KNOWN = 10; // 단어 알아요시 획득 점수
	public static final long WORD_SCORE_MEMORIZE = 30; // 단어 암기완료시 획득 점수
	public static final long WORD_SCORE_ACHIEVEMENT_WORD_MEMORIZE = 20; // 단어암기 업적 달성시 보상 점수
	
	public static final long WORD_SCORE_DONT_KNOW = 5; // 단어 모르겠어요시 획득 점수
	public static final long WORD_SCORE_CORRECT = 5; // 문제 정답시 획득 점수

	/**
	 * The daily attendance reward is this value times the combo count, so it ranges from 10 to 300
	 * points.
	 */
	public static final long ATTENDANCE_COMBO_SCORE = 10; // 출석 콤보 획득 점수
	public static final long ATTENDANCE_COMBO_COUNT = 30; // 출석 콤보 획득 가능 카운트
	public static final long REGULAR_ATTENDANCE_SCORE = 1000; // 정기출석 획득 점수
	public static final long REGULAR_ATTTENDANCE_COUNT = 100; // 정기출석 획득 가능 카운트
	
	public static final long VISIT_ACHIEVEMENT_SCORE = 10; // 방문 랭킹 업적 달성시 보상 점수
	public static final long COMMENT_ACHIEVEMENT_SCORE = 10; // 코멘트 랭킹 업적 달성시 보상 점수
	public static final long FAVORITE_ACHIEVEMENT_SCORE = 10; // 좋아요 랭킹 업적 달성시 보상 점수
	public static final long FAVORITE_ACHIEVEMENT_CANCEL_SCORE = -10; // 좋아요 랭킹 업적 취소시 보상 점수

	/**
	 * Returned by addScore instead of a total when scoring is blocked. Callers must compare
	 * against it before using the result.
	 */
	public static final long UNAVAILABLE_RUN = -1; // 비정상적 진행 제한 상태

	public static ScoreManager sharedInstance = null;

	public AppDatabase database = null;
	public Context context = null;
	
	/**
	 * ScoreManager 인스턴스를 생성 및 리턴해주는 메소드
	 * @param context
	 * @return ScoreManager 인스턴스
	 */
	public static ScoreManager getInstance(Context context)
	{
		if(sharedInstance == null)
		{
			sharedInstance = new ScoreManager(context);
		}
		return sharedInstance;
	}

	/**
	 * Constructor
	 * @param context
	 */
	public ScoreManager(Context context)
	{
		this.context = context;
		database = AppDatabase.getDatabase(context);
	}

	/**
	 * 비정상적인 앱 지속 실행 상태인지 확인하는 메소드<br>
	 * 제한시간 동안 비정상적인 실행 횟수 초과 확인됨
	 * @return 정상적 실행 상태인지 여부 (점수 적립 가능 여부)
	 */
	public final boolean checkProperRun()
	{
		boolean EnablePoint = true;
		// While a penalty period is active, runs are not counted, so the penalty cannot extend
		// itself.
		if(database.isInRunPenaltyPeriod())
		{
			LogUtil.e("doCheckProperRun", "isScorePenaltyPeriod is true ::: return");
			EnablePoint = false;
		}
		else
		{
			// Every call counts as one run, including each addScore call, so this method has side
			// effects and is not a pure check.
			database.addProperRunCount();
			if(database.isInProperRunPeriod())
			{
				LogUtil.e("doCheckProperRun", "isInProperRunPeriod");
				if(database.isOverProperRunCount())
				{
					EnablePoint = false;

					// Going over the limit starts a penalty and restarts the counting window from
					// now.
					database.setRunPenaltyPeriod();
					database.resetProperRunCount();
					database.setProperRunDate();
					LogUtil.e("doCheckProperRun", "isOverProperRunCount is true ::: return");
				}
			}
			else
			{
				LogUtil.e("doCheckProperRun", "isInProperRunPeriod is not");
				// Once the window has expired, the count and window start are reset, so a new
				// window begins.
				database.resetProperRunCount();
				database.setProperRunDate();
			}
		}
		
		return EnablePoint;
	}
	
	/**
	 * 레벨 및 랭킹에 필요한 점수를 추가해주는 메소드
	 * @param score 추가할 점수
	 * @return 실제 적립된 점수 (제한 상태인 경우 ScoreManager.UNAVAILABLE_RUN(-1) return)
	 */
	public long addScore(long score)
	{
		// The stored value must parse as a long. A non-numeric value throws NumberFormatException.
		long currentScore = Long.parseLong(database.getValue("KEY_SCORE","0"));
		
		// The check runs before anything is written, so a blocked call leaves both the total and
		// the weekly score unchanged.
		if(!checkProperRun())
			return UNAVAILABLE_RUN;
		
		currentScore += score;
		
		database.setValue("KEY_SCORE", String.valueOf(currentScore));
		PlayerData playerData = ScreenPreference.getInstance(context).getMyInfo();
		if(playerData != null)
		{
			playerData.score = currentScore;
			ScreenPreference.getInstance(context).setMyInfo(playerData);
		}
		
		// 주간 점수 추가
		doCheckMonthAndResetWeeklyScore();
		setWeeklyScore(getWeeklyScore()+score);
		
		// Returns the new total, not the amount added.
		return currentScore;
	}
	
	/**
	 * 시스템에 저장된 설정 점수를 리턴하는 메소드
	 * @return 설정 점수
	 */
	public long getScore()
	{
		return Long.parseLong(database.getValue("KEY_SCORE","0"));
	}
	
	/**
	 * 시스템에 설정 점수를 저장하고 설정값을 리턴하는 메소드
	 * @param score 설정할 점수
	 * @return 설정 점수
	 */
	public long setScore(long score)
	{
		database.setValue("KEY_SCORE", String.valueOf(score));
		
		return getScore();
	}
	
	/**
	 *  시스템에 저장된 주간 설정 점수를 리턴하는 메소드
	 * @return 설정 주간 점수
	 */
	public long getWeeklyScore()
	{
		return Long.parseLong(database.getValue("KEY_WEEKLY_SCORE","0"));
	}
	
	/**
	 * 시스템에 주간 설정 점수를 저장하고 설정값을 리턴하는 메소드
	 * @param score 설정할 주간 점수
	 * @return 설정 주간 점수
	 */
	public long setWeeklyScore(long score)
	{
		database.setValue("KEY_WEEKLY_SCORE", String.valueOf(score));
		
		return getWeeklyScore();
	}
	
	/**
	 * 출석회원 정보에 따른 출석 보상 점수를 DB에 저장하고 획득한 출석 보상 점수를 리턴하는 메소드
	 * @return 출석 보상 점수
	 */
	public long checkAttandence()
	{
		Calendar current = Calendar.getInstance();
		// 하루 전을 체크
		Calendar yesterday = Calendar.getInstance();
		// Calendar.add rolls across month and year ends, e.g. March 1 gives the last day of
		// February.
		yesterday.add(Calendar.DATE, -1); // 1일 전 처리
		Calendar lastDate = Calendar.getInstance(); //최근 출석 일

		long addScore = 0;
		// 최근 출석 일 불러오기
		lastDate.setTimeInMillis(database.getLastAttendanceDate());

		// 연속 출석 콤보 횟수 불러오기
		int comboCount = database.getAttendanceComboCount();
		// 정기 출석 횟수 불러오기
		int regularCount = database.getRegularAttendanceCount();

		// 마지막 출두 일자가 오늘 일 경우 ==> 기존 설정 값 유지하고 추가 점수 없음
		if(lastDate.get(Calendar.YEAR) == current.get(Calendar.YEAR)
				&& lastDate.get(Calendar.MONTH) == current.get(Calendar.MONTH)
				&& lastDate.get(Calendar.DAY_OF_MONTH) == current.get(Calendar.DAY_OF_MONTH))
		{
			// A second visit on the same day only refreshes the timestamp. The counts and score
			// are untouched.
			database.setLastAttendanceDate(current.getTimeInMillis());	// 접속 일자 설정
			return addScore;
		}
		// 마지막 출두 일자가 어제 일 경우 ==> 모든 출석 카운트 증가, DB 설정 저장
		if(lastDate.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
				&& lastDate.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH)
				&& lastDate.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH))
		{
			comboCount++;
			regularCount++;
		}
		// 아닐경우 출석 카운트 1로 설정
		else
		{
			// A gap of more than one day, or a first visit, restarts both counts at 1.
			comboCount = 1;
			regularCount = 1;
		}
		// 콤보 최고 카운트 넘을 경우 최소 값으로 다시 설정
		if(comboCount > ATTENDANCE_COMBO_COUNT)
			comboCount = 1;
		// 정기출석 최고 카운트 넘을 경우 최소 값으로 다시 설정
		if(regularCount > REGULAR_ATTTENDANCE_COUNT)
			regularCount = 1;
		
		// 연속 출석 콤보 횟수 DB에 저장하기
		database.setAttendanceComboCount(comboCount);
		// 정기 출석 횟수 DB에 저장하기
		database.setRegularAttendanceCount(regularCount);
		database.setLastAttendanceDate(current.getTimeInMillis());	// 접속 일자 설정

		// 연속 출석 보상 점수 설정
		addScore += ATTENDANCE_COMBO_SCORE*comboCount;
		
		return addScore;
	}

	/**
	 * 월이 넘어갔는지 확인하고 주간 점수를 초기화하는 메소드
	 */
	public void doCheckMonthAndResetWeeklyScore()
	{
		int lastMonthNo = ScreenPreference.getInstance(context).getMonthNo();
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is 0 to 11. Only the month is compared, not the year.
		int currentMonthNo = calendar.get(Calendar.MONTH);
		if(lastMonthNo != currentMonthNo)
		{
			setWeeklyScore(0);
			ScreenPreference.getInstance(context).setMonthNo(currentMonthNo);
		}
	}
		
	/**
	 * 설정된 시스템 획득 점수가 있는지 확인 후 Toast를 출력해주는 메소드
	 * @param nResult 확인 결과 (0 = 모르겠어요 / 1 = 암기완료 / 4 = 알아요)
	 * @param mWordData 결과 확인 할 단어 데이터
	 */
	public void doSetScore(int nResult,WordData mWordData)
	{
		try
		{
			AppDatabase database = AppDatabase.getDatabase(context);

			database.doSetMemorized(mWordData.m_id, nResult,mWordData.getCategoryID());
			// The word is reloaded so the score follows the stored memorized state, not nResult
			// directly.
			mWordData = database.getWordData(mWordData.m_id,mWordData.getCategoryID());
			
			long gainScore = getWordScore(mWordData.memorized);
			long result = addScore(gainScore);
			if(result == UNAVAILABLE_RUN)
			{
				ToastManager.showToast(context, RManager.getText(context,"fassdk_alert_invalid_run_score"), Toast.LENGTH_SHORT, Gravity.CENTER);
				return;
			}
			// Read after addScore, so the weekly total shown already includes gainScore.
			long weeklyScore = getWeeklyScore();
			
			String strResult = "";
			if(mWordData.memorized == 4)
			{
				strResult = RManager.getText(context, "fassdk_str_know");
				FirebaseAnalyticsHelper.getInstance(context).writeLog("SCREEN_ACTIVITY_KNOW");
			}
			else if(mWordData.memorized == 1)
			{
				strResult = RManager.getText(context, "fassdk_str_memorized");
				FirebaseAnalyticsHelper.getInstance(context).writeLog("SCREEN_ACTIVITY_MEMORIZED");

				// 달성한 업적이 있는지 client에서 체크하에 달성시 알림 표현
				int count = database.getWordDataListCount(1);
				
				if(AchievementManager.getInstance(context).getAchievementWordMemorizedID(count) != null)
				{
					AchievementUnlockActivity.startActivityForAchievementMemorized(context, count);
				}
			}
			else
			{
				strResult = RManager.getText(context, "fassdk_str_dont_know");
				FirebaseAnalyticsHelper.getInstance(context).writeLog("SCREEN_ACTIVITY_DONT_KNOW");
			}
			
			String strToast = RManager.getText(context,"fassdk_str_know_toast");
			// Format arguments are the result label, the points gained and the weekly total, in
			// that order.
			strToast = String.format(strToast, strResult,Long.toString(gainScore),Long.toString(weeklyScore));
			
			// Uses the passed nResult, not the reloaded memorized value.
			if(nResult == 0)
				strToast += "\n"+RManager.getText(context,"fassdk_str_donknow_info");
				
			if(database.isScoreToastEnabled())
				ToastManager.showToast(context, strToast, Toast.LENGTH_SHORT, Gravity.CENTER);
			if(database.isNotificationEnabled()) {
				TNotificationManager.showNotification(context);
			}
		}
		catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Double Mode인지 확인하고 Double Mode 일 경우 적용한 보상 점수를 리턴하는 메소드
	 * @param nScore 획득 점수
	 * @return Double 적용된 획득 점수
	 */
	public long getGainScore(long nScore)
	{
		boolean isDoubleUpDate = ScreenPreference.getInstance(context).isDoubleUpDate();
		int nDoubleNum = 1;
		if(isDoubleUpDate)
			nDoubleNum = 2;
		
		return nScore * nDoubleNum;
	}
	
	/**
	 * 해당 단어 확인에 대한 획득 점수 값을 리턴하는 메소드
	 * @param nType 단어 확인 타입 (알아요 / 모르겠어요 / 암기완료)
	 * @return 적용된 획득 점수
	 */
	public long getWordScore(int nType)
	{
		// A type other than 4, 1 or 0 yields 0, which stays 0 after doubling.
		long gainScore = 0;
		switch(nType)
		{
			case 4 :		// 알아요
				gainScore = WORD_SCORE_KNOWN;
				break;
			case 1 :	// 암기완료
				gainScore = WORD_SCORE_MEMORIZE;
				break;
			case 0 :		// 모르겠어요
				gainScore = WORD_SCORE_DONT_KNOW;
				break;
		}
		// Double Mode일 경우 Score 2배 적용하기
		gainScore = getGainScore(gainScore);
		
		return gainScore;
	}
}
