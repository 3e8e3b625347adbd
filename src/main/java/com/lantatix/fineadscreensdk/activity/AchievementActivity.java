/*
 * Shows one player's achievement page (name, total score, favorites, comments and two grids of
 * achievements) and lets the viewer favorite the player or post a comment. onCreate binds the
 * views and reads the player id from the launching intent, and loadUserAchievement then fetches
 * everything in one request. Its reply fills the shared player, favorites and achievementList
 * fields, which later clicks rely on. Every server call goes through ClientManager with a
 * ResponseCallback, and a successful visit, favorite change or comment ends in awardScore. Visits
 * to another player's page are recorded and scored, while visits to one's own page check for a
 * visit-count achievement.
 */
package com.lantatix.fineadscreensdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantatix.fineadscreensdk.activity.view.ProfilePictureView;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.client.AchievementManager;
import com.ralvarel.english.client.ClientManager;
import com.ralvarel.english.client.ClientResponse;
import com.ralvarel.english.client.ResponseCallback;
import com.ralvarel.english.client.ScoreManager;
import com.ralvarel.english.client.data.AchievementData;
import com.ralvarel.english.client.data.AchievementList;
import com.ralvarel.english.client.data.CommentData;
import com.ralvarel.english.client.data.FavoriteData;
import com.ralvarel.english.client.data.PlayerData;
import com.ralvarel.english.util.CacheManager;
import com.ralvarel.english.util.ScreenPreference;
import com.ralvarel.english.util.ToastManager;
import com.ralvarel.english.view.AchievementAdapter;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings({"unused"})
public class AchievementActivity extends OperationBaseActivity implements View.OnClickListener{

    public TextView initialView;
    public TextView userNameView;
    public TextView totalScoreView;
    public ScrollView contentScroll;

    //좋아요
    public TextView favoriteCountView;

    //덧글
    public TextView commentCountView;
    public LinearLayout commentListLayout;
    public LinearLayout commentInputLayout;
    public EditText commentEdit;

    // Stays null until the first successful load, so awardScore, recordVisit,
    // checkAchievementVisit and sendComment all return early before then.
    public PlayerData player = null;

    public AchievementList achievementList;

    // Starts empty and is never replaced; each server reply clears it and refills it with the
    // returned list, so updateFavoriteCount and isFavorite always read the latest reply.
    public ArrayList<FavoriteData> favorites = new ArrayList<>();

    public static void startActivityForAchievement(Context mContext, String player_id){
        startActivityForAchievement(mContext, player_id, 0);
    }

    // An enter_action of 0 is left out of the intent, which reads the same as 0 because the reader
    // defaults to 0; a value of 2 makes the page scroll to the comments three seconds after
    // loading.
    public static void startActivityForAchievement(Context mContext, String player_id, int enter_action){
        Intent intent = new Intent(mContext, AchievementActivity.class);
        intent.putExtra("player_id", player_id);
        if (enter_action != 0)
            intent.putExtra("enter_action", enter_action);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Button ids are looked up by resource name through RManager on each click instead of
        // being compared with compile-time constants.
        if (id == RManager.getID(this, "bt_favorite")){
            toggleFavorite();
        } else if (id == RManager.getID(this, "bt_comment")){
            toggleCommentBox();
        } else if (id == RManager.getID(this, "bt_send")){
            sendComment();
        }
    }

    /**
     * 점수 부여
     */
    public final void awardScore(long score, String score_title){
        // Scores are only given for acting on another player's page; viewing or acting on your own
        // page gives nothing.
        if (player == null) return;
        if (ScreenPreference.getInstance(appContext).isMe(player)) return;

        // addScore returns -1 when the score is refused, and that case shows the invalid-run toast
        // instead of the gained-score message.
        long userScore = ScoreManager.getInstance(appContext).addScore(score);
        if (userScore != -1) {
            // The message is filled with the action title, the points just added and the weekly
            // total read after the add.
            String msg = String.format(RManager.getText(appContext, "fassdk_str_know_toast"), score_title, Long.toString(score), Long.toString(ScoreManager.getInstance(appContext).getWeeklyScore()));
            ToastManager.showToast(appContext, msg, Toast.LENGTH_LONG, Gravity.CENTER);
        }
        else
            ToastManager.showToast(appContext, RManager.getText(appContext, "fassdk_alert_invalid_run_score"), Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * 방문 기록
     */
    public final void recordVisit(){
        if (player == null) return;
        // Visits to your own page are not counted, which is the opposite of the check in
        // checkAchievementVisit.
        if (ScreenPreference.getInstance(appContext).isMe(player)) return;

        PlayerData mePlayer = ScreenPreference.getInstance(appContext).getMyInfo();
        // The reply is ignored apart from the base-class handling; the recorded visit is not shown
        // or scored here.
        ClientManager.getInstance(appContext).addAchievementVisitCount(player.player_id, mePlayer.player_id, new ResponseCallback() {
            @Override
            public void onResult(ClientResponse clientResponse) {
                super.onResult(clientResponse);
            }
        });
    }

    /**
     * 발견한업적 확인
     */
    public final void checkAchievementVisit(){
        if (player == null) return;
        // Only the owner of the page checks whether their visit count has unlocked an achievement.
        if (!ScreenPreference.getInstance(appContext).isMe(player)) return;

        ClientManager.getInstance(appContext).getAchievementVisitCount(player.player_id, new ResponseCallback() {
            @Override
            public void onResult(ClientResponse clientResponse) {
                // The result is cast straight to int, so the reply data is expected to be the
                // visit count; an empty achievement id means that count unlocks nothing.
                int visitCount = (int) clientResponse.getResultData();

                String achievement_id = AchievementManager.getInstance(appContext).getAchievementVisitID(visitCount);
                if (!TextUtils.isEmpty(achievement_id))
                    AchievementUnlockActivity.startActivityForAchievementVisit(appContext, visitCount);
                super.onResult(clientResponse);
            }
        });
    }

    /**
     * 등록
     */
    public final void sendComment(){
        final String comment = commentEdit.getText().toString();
        // An empty box gives a hint toast and sends nothing, before the player check, so the hint
        // shows even while loading.
        if (TextUtils.isEmpty(comment)){
            ToastManager.showToast(appContext, RManager.getStringID(appContext, "fassdk_str_input_comment"), Toast.LENGTH_LONG, Gravity.CENTER);
            return;
        }

        if (player == null) return;

        // Posting the same text twice to the same player is refused locally, using the comment
        // cached by the last successful send.
        if (CacheManager.getInstance(appContext).isAddedAchievementComment(player.player_id, comment)){
            ToastManager.showToast(appContext, RManager.getStringID(appContext, "fassdk_str_input_comment_already"), Toast.LENGTH_LONG, Gravity.CENTER);
            return;
        }

        try {
            ClientManager.getInstance(appContext).doAddComment(player.player_id, ScreenPreference.getInstance(appContext).getMyInfo().player_id, comment, new ResponseCallback() {
                @Override
                public void onResult(ClientResponse clientResponse) {
                    if (clientResponse.isOK()) {
                        //입력된 덧글저장
                        CacheManager.getInstance(appContext).setLastAchievementComment(player.player_id, comment);

                        // The reply carries the full, updated comment list, so the list is redrawn
                        // from it rather than appending one row.
                        ArrayList<CommentData> comments = (ArrayList<CommentData>) clientResponse.getResultData();
                        showComments(comments);
                        // The box is open while sending, so this toggle closes it, clears the text
                        // and hides the keyboard.
                        toggleCommentBox();

                        ScoreManager scoreManager = ScoreManager.getInstance(appContext);
                        awardScore(scoreManager.getGainScore(10L), RManager.getText(appContext, "fassdk_str_add_comment"));
                    } else {
                        ToastManager.showToast(appContext, RManager.getStringID(appContext, "fassdk_str_failed_request"), Toast.LENGTH_LONG, Gravity.CENTER);
                    }
                    super.onResult(clientResponse);
                }
            });
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * 좋아요 토글
     */
    public final void toggleFavorite(){
        try {
            // The player's own page cannot be favorited; the rest of the method assumes a loaded
            // player and a stored own profile, and any exception is only logged.
            if (ScreenPreference.getInstance(appContext).isMe(player)) {
                //자신은 선택 불가
                ToastManager.showToast(appContext, RManager.getStringID(appContext, "fassdk_str_cannot_add_favorite_yourself"), Toast.LENGTH_LONG, Gravity.CENTER);
                return;
            }

            // Whether this is an add or a removal depends on the current favorites list holding an
            // entry from your own player id.
            if (isFavorite(ScreenPreference.getInstance(appContext).getMyInfo().player_id)) {
                //좋아요 취소 요청
                ClientManager.getInstance(appContext).doDelFavorite(player.player_id, ScreenPreference.getInstance(appContext).getMyInfo().player_id, new ResponseCallback() {
                    @Override
                    public void onResult(ClientResponse clientResponse) {
                        if (clientResponse.isOK()) {
                            if (favorites != null) {
                                favorites.clear();
                                // Both branches replace the local list with the list the server
                                // returns, so the count shown follows the server's view after the
                                // change.
                                favorites.addAll((ArrayList<FavoriteData>) clientResponse.getResultData());
                            }
                            updateFavoriteCount();

                            ScoreManager scoreManager = ScoreManager.getInstance(appContext);
                            // Removing a favorite passes a negative base of -10 to getGainScore,
                            // while adding passes 10.
                            awardScore(scoreManager.getGainScore(-10L), RManager.getText(appContext, "fassdk_str_disfavorite"));
                        }
                        super.onResult(clientResponse);
                    }
                });
            } else {
                //좋아요 등록
                ClientManager.getInstance(appContext).doAddFavorite(player.player_id, ScreenPreference.getInstance(appContext).getMyInfo().player_id, new ResponseCallback() {
                    @Override
                    public void onResult(ClientResponse clientResponse) {
                        if (clientResponse.isOK()) {
                            if (favorites != null) {
                                favorites.clear();
                                favorites.addAll((ArrayList<FavoriteData>) clientResponse.getResultData());
                            }
                            updateFavoriteCount();

                            ScoreManager scoreManager = ScoreManager.getInstance(appContext);
                            awardScore(scoreManager.getGainScore(10L), RManager.getText(appContext, "fassdk_str_favorite"));
                        }
                        super.onResult(clientResponse);
                    }
                });
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    public final void loadUserAchievement(String player_id){
        // The loading view stays up until the reply arrives; both the success and the failure
        // branch hide it.
        showLoading();
        ClientManager.getInstance(appContext).doGetUserAchievement(player_id, new ResponseCallback() {
            @Override
            public void onResult(ClientResponse clientResponse) {
                // The loading view is hidden on every reply; a failed reply also shows an error.
                super.onResult(clientResponse);
                if (clientResponse.isOK()){
                    achievementList = (AchievementList) clientResponse.getResultData();

                    //player 정보
                    try{
                        // Each section is in its own try so a missing or bad part of the reply
                        // (player, favorites or comments) is logged and the rest of the page is
                        // still drawn.
                        player = achievementList.player;
                        showPlayerInfo(player);
                    }catch (Exception e){
                        LogUtil.w("AchievementActivity", e.getMessage());
                    }


                    //좋아요정보
                    if (favorites != null) {
                        favorites.clear();
                        try {
                            // If the reply has no favorites list, addAll throws, the count is not
                            // updated and the list stays empty.
                            favorites.addAll(achievementList.favorite);
                            updateFavoriteCount();
                        } catch (Exception e) {
                            LogUtil.w("AchievementActivity", e.getMessage());
                        }
                    }

                    //덧글
                    try {
                        showComments(achievementList.comment);
                    }catch (Exception e){
                        LogUtil.w("AchievementActivity", e.getMessage());
                    }

                    //업적
                    AchievementManager achievementManager = AchievementManager.getInstance(appContext);
                    if (achievementList != null){
                        //디폴트 트로피리스트
                        ArrayList<AchievementData> trophyList = achievementManager.getDefaultTrophyList();

                        //실제 서버에서 받은 트로피정보와 조인
                        ArrayList<AchievementData> joinList = new ArrayList<>();
                        boolean flag;
                        // The join keeps the order and size of the local default trophy list: each
                        // default entry is replaced by the server entry with the same
                        // achievementID, if any. For example, defaults A, B, C and server entries
                        // C, X give A(default), B(default), C(server); X is dropped.
                        for(int i=0; i<trophyList.size(); i++){
                            flag = false;
                            for(int j=0; j<achievementList.achievement_trophy.size(); j++){
                                if (achievementList.achievement_trophy.get(j).achievementID.equals(trophyList.get(i).achievementID)) {
                                    flag = true;
                                    joinList.add(achievementList.achievement_trophy.get(j));
                                    break;
                                }
                            }
                            if (!flag)
                                joinList.add(trophyList.get(i));
                        }
                        achievementList.achievement_trophy = joinList;

                        //셀이름과 셀설명 업데이트
                        AchievementData info;
                        for(int i=0; i<achievementList.achievement_trophy.size(); i++){
                            // Names and descriptions always come from the local achievement info
                            // when it exists, overwriting any text in the server entries.
                            info = achievementManager.getAchievementInfo(achievementList.achievement_trophy.get(i).achievementID);
                            if (info != null) {
                                achievementList.achievement_trophy.get(i).name = info.name;
                                achievementList.achievement_trophy.get(i).description = info.description;
                            }
                        }
                        showAchievements(achievementList);
                    }

                    hideLoading();

                    // These follow-up calls run only after player has been set from the reply,
                    // since each of them returns early on a null player.
                    ScoreManager scoreManager = ScoreManager.getInstance(appContext);
                    awardScore(scoreManager.getGainScore(10L), RManager.getText(AchievementActivity.this, "fassdk_str_visit_achievement"));
                    recordVisit();
                    checkAchievementVisit();

                    // Only enter_action 2 triggers the delayed scroll that brings the comment list
                    // into view.
                    if (getIntent().getIntExtra("enter_action", 0) == 2){
                        //3초 뒤 아래로 스크롤
                        scrollToBottom(3000L);
                    }
                } else {
                    hideLoading();
                    ToastManager.showToast(appContext, RManager.getStringID(appContext, "fassdk_str_failed_request"), Toast.LENGTH_LONG, Gravity.CENTER);
                }
            }
        });
    }

    public void loadPlayerFromIntent(){
        final String player_id = getIntent().getStringExtra("player_id");
        // With no player id there is nothing to load, so the activity closes at once.
        if (TextUtils.isEmpty(player_id)){
            finish();
            return;
        }

        loadUserAchievement(player_id);
    }

    /**
     * 좋아요여부
     */
    public final boolean isFavorite(String from_player_id){
        if (from_player_id == null) return false;

        try {
            if (favorites == null) return false;

            for (FavoriteData data : favorites) {
                // The id match ignores case, and entries with no data or no sender are skipped.
                if (data != null && data.from_player != null && from_player_id.equalsIgnoreCase(data.from_player.player_id))
                    return true;
            }
        }catch (Exception e){
            LogUtil.w("AchievementActivity", e.getMessage());
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            // The action bar is hidden when one is present; any failure here is only logged so the
            // layout still loads.
            getSupportActionBar().hide();
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }

        // Every layout and view id is resolved by name through RManager, so these names must match
        // the resources bundled with the screen.
        setContentView(RManager.getLayout(appContext, "fassdk_view_achievement"));

        loadingView = (ProgressBar)findViewById(RManager.getID(this, "pb_loading"));

        initialView = (TextView)findViewById(RManager.getID(this, "tv_initial"));
        userNameView = (TextView)findViewById(RManager.getID(this, "tv_user_name"));
        // Tapping the player name opens the game login screen, whichever player is being shown.
        userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameLoginActivity.startGameLogin(appContext);
            }
        });

        totalScoreView = (TextView)findViewById(RManager.getID(this, "tv_total_score"));
        contentScroll = (ScrollView)findViewById(RManager.getID(this, "sv_content"));
        findViewById(RManager.getID(this, "bt_favorite")).setOnClickListener(this);
        favoriteCountView = (TextView)findViewById(RManager.getID(this, "tv_favorite_cnt"));
        findViewById(RManager.getID(this, "bt_comment")).setOnClickListener(this);
        commentCountView = (TextView)findViewById(RManager.getID(this, "tv_comment_cnt"));
        commentListLayout = (LinearLayout)findViewById(RManager.getID(this, "ll_comment_list"));
        commentInputLayout = (LinearLayout)findViewById(RManager.getID(this, "ll_comment"));
        commentEdit = (EditText)findViewById(RManager.getID(this, "et_comment"));
        findViewById(RManager.getID(this, "bt_send")).setOnClickListener(this);

        //intent
        loadPlayerFromIntent();
    }

    /**
     * 보여주는 영역
     */
    public final void bindAchievementSection(LinearLayout sectionView, ArrayList<AchievementData> data, int trophyType){
        TextView titleView = (TextView)sectionView.findViewById(RManager.getID(this, "tv_title"));
        // Type 1 shows the ranking title and any other value shows the trophy title;
        // showAchievements passes 1 and 2.
        if (1 == trophyType)
            titleView.setText(RManager.getText(appContext, "fassdk_str_ranking_achievement"));
        else
            titleView.setText(RManager.getText(appContext, "fassdk_str_trophy_achievement"));

        GridView gridView = (GridView)sectionView.findViewById(RManager.getID(this, "gv_ranking"));
        TextView noContentsView = (TextView)sectionView.findViewById(RManager.getID(this, "tv_no_contents"));

        // An empty list hides the grid and shows the no-contents text instead of an empty grid.
        if (data.isEmpty()){
            gridView.setVisibility(View.GONE);
            noContentsView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            noContentsView.setVisibility(View.GONE);

            AchievementAdapter adapter = new AchievementAdapter(appContext);
            gridView.setAdapter(adapter);
            adapter.setData(data);

            //내부적으로 스크롤을 할 수 없어서 height를 계산하여 설정
            int totalHeight = 0;
            int position;
            // The grid sits inside a ScrollView and cannot scroll itself, so its full height is
            // measured up front and set by hand.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(gridView.getWidth(), View.MeasureSpec.AT_MOST);
            View listItem;
            int itemHeight = 0;
            // The loop steps by three and measures one item per step, taking it as the height of a
            // row of three. For example, 7 items measure positions 0, 3 and 6 and add three
            // heights; if a measure throws, the last good height is added again.
            for (position = 0; position < adapter.getCount(); position += 3) {
                try {
                    listItem = adapter.getView(position, null, gridView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    itemHeight = listItem.getMeasuredHeight();
                } catch (Exception e) {
                    LogUtil.w("AchievementActivity", e.getMessage());
                }
                totalHeight += itemHeight;
            }
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            // Vertical spacing is added once per full row and once more for a partial row. With 7
            // items and 3 columns that is 7/3 = 2 spacings, plus 1 because 7 % 3 is 1, giving 3.
            params.height = totalHeight + (adapter.getCount() / gridView.getNumColumns()) * gridView.getVerticalSpacing();
            if (adapter.getCount() % gridView.getNumColumns() != 0)
                params.height += gridView.getVerticalSpacing();
            gridView.setLayoutParams(params);
            gridView.requestLayout();
        }
    }

    /**
     * 덧글보여주기
     */
    @SuppressLint("SimpleDateFormat")
    public final void showComments(ArrayList<CommentData> comments){
        // Old rows are removed first, so each call redraws the whole list from the given comments.
        commentListLayout.removeAllViews();
        if (comments.isEmpty())
            commentListLayout.setVisibility(View.GONE);
        else
            commentListLayout.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (CommentData comment : comments){
            View itemView = RManager.getLayout(appContext, "fassdk_archievement_list_item_reply");

            //닉네임
            String name = RManager.getText(appContext, "fassdk_str_unknown_player");
            // Comments with no sender are shown under the unknown-player text, and the same name
            // sets the profile picture and its colour.
            if (comment.from_player != null) {
                name = comment.from_player.getPlayerName();
            }
            TextView nameView = (TextView)itemView.findViewById(RManager.getID(this, "tv_nickname"));
            nameView.setText(name);

            //아이콘
            ProfilePictureView profilePictureView = (ProfilePictureView)itemView.findViewById(RManager.getID(this, "tv_profile_image"));
            profilePictureView.setNickname(name);
            nameView.setTextColor(profilePictureView.getProfileColor());

            //계급 숨김
            View gradeView = itemView.findViewById(RManager.getID(this, "iv_profile_grade"));
            gradeView.setVisibility(View.GONE);

            //날자 및 시간
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // register_date is taken as epoch milliseconds and shown in the device time zone as
            // year-month-day hour:minute.
            Date date = new Date();
            date.setTime(comment.register_date);
            TextView dateView = (TextView)itemView.findViewById(RManager.getID(this, "tv_writetime"));
            dateView.setText(formatter.format(date));

            //덧글
            TextView commentView = (TextView)itemView.findViewById(RManager.getID(this, "tv_content"));
            commentView.setText(comment.comment);

            commentListLayout.addView(itemView, layoutParams);
        }

        // The count shown is the number of comments passed in, so it matches the rows just drawn.
        commentCountView.setText(Integer.toString(comments.size()));
    }

    /**
     * 좋아요수 갱신
     */
    public final void updateFavoriteCount(){
        // A null list shows 0 rather than failing.
        int cnt = 0;
        if (favorites != null){
            cnt = favorites.size();
        }
        favoriteCountView.setText(Integer.toString(cnt));
    }

    /**
     * player 정보 보여주기
     * @param player
     */
    public final void showPlayerInfo(PlayerData player){
        String playerName = player.getPlayerName();
        // initialView is looked up again here, and a null or empty name shows a dash in both the
        // initial and the name fields.
        initialView = (TextView)findViewById(RManager.getID(this, "tv_initial"));
        if (TextUtils.isEmpty(playerName)) {
            initialView.setText("-");
            userNameView.setText("-");

        } else {
            // The initial is the first character of the upper-cased name, so "kim" shows "K".
            initialView.setText(playerName.toUpperCase(Locale.getDefault()).substring(0, 1));
            userNameView.setText(playerName);
        }

        // The score is formatted with the default locale's grouping, for example 12345 becomes
        // "12,345" in an English locale.
        NumberFormat formatter = NumberFormat.getInstance();
        totalScoreView.setText(String.format(RManager.getText(appContext, "fassdk_str_total_score_format"), formatter.format(player.score)));
    }

    /**
     * 댓글창토글
     */
    public final void toggleCommentBox(){
        // Closing the box also clears the unsent text and hides the keyboard, so reopening always
        // starts empty.
        if (commentInputLayout.getVisibility() == View.VISIBLE){
            commentInputLayout.setVisibility(View.GONE);
            commentEdit.setText("");
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);

        } else {
            commentInputLayout.setVisibility(View.VISIBLE);
            commentEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);

            // The short delay lets the newly shown input box be laid out before the view scrolls
            // down to it.
            scrollToBottom(500L);
        }
    }


    public final void showAchievements(AchievementList achievements){
        if (achievements == null) return;

        LinearLayout rankingLayout = (LinearLayout)findViewById(RManager.getID(this, "ll_ranking"));
        // Section 1 takes the ranking achievements and section 2 the trophy achievements, using
        // the same section binder.
        ArrayList<AchievementData> rankingAchievements = achievements.getAchievementData(1);
        bindAchievementSection(rankingLayout, rankingAchievements, 1);
        LinearLayout trophyLayout = (LinearLayout)findViewById(RManager.getID(this, "ll_trophy"));
        ArrayList<AchievementData> trophyAchievements = achievements.getAchievementData(2);
        bindAchievementSection(trophyLayout, trophyAchievements, 2);
    }

    /**
     * 지정된 시간뒤에 아래토 스크롤
     * @param delayed
     */
    public final void scrollToBottom(long delayed){
        try{
            // The scroll is posted to the view's queue, so it runs on the UI thread after the
            // delay; failures while posting are only logged.
            contentScroll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentScroll.fullScroll(View.FOCUS_DOWN);
                }
            }, delayed);
        }catch (Exception e){
            LogUtil.w("scrollToBottom", e.getMessage());
        }
    }

}
