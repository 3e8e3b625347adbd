/*
 * Shows the main tab: the player name or a login prompt, the total and weekly scores, counts of
 * known, don't-know and memorized words, and an optional event banner. onCreateView inflates the
 * layout, registers the fragment as click listener on its clickable views and fills the banner
 * from cache or a network request. onResume, which runs after it, refreshes the name and the
 * numbers each time the tab comes back. All clicks meet in onClick, which matches the view id
 * against ids looked up by name and starts the matching activity or dialog, asking for login first
 * where needed.
 */
package com.lantatix.fineadscreensdk.activity.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lantatix.fineadscreensdk.activity.AchievementActivity;
import com.lantatix.fineadscreensdk.activity.GameLoginActivity;
import com.lantatix.fineadscreensdk.activity.ManualActivity;
import com.lantatix.fineadscreensdk.activity.RankingActivity;
import com.lantatix.fineadscreensdk.activity.ScoreManualActivity;
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.activity.ScreenWordListActivity;
import com.lantatix.fineadscreensdk.activity.StudyActivity;
import com.lantatix.fineadscreensdk.activity.dialog.DicSelectDialog;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.client.ClientManager;
import com.ralvarel.english.client.ClientResponse;
import com.ralvarel.english.client.ResponseCallback;
import com.ralvarel.english.client.ScoreManager;
import com.ralvarel.english.client.data.EventData;
import com.ralvarel.english.client.data.PlayerData;
import com.ralvarel.english.data.WordData;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.CacheManager;
import com.ralvarel.english.util.ScreenPreference;
import com.ralvarel.english.view.DialogFactory;

import java.text.NumberFormat;
import java.util.List;

/**
 * Main tab
 */
public class MainTabFragment extends Fragment implements View.OnClickListener
{

    /** Login용 유저 이름 */
    public TextView playerNameView;
    /** Event 정보 */
    public TextView eventTextView;
    /** Event 레이아웃 */
    public LinearLayout eventLayout;
    /** Main view */
    public View rootView;

    /**
     * update user name
     */
    public final void updatePlayerName() {

        // Returns early while the view is not yet created; otherwise it shows the stored name only
        // when logged on, else the login text.
        if(playerNameView == null)
            return;

        String strName = ScreenPreference.getInstance(getActivity()).getMyInfo().getPlayerName();

        if(ScreenPreference.getInstance(getActivity()).isLogon()){
            playerNameView.setText(strName);
        }else {
            playerNameView.setText(RManager.getText(getActivity(), "fassdk_str_login"));
        }
    }

    /**
     * show event
     * @param data
     */
    public final void showEvent(final EventData data) {
        // A null event leaves the layout as inflated; a tap on the banner opens a dialog for the
        // same EventData.
        if(data != null){
            eventLayout.setVisibility(View.VISIBLE);
            eventTextView.setText(data.title + "    " + data.detail);
            // Selecting the TextView lets it scroll if it uses marquee ellipsizing; onResume
            // selects it again.
            eventTextView.setSelected(true);

            eventLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFactory.showEventInfoDialog(getActivity(), data);
                }
            });
        }

    }

    /**
     * update scores (total, weekly score) and word counts
     */
    public final void updateScores() {

        //TotalScore
        TextView tvTotalScore = (TextView) rootView.findViewById(RManager.getID(getActivity(), "tv_total_score"));
        //총점수 클릭시 점수 메뉴얼 화면으로 이동.
        tvTotalScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ScoreManualActivity.startActivity(getActivity());

            }
        });

        //word counts
        TextView tvKnownScore = (TextView) rootView.findViewById(RManager.getID(getActivity(), "tv_known_score"));//know
        TextView tvDontKnowScore = (TextView) rootView.findViewById(RManager.getID(getActivity(), "tv_dont_know_score"));//don't know
        TextView tvMemorizedScore = (TextView) rootView.findViewById(RManager.getID(getActivity(), "tv_memorized_score"));

        AppDatabase db = AppDatabase.getDatabase(getActivity());

        // Needs rootView from onCreateView, which runs before onResume calls this. Scores pass
        // through the default-locale NumberFormat, so 1234567 shows as 1,234,567 in an English
        // locale before going into the format string.
        tvTotalScore.setText(String.format(RManager.getText(getActivity(), "fassdk_str_total_score_format"), NumberFormat.getNumberInstance().format(ScoreManager.getInstance(getActivity()).getScore())));

        //weekly score
        TextView tvWeeklyScore = (TextView) rootView.findViewById(RManager.getID(getActivity(), "tv_weekly_score"));
        tvWeeklyScore.setText(String.format(RManager.getText(getActivity(), "fassdk_str_weekly_score_format"), NumberFormat.getNumberInstance().format(ScoreManager.getInstance(getActivity()).getWeeklyScore())));

        // Both score labels open the same score manual screen.
        tvWeeklyScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ScoreManualActivity.startActivity(getActivity());

            }
        });

        // Word type 4 fills the known count, 0 the don't-know count and 1 the memorized count, the
        // same codes onClick passes to the list and study screens.
        tvKnownScore.setText(String.format(RManager.getText(getActivity(), "fassdk_str_default_count_format"), Integer.toString(db.getWordDataListCount(4))));
        tvDontKnowScore.setText(String.format(RManager.getText(getActivity(), "fassdk_str_default_count_format"), Integer.toString(db.getWordDataListCount(0))));
        tvMemorizedScore.setText(String.format(RManager.getText(getActivity(), "fassdk_str_default_count_format"), Integer.toString(db.getWordDataListCount(1))));
    }

    /*Override functions*/
    @Override
    public void onClick(View v) {
        // Each group compares the clicked id with ids resolved by name at click time and returns
        // at the first match; an id that matches none does nothing.
        int nVId = v.getId();
        int id = RManager.getID(getActivity(), "tv_user_name");
        if(nVId == id){
            //유저정보 터치시
            GameLoginActivity.startGameLogin(getActivity());
            return;
        }

        //랭킹보기
        id = RManager.getID(getActivity(), "bt_leaderboard");
        if(nVId == id){
            // Ranking needs a logged-on player; otherwise the login screen opens instead.
            if(!ScreenPreference.getInstance(getActivity()).isLogon()){
                GameLoginActivity.startGameLogin(getActivity());
                return;
            }
            RankingActivity.startActivity(getActivity());
            return;
        }

        //업적보기
        id = RManager.getID(getActivity(), "bt_achievement");
        if(nVId == id){
            if(!ScreenPreference.getInstance(getActivity()).isLogon()){
                GameLoginActivity.startGameLogin(getActivity());
            } else {
                //업적 조회
                PlayerData myInfo = ScreenPreference.getInstance(getActivity()).getMyInfo();
                // A logged-on user with no stored info gets no response to the tap.
                if (myInfo != null) {
                    AchievementActivity.startActivityForAchievement(getActivity(), myInfo.player_id);
                }
            }
            return;
        }

        // 사전메뉴 표시
        id = RManager.getID(getActivity(), "bt_dic");
        int wordCountButtonId = RManager.getID(getActivity(), "bt_dic_word_cnt");
        int settingButtonId = RManager.getID(getActivity(), "bt_firstscreen_setting");
        // All three ids open the same dictionary selection dialog.
        if(nVId == id || nVId == wordCountButtonId || nVId == settingButtonId) {
            DicSelectDialog dlg = new DicSelectDialog(getActivity());
            dlg.show();
            return;
        }

        // word list.
        id = RManager.getID(getActivity(), "ll_known");
        int dontKnowId = RManager.getID(getActivity(), "ll_dont_know");
        int memorizedId = RManager.getID(getActivity(), "ll_memorized");
        if(nVId == id || nVId == dontKnowId || nVId == memorizedId) {
            // Maps the tapped row to a word type: 4 for known, 0 for don't know and 1 for
            // memorized, with 4 also serving as the fallback.
            int nType = 4;

            if(nVId == RManager.getID(getActivity(), "ll_known")) {
                nType = 4;
            }else if(nVId == RManager.getID(getActivity(), "ll_dont_know")) {
                nType = 0;
            }else if(nVId == RManager.getID(getActivity(), "ll_memorized")) {
                nType = 1;
            }

            ScreenWordListActivity.startActivity(getActivity(), nType);

            return;
        }

        // study.
        id = RManager.getID(getActivity(), "bt_known");
        dontKnowId = RManager.getID(getActivity(), "bt_dont_know");
        memorizedId = RManager.getID(getActivity(), "bt_memorized");
        if(nVId == id || nVId == dontKnowId || nVId == memorizedId) {
            int nType = 4;
            if(nVId == RManager.getID(getActivity(), "bt_known")) {
                nType = 4;
            }else if(nVId == RManager.getID(getActivity(), "bt_dont_know")) {
                nType = 0;
            }else if(nVId == RManager.getID(getActivity(), "bt_memorized")) {
                nType = 1;
            }

            // Study starts only if at least one word of the type has correct other than 1; an
            // empty list, or one where every word has correct equal to 1, shows a toast instead.
            List<WordData> dataList = AppDatabase.getDatabase(getActivity()).getWordDataList(nType, 0);
            boolean bCheck = false;
            for(WordData data : dataList) {
                if(data.correct != 1) {
                    bCheck = true;
                    break;
                }
            }

            if(bCheck == false) {
                Toast.makeText(getActivity(), RManager.getStringID(getActivity(), "fassdk_str_no_study_word"), Toast.LENGTH_LONG).show();
            }else {

                StudyActivity.startActivity(getActivity(), nType, 0);
                // Logging runs after the study screen has started and sits inside a try block, so
                // a logging error cannot break the tap; the label KNOW, DONTKNOW or MEMORIZED
                // follows the type.
                try {
                    String type = "KNOW";
                    if (nType == 0) {
                        type = "DONTKNOW";
                    } else if (nType == 1) {
                        type = "MEMORIZED";
                    }
                    FirebaseAnalyticsHelper.getInstance(getActivity()).writeLog("EVENT_ENG_STUDY", type);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }

            return;
        }

        // ScoreManual
        id = RManager.getID(getActivity(), "bt_rank_score_info");
        if(nVId == id) {
            ScoreManualActivity.startActivity(getActivity());
            return;
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu resource is looked up by name, and the menu is cleared before inflating so
        // earlier items are replaced rather than added to.
        int menuId = RManager.r(getActivity(), "menu", "fassdk_main_tab_menu");
        menu.clear();
        inflater.inflate(menuId, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        int layoutId = RManager.r(getActivity(), "layout", "fassdk_tab_main");
        rootView = inflater.inflate(layoutId, container, false);

        //유저 정보
        playerNameView = (TextView) rootView.findViewById(RManager.getID(getActivity(), "tv_user_name"));
        // The fragment itself listens to every view registered below; onClick tells them apart by
        // id.
        playerNameView.setOnClickListener(this);

        //firstscreen setting click
        TextView tvFirstscreenSetting = (TextView) rootView.findViewById(RManager.getID(getActivity(), "bt_firstscreen_setting"));
        tvFirstscreenSetting.setOnClickListener(this);

        //리더보드
        LinearLayout llLeaderBoard = (LinearLayout) rootView.findViewById(RManager.getID(getActivity(), "bt_leaderboard"));
        llLeaderBoard.setOnClickListener(this);

        //업적
        LinearLayout llAchievement = (LinearLayout) rootView.findViewById(RManager.getID(getActivity(), "bt_achievement"));
        llAchievement.setOnClickListener(this);

        // 학습
        LinearLayout llKnown = (LinearLayout) rootView.findViewById(RManager.getID(getActivity(), "ll_known"));
        llKnown.setOnClickListener(this);
        // One variable is reused for six rows: the ll_ ids open word lists and the bt_ ids start
        // study, as matched in onClick.
        llKnown = (LinearLayout) rootView.findViewById(RManager.getID(getActivity(), "bt_known"));
        llKnown.setOnClickListener(this);
        llKnown = (LinearLayout) rootView.findViewById(RManager.getID(getActivity(), "ll_dont_know"));
        llKnown.setOnClickListener(this);
        llKnown = (LinearLayout) rootView.findViewById(RManager.getID(getActivity(), "bt_dont_know"));
        llKnown.setOnClickListener(this);
        llKnown = (LinearLayout) rootView.findViewById(RManager.getID(getActivity(), "ll_memorized"));
        llKnown.setOnClickListener(this);
        llKnown = (LinearLayout) rootView.findViewById(RManager.getID(getActivity(), "bt_memorized"));
        llKnown.setOnClickListener(this);

        // Score Manual
        ImageView ivScoreInfo = (ImageView) rootView.findViewById(RManager.getID(getActivity(), "bt_rank_score_info"));
        ivScoreInfo.setOnClickListener(this);


        /**
         * 이벤트 정보 확인
         */
        eventLayout = (LinearLayout) rootView.findViewById(RManager.getID(getActivity(), "ll_event"));
        eventTextView = (TextView) rootView.findViewById(RManager.getID(getActivity(), "tv_event"));

        // A cached EventData is shown directly; anything else, including null, triggers a request
        // whose successful result is shown and then cached for later views.
        Object object = CacheManager.getInstance(getActivity()).getCacheData(CacheManager.KEY_EVENT, CacheManager.TYPE_EVENT);
        if (object != null && object instanceof EventData) {
            // show event info
            showEvent((EventData) object);
        } else {
            ClientManager.getInstance(getActivity()).doGetEventInfo(new ResponseCallback() {
                @Override
                public void onResult(ClientResponse response) {
                    super.onResult(response);

                    // Only OK responses are used; if the result data is null, showEvent ignores
                    // it, but it is still passed to setEventData.
                    if (response.isOK()) {
                        EventData data = (EventData) response.getResultData();
                        showEvent(data);

                        // event info save
                        CacheManager.getInstance(getActivity()).setEventData(data);
                    }
                }
            });
        }

        return rootView;
    }

    /**
     * Every menu item opens the settings screen, whatever its id, and the superclass result is
     * still returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // setting
        ScreenSettingActivity.startActivityViaMain(getActivity());

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        // First screen.
        if(!ScreenPreference.getInstance(getActivity()).isShowManualMain()) {
            // The main manual appears once: the flag is set right after the first launch, so later
            // resumes skip it.
            ManualActivity.startActivity(getActivity(), ManualActivity.MANUAL_TYPE_MAIN);
            ScreenPreference.getInstance(getActivity()).setShowManualMain(true);
        }

        // The name and the scores are recomputed on every resume, so changes made while the tab
        // was away appear when it returns.
        updatePlayerName();

        updateScores();

        eventTextView.setSelected(true);

        super.onResume();

    }
}
