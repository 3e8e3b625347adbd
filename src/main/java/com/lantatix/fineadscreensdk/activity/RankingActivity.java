/*
 * Shows the signed-in player's profile and weekly leaderboards. Once login is confirmed, init
 * submits the local weekly score. Its callback stores the returned rank and calls reloadRankings,
 * which merges cached past weeks with the server reply, sorts weeks newest first and puts the
 * current week at index 0. refreshList then binds the list to RankAdapter and updateProfile fills
 * the header. The adapter reads this activity's weeklyRankInfoList by reference, and index 1 is
 * treated as the latest past week by both the winner dialog and the per-row address button.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.client.ClientManager;
import com.ralvarel.english.client.ClientResponse;
import com.ralvarel.english.client.ResponseCallback;
import com.ralvarel.english.client.ScoreManager;
import com.ralvarel.english.client.data.PlayerData;
import com.ralvarel.english.client.data.RankData;
import com.ralvarel.english.client.data.WeeklyRankInfo;
import com.ralvarel.english.client.data.WeeklyRankInfoList;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.ScreenPreference;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class RankingActivity extends OperationBaseActivity implements View.OnClickListener
{

	public TextView initialView, userNameView, rankView, weeklyScoreView, totalScoreView, giftInfoView;
	public ExpandableListView listView;
	/**
	 * Weeks shown as groups; the adapter holds this same list object, so clearing or reordering it
	 * here changes what the adapter reads.
	 */
	public ArrayList<WeeklyRankInfo> weeklyRankInfoList = new ArrayList<>();
	public RankAdapter adapter;
	/**
	 * Kept in a field so the close and address listeners, which are built before the dialog
	 * exists, can dismiss it when clicked.
	 */
	public Dialog winnerDialog ;
	/**
	 * Set only from a successful reload's current-week entry; it feeds the gift line in
	 * refreshList and stays null otherwise.
	 */
	public WeeklyRankInfo currentWeeklyRankInfo = null;

	/**
	 * Creation is wrapped so callers get null instead of an exception; startActivity checks for
	 * that null before starting.
	 */
	public static Intent getStartActivityIntent(Context mContext)
	{
		try
		{
			return new Intent(mContext, RankingActivity.class);
		}
		catch(Exception e){ LogUtil.printStackTrace(e); }

		return null;
	}

	/**
	 * customized starting Ranking Activity
	 * @param mContext
	 */
	public static void startActivity(Context mContext)
	{
		Intent intent = getStartActivityIntent(mContext);
		if(intent!=null) mContext.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(RManager.getLayout(this, "fassdk_view_ranking"));

		try
		{
			getSupportActionBar().hide();
		} catch (Exception e)
		{
			LogUtil.printStackTrace(e);
		}

		loadingView = (ProgressBar) findViewById(RManager.getID(this, "pb_loading"));
		initialView = (TextView) findViewById(RManager.getID(this, "tv_initial"));
		userNameView = (TextView) findViewById(RManager.getID(this, "tv_user_name"));
		rankView = (TextView) findViewById(RManager.getID(this, "tv_rank"));
		weeklyScoreView = (TextView) findViewById(RManager.getID(this, "tv_weekly_score"));
		totalScoreView = (TextView) findViewById(RManager.getID(this, "tv_total_score"));
		giftInfoView = (TextView) findViewById(RManager.getID(this, "tv_gift_info"));
		listView = (ExpandableListView) findViewById(RManager.getID(this, "lv_list"));

		adapter = new RankAdapter();
		listView.setAdapter(adapter);
		// Without a login nothing is loaded here; onActivityResult runs init once the login screen
		// returns RESULT_OK.
		if (ScreenPreference.getInstance(this).isLogon())
		{
			init();
		} else
		{
			GameLoginActivity.startGameLoginForResult(this);
		}
		FirebaseAnalyticsHelper.getInstance(this).writeLog("SHOW_SCREEN_SCORE");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case GameLoginActivity.REQUEST_LOGIN:
			{
				if (resultCode == RESULT_OK)
				{
					init();

				} else
				{
					// A cancelled or failed login closes the screen instead of leaving it empty.
					finish();
				}
				break;
			}
		}
	}


	/**
	 * initializing method
	 */
	public final void init()
	{
		// Action Listener
		if (userNameView != null)
		{
			userNameView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Tapping the name opens the login screen through startGameLogin, not the
					// for-result call used in onCreate.
					GameLoginActivity.startGameLogin(appContext);
				}
			});
		}
		if (listView != null)
		{
			listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
			{
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
				{
					// getChild returns null for a bad position, and returning false then leaves
					// the click unhandled.
					RankData rankData = (RankData) adapter.getChild(groupPosition, childPosition);
					if (rankData != null)
					{
						AchievementActivity.startActivityForAchievement(RankingActivity.this, rankData.player.player_id);
						return true;
					}
					return false;
				}
			});
		}
		// Loading rankings is chained after the score upload, so the rank shown comes after the
		// score just sent.
		submitMyWeeklyScore();
	}


	@Override
	public void onClick(View v)
	{
	}


	/*
		send my weekly score to the server, store the returned rank, then reload the rankings.
	 */
	public final void submitMyWeeklyScore()
	{
		// With no stored player info no request is sent and reloadRankings is never reached, so
		// the list stays empty.
		PlayerData myInfo = ScreenPreference.getInstance(appContext).getMyInfo();
		ScoreManager scoreManager = ScoreManager.getInstance(this);
		if (null != myInfo)
		{
			ClientManager clientManager = ClientManager.getInstance(appContext);
			// Sends the id returned by checkValidMyPlayerID for the stored info, together with the
			// weekly score from the local ScoreManager.
			clientManager.doSetWeeklyScore(clientManager.checkValidMyPlayerID(myInfo), scoreManager.getWeeklyScore(), new ResponseCallback()
			{
				@Override
				public void onResult(ClientResponse mResponse)
				{
					super.onResult(mResponse);

					if (mResponse.isOK())
					{
						try
						{
							RankData rankData = (RankData) mResponse.getResultData();
							ScreenPreference sPreference = ScreenPreference.getInstance(appContext);
							// The returned rank and player data are saved so updateProfile and the
							// row checks read the new values.
							sPreference.setMyRank(rankData);
							sPreference.setMyInfo(rankData.player);
						} catch (Exception e)
						{
							LogUtil.printStackTrace(e);
						}
					}
					// Runs on both success and failure, so the rankings still load when the upload
					// fails.
					reloadRankings();
				}
			});
		}
	}

	/*
		refresh the viewgroup by using all list of ranks. include my weekly rank.
	 */
	public final void refreshList()
	{
		// The adapter receives the same list object, not a copy; every group is then expanded so
		// all weeks show their rows.
		adapter.setData(weeklyRankInfoList);
		for (int i = 0; i < weeklyRankInfoList.size(); i++)
		{
			listView.expandGroup(i);
		}

		// Index 1 is the latest past week because reloadRankings sorts weeks by number, newest
		// first, and inserts the current week at index 0. Example: past weeks 12, 11, 10 plus
		// current week 13 give 13, 12, 11, 10, so week 12 is checked.
		if(weeklyRankInfoList.size() > 1)
		{
			WeeklyRankInfo weeklyRankInfo = weeklyRankInfoList.get(1);
			if (null != weeklyRankInfo)
			{
				boolean isWinner = isUserInRank(ScreenPreference.getInstance(this).getMyInfo().player_id, weeklyRankInfo);
				int winerWeek = ScreenPreference.getInstance(this).getWinnerWeekNo();
				// The dialog is shown only while the stored winner week number differs from the
				// checked week's number.
				if (isWinner && winerWeek != weeklyRankInfo.no)
				{
					showWinnerDialog(ScreenPreference.getInstance(this).getMyInfo().player_id, weeklyRankInfo);
				}
			}
		}

		// Without a current week or its gift, the gift line is hidden rather than left with old
		// text.
		if(currentWeeklyRankInfo!=null && currentWeeklyRankInfo.gift!=null)
		{
			giftInfoView.setText(String.format(RManager.getText(appContext, "fassdk_str_gift_info")
					, Integer.toString(currentWeeklyRankInfo.no), currentWeeklyRankInfo.gift.name));
		}
		else
		{
			giftInfoView.setVisibility(View.INVISIBLE);
		}
	}

	/*
		find my id in rank list.
	 */
	public final boolean isUserInRank(String user_id, WeeklyRankInfo weeklyRankInfo)
	{
		// Empty or null ids never match; otherwise ids compare ignoring case, returning true at
		// the first match.
		if (TextUtils.isEmpty(user_id)) return false;
		for (RankData ddata : weeklyRankInfo.rank)
		{
			if (user_id.equalsIgnoreCase(ddata.player.player_id))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * profile setting (my score, initial, username)
	 */
	public final void updateProfile()
	{
		String myname = ScreenPreference.getInstance(appContext).getMyInfo().getPlayerName();

		initialView = (TextView) findViewById(RManager.getID(this, "tv_initial"));

		if (TextUtils.isEmpty(myname))
		{
			initialView.setText("-");
			userNameView.setText("-");
		} else
		{
			// The initial is the first character after upper-casing in the default locale, e.g.
			// "alex" gives "A"; the empty check above keeps substring from being called on an
			// empty name.
			String initialString = myname.toUpperCase(Locale.getDefault()).substring(0, 1);
			initialView.setText(initialString);
			userNameView.setText(myname);
		}

		ScoreManager scoreManager = ScoreManager.getInstance(this);
		// The locale's number format adds grouping, e.g. 12345 shows as 12,345 in an English
		// locale.
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		totalScoreView.setText(String.format(RManager.getText(appContext, "fassdk_str_total_score_format"), numberFormat.format(scoreManager.getScore())));
		weeklyScoreView.setText(String.format(RManager.getText(appContext, "fassdk_str_weekly_score_format"), numberFormat.format(scoreManager.getWeeklyScore())));

		RankData rankData = ScreenPreference.getInstance(appContext).getMyRank();
		if (rankData != null)
		{
			// Rank 0 shows the unregistered text and ranks 1 to 100 show the number. Any higher
			// rank shows the over format filled with 100, e.g. rank 250 displays the over-100
			// text.
			if (rankData.rank == 0)
			{
				rankView.setText(RManager.getText(appContext, "fassdk_str_unregister"));
			} else
			{
				if(rankData.rank<=100)
				{
					rankView.setText(String.format(RManager.getText(appContext, "fassdk_str_weekly_ranking_number_format"), numberFormat.format(rankData.rank)));
				}
				else
				{
					rankView.setText(String.format(RManager.getText(appContext, "fassdk_str_ranking_number_over_format"), numberFormat.format(100L)));
				}
			}
		}
	}

	/**
	 * get rank list from web server
	 */
	public final void reloadRankings()
	{
		// The list is emptied before rebuilding so repeated reloads do not append the same weeks
		// again.
		showLoading();
		if (weeklyRankInfoList != null) weeklyRankInfoList.clear();

		AppDatabase appDatabase = AppDatabase.getDatabase(appContext);

		ScreenPreference screenPreference = ScreenPreference.getInstance(appContext);
		// While the stored refresh flag is not 1, the cached last-week data is deleted and the
		// flag is set to 1, so this purge runs only once for that stored value.
		if(screenPreference.getRankingRefresh()!=1)
		{
			appDatabase.deleteLastWeklyRankInfo();
			screenPreference.setRankingRefresh(1);
		}

		WeeklyRankInfo savedWeeklyRankInfo = appDatabase.getCachedLastWeeklyRankInfo();
		// The week number of the cached entry, or 0 when nothing is cached, is sent as the request
		// parameter; the cached weeks are also added to the list before the reply arrives.
		int weekNo = (savedWeeklyRankInfo != null) ? savedWeeklyRankInfo.no : 0;
		ArrayList<WeeklyRankInfo> weeklyRankInfos = appDatabase.getCachedLastWeeklyRankInfoList();
		if (weeklyRankInfos != null && weeklyRankInfoList != null) weeklyRankInfoList.addAll(weeklyRankInfos);

		ClientManager clientManager = ClientManager.getInstance(this);

		clientManager.doGetWeeklyRankInfo(weekNo, new ResponseCallback()
		{
			@Override
			public void onResult(ClientResponse mResponse)
			{
				if (mResponse.isOK())
				{
					try
					{
						if (mResponse.isOK())
						{
							WeeklyRankInfoList lastWeeklyRankInfoList = (WeeklyRankInfoList) mResponse.getResultData();
							if (null != lastWeeklyRankInfoList.mLastWeeklyRankInfoList)
							{
								// Server weeks are appended to the cached ones and written to the
								// database for later reloads.
								weeklyRankInfoList.addAll(lastWeeklyRankInfoList.mLastWeeklyRankInfoList);
								AppDatabase.getDatabase(appContext).setLastWeeklyRankInfo(lastWeeklyRankInfoList.mLastWeeklyRankInfoList);
							}

							// Sorting by week number descending puts the newest week first, e.g.
							// 10, 12, 11 becomes 12, 11, 10.
							Collections.sort(weeklyRankInfoList, new Comparator<WeeklyRankInfo>() {
								@Override
								public int compare(WeeklyRankInfo o1, WeeklyRankInfo o2) {
									return Integer.compare(o2.no, o1.no);
								}
							});
							WeeklyRankInfo myWeeklyRankInfo = lastWeeklyRankInfoList.mCurrentWeeklyRankInfo;
							if (null != myWeeklyRankInfo)
							{
								currentWeeklyRankInfo = myWeeklyRankInfo;
								// The current week is inserted after sorting so it is always group
								// 0, the group getGroupView enlarges.
								weeklyRankInfoList.add(0, currentWeeklyRankInfo);
							}

							// refreshList runs before updateProfile and before the spinner is
							// hidden; an exception anywhere in this block still hides the loading
							// view.
							refreshList();
							updateProfile();
							hideLoading();
						}
					}
					catch (Exception e)
					{
						LogUtil.printStackTrace(e);
						hideLoading();
					}
				}
				else
				{
					// On a failed response only the cached weeks are shown, and the profile header
					// is not refreshed.
					refreshList();
					RankingActivity.this.hideLoading();
				}
			}
		});
	}

	public final void showWinnerDialog(String user_id, final WeeklyRankInfo weeklyRankInfo)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
		View dialogView = RManager.getLayout(appContext, "fassdk_custom_dialog_winner");

		// Starts from the week's first entry and replaces it with the user's own row when a
		// case-insensitive id match is found. When no match is found, the first entry's name and
		// rank are shown.
		RankData rankData = weeklyRankInfo.rank.get(0);
		for (RankData ddata : weeklyRankInfo.rank)
		{
			if (user_id.equalsIgnoreCase(ddata.player.player_id))
			{
				rankData = ddata;
				break;
			}
		}
		if (null == rankData) return;

		TextView userName = (TextView) dialogView.findViewById(RManager.getID(this, "tv_user_name"));
		userName.setText(rankData.player.getPlayerName());

		TextView message = (TextView) dialogView.findViewById(RManager.getID(this, "tv_request_to_user"));
		// Fills the week number, the row's rank and the gift name (empty when there is no gift)
		// into an HTML-formatted string.
		message.setText(Html.fromHtml(String.format(RManager.getText(appContext, "fassdk_str_congratulation_winner"), Integer.toString(weeklyRankInfo.no), Long.toString(rankData.rank), weeklyRankInfo.gift != null ? weeklyRankInfo.gift.name : "")));

		TextView close = (TextView) dialogView.findViewById(RManager.getID(this, "tv_close"));
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				winnerDialog.dismiss();
			}
		});
		TextView address = (TextView) dialogView.findViewById(RManager.getID(this, "tv_address"));
		address.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens address entry for this week, then closes the dialog.
				AddressInputActivity.startActivity(RankingActivity.this, weeklyRankInfo);
				winnerDialog.dismiss();
			}
		});

		ImageView medal = (ImageView) dialogView.findViewById(RManager.getID(this, "iv_medal"));
		int drawableID = RManager.getDrawableID(appContext, "fassdk_rank_pop_medal1");
		// The medal defaults to the first-place image; ranks 2 and 3 swap in their own, and any
		// other rank keeps medal 1.
		if (rankData.rank == 2) drawableID = RManager.getDrawableID(appContext, "fassdk_rank_pop_medal2");
		if (rankData.rank == 3) drawableID = RManager.getDrawableID(appContext, "fassdk_rank_pop_medal3");

		medal.setImageResource(drawableID);

		builder.setView(dialogView);

		winnerDialog = builder.create();
		// Removes the default dialog background behind the custom layout.
		winnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		winnerDialog.show();
	}

	/**
	 * Groups are weeks from the shared list and children are that week's rank rows. Each accessor
	 * catches exceptions and returns 0 or null, so a missing list or a bad position gives an empty
	 * group rather than a crash.
	 */
	public class RankAdapter extends BaseExpandableListAdapter
	{
		public ArrayList<WeeklyRankInfo> weeklyRankInfoList;

		public void setData(ArrayList<WeeklyRankInfo> weeklyRankInfoList)
		{
			this.weeklyRankInfoList = weeklyRankInfoList;
		}

		@Override
		public int getGroupCount()
		{
			int i = 0;
			try
			{
				if (null != weeklyRankInfoList) i = weeklyRankInfoList.size();
			} catch (Exception e)
			{
				LogUtil.printStackTrace(e);
			}
			return i;
		}

		@Override
		public int getChildrenCount(int groupPosition)
		{
			int i = 0;
			try
			{
				i = weeklyRankInfoList.get(groupPosition).rank.size();
			} catch (Exception e)
			{
				LogUtil.printStackTrace(e);
			}
			return i;
		}

		@Override
		public Object getGroup(int groupPosition)
		{
			Object object = null;
			try
			{
				object = weeklyRankInfoList.get(groupPosition);
			} catch (Exception e)
			{
				LogUtil.printStackTrace(e);
			}
			return object;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition)
		{
			Object object = null;
			try
			{
				WeeklyRankInfo weeklyInfo = weeklyRankInfoList.get(groupPosition);
				object = weeklyInfo.rank.get(childPosition);
			} catch (Exception e)
			{
				LogUtil.printStackTrace(e);
			}
			return object;
		}

		/**
		 * IDs are plain positions and hasStableIds is false, so IDs shift whenever a reload
		 * reorders the list.
		 */
		@Override
		public long getGroupId(int groupPosition)
		{
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			return childPosition;
		}

		@Override
		public boolean hasStableIds()
		{
			return false;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			try
			{
				WeeklyRankInfo weeklyRankInfo = (WeeklyRankInfo) getGroup(groupPosition);
				// A fresh header layout is inflated on every call, ignoring convertView, so no
				// styling carries over between groups and the 1.1 enlargement below reaches group
				// 0 only.
				convertView = RManager.getLayout(appContext, "fassdk_view_ranking_weekly_header");
				convertView.setPadding(0, (int) getResources().getDimension(RManager.getDimenID(appContext, "fassdk_default_padding")), 0, (int) getResources().getDimension(RManager.getDimenID(appContext, "fassdk_default_padding")));

				TextView rankWeekTv = (TextView) convertView.findViewById(RManager.getID(appContext, "tv_rank_week"));
				TextView rankWeekDateTv = (TextView) convertView.findViewById(RManager.getID(appContext, "tv_rank_week_date"));

				rankWeekTv.setText(String.format(RManager.getText(appContext, "fassdk_str_rank_weekly"), Integer.toString(weeklyRankInfo.no)));

				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

				// Start and end dates are millisecond values turned into Date and formatted as
				// yyyy.MM.dd, joined by a dash and followed by getEndDateTime's text.
				rankWeekDateTv.setText((dateFormat.format(new Date(weeklyRankInfo.start_date)) +
						"-" + dateFormat.format(new Date(weeklyRankInfo.end_date))) +
						" " + weeklyRankInfo.getEndDateTime());

				if (groupPosition == 0)
				{
					// getTextSize is in pixels, so the enlarged size is set back in pixels after
					// the 1.1 factor. For example, 32px gives 35.2px.
					rankWeekTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, rankWeekTv.getTextSize() * 1.1f);
					rankWeekDateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, rankWeekDateTv.getTextSize() * 1.1f);
				}
			}
			catch (Exception e)
			{
				LogUtil.printStackTrace(e);
			}
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			try
			{
				final RankData rankData = (RankData) getChild(groupPosition, childPosition);
				if (rankData != null && rankData.player != null)
				{
					// New rows are inflated once and their views are cached in a ViewHolder tag;
					// recycled rows reuse those views.
					if (convertView == null)
					{
						convertView = RManager.getLayout(appContext, "fassdk_view_ranking_item");
						ViewHolder holder = new ViewHolder();
						holder.rankImage = (ImageView) convertView.findViewById(RManager.getID(appContext, "iv_rank"));
						holder.rankText = (TextView) convertView.findViewById(RManager.getID(appContext, "tv_rank"));
						holder.userNameText = (TextView) convertView.findViewById(RManager.getID(appContext, "tv_user_name"));
						holder.scoreText = (TextView) convertView.findViewById(RManager.getID(appContext, "tv_score"));
						holder.horizontalLine = (LinearLayout) convertView.findViewById(RManager.getID(appContext, "ll_horizontal_line"));
						holder.horizontalBottom = (FrameLayout) convertView.findViewById(RManager.getID(appContext, "fl_horizontal_bottom"));
						holder.addressButton = (TextView) convertView.findViewById(RManager.getID(appContext, "bt_input_address"));
						convertView.setTag(holder);
					}
					ViewHolder holder = (ViewHolder) convertView.getTag();
					holder.userNameText.setText(rankData.player.getPlayerName());
					NumberFormat numberFormat = NumberFormat.getInstance();
					holder.scoreText.setText(numberFormat.format(rankData.score));
					holder.rankText.setText(numberFormat.format(rankData.rank));
					// Each bound row is first reset to the default look (no rank text, no medal,
					// regular text sizes, left divider margin), because a recycled row may still
					// carry a previous row's top-three styling.
					holder.rankText.setVisibility(View.GONE);
					holder.rankImage.setVisibility(View.GONE);
					holder.userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(RManager.getDimenID(appContext, "fassdk_rank_list_other_id")));
					holder.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(RManager.getDimenID(appContext, "fassdk_rank_list_other_score")));

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.horizontalLine.getLayoutParams();
                    lp.setMarginStart((int)getResources().getDimension(RManager.getDimenID(appContext, "fassdk_rank_list_margin_left")));
                    holder.horizontalLine.setLayoutParams(lp);
					// Positions 0 to 2 get medal images, with larger text for position 0, and
					// position 2 also drops the divider margin. From position 3 the numeric rank
					// is shown instead. The position, not rankData.rank, picks the medal.
					if (childPosition == 0)
					{

						holder.rankImage.setVisibility(View.VISIBLE);
						holder.rankImage.setImageResource(RManager.getDrawableID(appContext, "fassdk_rank_list_medal1"));
						holder.userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(RManager.getDimenID(appContext, "fassdk_rank_list_1st_id")));
						holder.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(RManager.getDimenID(appContext, "fassdk_rank_list_1st_score")));
					}
					else if (childPosition == 1)
					{
						holder.rankImage.setVisibility(View.VISIBLE);
						holder.rankImage.setImageResource(RManager.getDrawableID(appContext, "fassdk_rank_list_medal2"));
					}
					else if (childPosition == 2)
					{
						holder.rankImage.setVisibility(View.VISIBLE);
						holder.rankImage.setImageResource(RManager.getDrawableID(appContext, "fassdk_rank_list_medal3"));
						lp.setMarginStart(0);
						holder.horizontalLine.setLayoutParams(lp);
					}
					else
					{
						holder.rankImage.setVisibility(View.GONE);
						holder.rankText.setVisibility(View.VISIBLE);
					}
					// The bottom decoration appears only under the last row of each week.
					if (childPosition == (getChildrenCount(groupPosition) - 1))
					{
						holder.horizontalBottom.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.horizontalBottom.setVisibility(View.GONE);
					}
					try
					{
						// Only the user's own row can show the address button, and only in group
						// 1's week while the stored winner week differs from it. Any failure, such
						// as a list with fewer than two groups, hides the button.
						if (rankData.player.player_id.equalsIgnoreCase(ScreenPreference.getInstance(RankingActivity.this).getMyInfo().player_id))
						{
							int winnerWeekNo = ScreenPreference.getInstance(RankingActivity.this).getWinnerWeekNo();
							final WeeklyRankInfo winnerInfo = weeklyRankInfoList.get(1);
							WeeklyRankInfo wrinfo = (WeeklyRankInfo) getGroup(groupPosition);
							if (winnerWeekNo != winnerInfo.no && winnerInfo.no == wrinfo.no)
							{
								holder.addressButton.setVisibility(View.VISIBLE);
								holder.addressButton.setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										AddressInputActivity.startActivity(RankingActivity.this, winnerInfo);
									}
								});
							}
							else
							{
								holder.addressButton.setVisibility(View.GONE);
							}
						}
						else
						{
							holder.addressButton.setVisibility(View.GONE);
						}
					}
					catch (Exception e)
					{
						holder.addressButton.setVisibility(View.GONE);
						LogUtil.printStackTrace(e);
					}

				}
			} catch (Exception e)
			{
				LogUtil.printStackTrace(e);
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			return true;
		}

		/**
		 * Cached child views of one rank row, stored as that row's tag.
		 */
		public class ViewHolder
		{
			public ImageView rankImage;
			public TextView rankText;
			public TextView userNameText;
			public TextView scoreText;
			public LinearLayout horizontalLine;
			public FrameLayout horizontalBottom;
			public TextView addressButton;
		}

	}
}
