/*
 * Base screen for browsing study contents as a list. onCreate builds a drawer layout with a
 * collapsing app bar, a RecyclerView with a fast scroller, and a settings strip holding the
 * repeat, category and study controls; it also registers a data receiver and prepares the
 * repeat-stop dialog. Repeat mode switches the list adapter between multi-selection and idle, and
 * swaps the layout and app-bar offset handling to match. listIndex is shared by setFocus,
 * setScrollPosition and setPressedItemView. Study lists are passed through static fields on the
 * three main activities, and a static handler lets other screens request a drawer refresh. Many
 * methods are empty hooks here, so their behavior comes only from overriding.
 */
package com.lantatix.fineadscreensdk.common.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.finead.view.FineADPlacer;
import com.lantatix.fineadscreensdk.BatteryOptimizations;
import com.lantatix.fineadscreensdk.EvaluationChecker;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.common.CommonDatabaseHelper;
import com.lantatix.fineadscreensdk.common.CommonDrawerManager;
import com.lantatix.fineadscreensdk.common.SdkPreferences;
import com.lantatix.fineadscreensdk.common.listener.OnLoadMoreListener;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.fastscroll.FastScrollDefaultViewProvider;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.fastscroll.FastScroller;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.FlexibleAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.fineadscreensdk.util.CommonAPI;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.util.TNotificationManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 화면에 목록형태로 보여주는 기능을 제공하는 엑티비티<br>
 * - Repeat 기능에 대해 구현<br>
 */
public class ContentsListActivity extends AdBannerActivity {
	/**
	 * Returns the activity itself for callers that hold it as a plain Context.
	 */
	public Context getContext() {return this;}

	/**
	 * The two repeat flags are compared with getListMode() and with the adapter mode.
	 * FLAG_REPEAT_ACTION_MODE makes the back key cancel repeat selection instead of leaving the
	 * screen.
	 */
	private final static int FLAG_REPEAT_NONE = 0;
	private final static int FLAG_REPEAT_ACTION_MODE = 2;

	/**
	 * Always a LinearLayoutManager, set in initViews; setItemView, setPressedItemView and
	 * scrollToTop cast it to that type.
	 */
	public RecyclerView.LayoutManager layoutManager;
	public AppBarLayout abl_common;
	public CollapsingToolbarLayout ctl_common;
	public DrawerLayout dl_common;
	public ExpandableListView elv_common;
	public CommonDrawerManager mDrawerLayout;
	public ActionBarDrawerToggle mDrawerToggle;
	public RecyclerView rv_common_main_list;
	public FastScroller mFastScroller;
	public RelativeLayout settingLayout;
	public RelativeLayout rl_common_main_set_category;
	public RelativeLayout rl_common_main_repeat;
	public ImageView iv_common_main_repeat;
	public TextView tv_common_main_repeat;
	public TextView tv_common_main_repeat_resetting;
	public RelativeLayout contentsLayout;
	public RelativeLayout rl_common_repeat_menual;
	public TextView repeatMenualText;
	public TextView repeatMenualNotShowingText;
	public TextView repeatMenualDismissText;
	public TextView noBookmarkText;
	public Toolbar tb_common;
	public CardView cv_common_main_study;
	public TextView tv_common_main_study;
	public LinearLayout ll_common_repeat_bt;
	public Button repeatCancelButton;
	public Button repeatFinishButton;
	public ViewStub vs_common;
	/**
	 * Read when onCreate formats the repeat manual text and the stop-dialog message, so a name set
	 * after onCreate returns does not reach those two texts.
	 */
	public String contentsName = "";
	public ViewGroup gradientLayout;
	public AlertDialog.Builder stopDialogBuilder;
	public Dialog mRepeatStopDialog;
	public Button topButton;
	/**
	 * The adapter last passed to setAdapter or swapAdapter; checkFullVersion attaches it to the
	 * list again.
	 */
	public RecyclerView.Adapter adapter;
	public AppBarLayout.OnOffsetChangedListener offsetChangedListener;
	public FineADPlacer adPlacer;
	/**
	 * Null until readDisplayMode runs, then "main" by default or the value of the "display_mode"
	 * extra, such as "bookmark".
	 */
	public String displayMode;
	/**
	 * Set by getIntentData from the "is_focus_to_position" extra, which defaults to true; setFocus
	 * does nothing while it is false.
	 */
	public boolean focusToPosition;
	public ViewTreeObserver.OnPreDrawListener preDrawListener;
	/**
	 * Adapter position of the item to highlight and scroll to, already shifted for ad rows by
	 * setFocus.
	 */
	public int listIndex = 0;
	public int pendingIndex = 0;
	/**
	 * Counts of 100-item pages. The load-more listeners call onLoadMore only while mLimitIndex is
	 * below mMaxLimitIndex, and this class never changes mLimitIndex itself.
	 */
	public int mMaxLimitIndex = 0;
	public int mLimitIndex = 0;
	/**
	 * Consulted only by setRepeatText when it decides whether the category button may show.
	 */
	public boolean hideCategorySetting = false;

	/**
	 * 새로고침을 위한 핸들러
	 */
	public static Handler mStudyRefreshHandler;
	/**
	 * Remembers the handler this instance created, so that onDestroy clears the static handler
	 * only when it still belongs to this instance and not to a newer one.
	 */
	private Handler mOwnStudyRefreshHandler;

	/**
	 * 브로드 캐스트 수신 리시버
	 */
	public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("ACTION_SCREEN_CONTENTS_DB_LOADED")) {

			} else if(action.equals("ACTION_SCREEN_CONTENTS_DB_UPDATE")) {
				onDatabaseUpdated();
			} else if(action.equals("ACTION_SCREEN_CONTENTS_DB_ERROR")) {

			}
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must run before any content is set, so it has to come before inflateView
		// calls setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		// Order matters here: inflateView inflates the view stub, and initViews then looks up
		// views that exist only after that inflation.
		inflateView();
		initViews();
		registerDataReceiver();
		checkEvaluation();
		createRepeatStopDialog();
		new BatteryOptimizations(this).showInfoDialog();
	}

	/**
	 * 기본 에디트 모드 정보값
	 * @return 에디트 모드(FLAG_REPEAT_NONE, FLAG_REPEAT_ACTION_MODE 등)
	 */
	public int getListMode() {
		// The base value keeps back presses on the default path and lets updateGradientVisibility
		// always measure the last item.
		return FLAG_REPEAT_NONE;
	}

	public void onDatabaseUpdated() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// mDrawerToggle is created in initViews, so this callback and onPostCreate depend on
		// onCreate having completed.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the toggle's indicator with the drawer's restored open or closed state.
		mDrawerToggle.syncState();
	}

	@Override
	public void onBackPressed() {
		if (getListMode() == FLAG_REPEAT_ACTION_MODE) {
			onClickRepeatCancel();
		}
		else {
			super.onBackPressed();
		}
	}

	public String getContentsName() {
		return contentsName;
	}
	public void setContentsName(String contentsName) {
		this.contentsName = contentsName;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

		// unregisterReceiver throws if the receiver was never registered, so the call is wrapped
		// and the failure is only printed.
		try {
			if (broadcastReceiver != null)
				unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The static handler may already point at another instance's handler. It is cleared, along
		// with its queued messages, only when it is still this instance's own.
		if (mStudyRefreshHandler != null && mStudyRefreshHandler == mOwnStudyRefreshHandler) {
			mStudyRefreshHandler.removeCallbacksAndMessages(null);
			mStudyRefreshHandler = null;
		}
		mOwnStudyRefreshHandler = null;

		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed here.
		if (mRepeatStopDialog != null) {
			if (mRepeatStopDialog.isShowing())
				mRepeatStopDialog.dismiss();
		}
	}

	/**
	 * 위치 정보를 설정한다
	 * @param id 항목 id
	 * @param database db
	 */
	public void setFocus(final int id, final CommonDatabaseHelper database) {
		// The work is posted so that it runs after the list is attached. The id is mapped to a
		// list position, the position is shifted for ads, and enough 100-item pages are loaded to
		// reach it. Pages are counted as focus/100, plus one when the position lies in the last
		// ten of a page. For example, 250 loads two pages, 195 loads two pages (1 plus 1, since 95
		// is at least 90), and 0 loads none.
		rv_common_main_list.post(new Runnable() {
			@Override
			public void run() {
				if (isFocusToPosition()) {
					// 보려던 내용이 정렬상에서 있는지 확인
					if (!database.isContainToList(id))
						return;
					// When the id is not in the current sort order, the code returns earlier and
					// the focus is left as it was.
					int focus = database.getPositionFromId(id);
					if (adPlacer != null) {
						focus = adPlacer.getAdjustedCount(focus, 15, true);
					}
					setListIndex(focus);
					int limitIndex = focus / 100;
					if (focus % 100 >= 90 && focus != 0) {
						limitIndex++;
					}
					for (int i = 0; i < limitIndex; i++) {
						onLoadMore();
					}
					setScrollPosition();
				}
			}
		});
	}

	/**
	 * 지문농축 모드일때 개별 아이템 선택했을때 이벤트
	 * @param position 선택한 아이템 위치값
	 */
	public void setRepeatLongClick(FlexibleAdapter mAdapter, int position, String contentsSize) {
		// Runs only in multi-selection mode with a real position. The first and last selected
		// positions act as the range ends. Tapping inside the selection resets it to just that
		// item. Tapping before the start fills the gap up to the start. Tapping between the ends
		// fills from the tap up to the last. Tapping past the end fills through the tap. For
		// example, with {5,6,7} selected, tapping 2 adds 2 to 4 and tapping 10 adds 8 to 10.
		if (mAdapter.getMode() == FlexibleAdapter.MODE_MULTI && position != -1) {
			List<Integer> selectedItemAsSet = mAdapter.getSelectedPositions();
			if (selectedItemAsSet.size() > 0) {
				int startPosition = selectedItemAsSet.get(0);
				int lastPosition = selectedItemAsSet.get(selectedItemAsSet.size() - 1);
				if (selectedItemAsSet.contains(position)) {
					mAdapter.clearSelection();
					mAdapter.addSelection(position);
				}
				else if (selectedItemAsSet.get(0) > position) {
					for (int i = position; i < startPosition; i++) {
						if (!selectedItemAsSet.contains(i)) {
							mAdapter.addSelection(i);
						}
					}
				}
				else if (startPosition < position && lastPosition > position) {
					for (int i = position; i < lastPosition; i++) {
						if (!selectedItemAsSet.contains(i)) {
							mAdapter.addSelection(i);
						}
					}
				}
				else if (position > lastPosition) {
					for (int i = lastPosition; i < position + 1; i++) {
						if (!selectedItemAsSet.contains(i)) {
							mAdapter.addSelection(i);
						}
					}
				}
				// contentsSize names a string resource whose format takes the selected count and
				// then the contents name.
				setTextToRepeat(getResources().getString(RManager.getStringID(this, contentsSize), mAdapter.getSelectedItemCount(), getContentsName()));
			}
		}
	}

	/**
	 * 지문 농축 텍스트 설정
	 * @param text 텍스트 설정
	 */
	public void setTextToRepeat(String text) {
		tv_common_main_repeat.setText(text);
	}

	/**
	 * 지문농축 선택 표시에 사용할 전체 데이터 반환
	 */
	public List<Integer> getAllDataForRepeat() {
		// The base returns an empty list, so setRepeatMode pre-selects nothing unless this is
		// overridden.
		return new ArrayList<>();
	}

	/**
	 * 셋팅 레이아웃을 보이게 한다
	 */
	public void setVisibleSettingView() {
		// Shows the settings strip and re-anchors both the list and the fast scroller below it.
		// Passing 0 to addRule removes ALIGN_PARENT_TOP, and both views get the same anchor so the
		// scroller stays aligned with the list.
		settingLayout.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rv_common_main_list.getLayoutParams();
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		lp1.addRule(RelativeLayout.BELOW, RManager.getID(this, "rl_common_main_setting"));
		rv_common_main_list.setLayoutParams(lp1);
		rv_common_main_list.requestLayout();

		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mFastScroller.getLayoutParams();
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		lp2.addRule(RelativeLayout.BELOW, RManager.getID(this, "rl_common_main_setting"));
		mFastScroller.setLayoutParams(lp2);
		mFastScroller.requestLayout();
	}

	/**
	 * 지문농축 버튼 눌렀을 때 처리 로직
	 */
	public void onClickRepeat() {
	}

	/**
	 * 공부하기 버튼 눌렀을 때
	 */
	public void onClickStudy() {
	}

	/**
	 * 공부하기 수행
	 */
	public void goToStudyActivity() {
	}

	/**
	 * 공부하기 목록을 설정하고 목록이 있으면 공부하기 수행
	 * @param sqLite db
	 */
	public void setStudyList(CommonDatabaseHelper sqLite) {
		// displayMode must already be set by readDisplayMode. For any mode other than "main" or
		// "bookmark", the static list keeps whatever it held before and that old list is checked
		// below.
		if (getDispalyMode().equals("main")) {
			// Each branch puts a fresh copy into the static field so that the matching main
			// activity can read it.
			if (sqLite instanceof CommonsenseDatabase) {
				CommonsenseMainActivity.mStudyList = new ArrayList<>();
				CommonsenseMainActivity.mStudyList.addAll(((CommonsenseDatabase) sqLite).getStudyList());
			} else if (sqLite instanceof IdiomDatabase) {
				IdiomMainActivity.mStudyList = new ArrayList<>();
				IdiomMainActivity.mStudyList.addAll(((IdiomDatabase) sqLite).getStudyList());
			} else if (sqLite instanceof ChunjamunDatabase) {
				ChunjamunMainActivity.mStudyList = new ArrayList<>();
				ChunjamunMainActivity.mStudyList.addAll(((ChunjamunDatabase) sqLite).getStudyList());
			}
		} else if (getDispalyMode().equals("bookmark")) {
			if (sqLite instanceof CommonsenseDatabase) {
				CommonsenseMainActivity.mStudyList = new ArrayList<>();
				CommonsenseMainActivity.mStudyList.addAll(((CommonsenseDatabase) sqLite).getStudyListForBookmark());
			} else if (sqLite instanceof IdiomDatabase) {
				IdiomMainActivity.mStudyList = new ArrayList<>();
				IdiomMainActivity.mStudyList.addAll(((IdiomDatabase) sqLite).getStudyListForBookmark());
			} else if (sqLite instanceof ChunjamunDatabase) {
				ChunjamunMainActivity.mStudyList = new ArrayList<>();
				ChunjamunMainActivity.mStudyList.addAll(((ChunjamunDatabase) sqLite).getStudyListForBookmark());
			}
		}

		// The check reads the static list whichever branch ran above. A database of none of the
		// three types gets neither a study screen nor a toast. A non-null, non-empty list goes to
		// goToStudyActivity, which is empty here.
		if (sqLite instanceof CommonsenseDatabase) {
			ArrayList<CommonsenseModel> studyList = CommonsenseMainActivity.mStudyList;
			if (studyList != null && studyList.size() > 0) {
				goToStudyActivity();
			} else {
				Toast.makeText(this, RManager.getText(this, "fassdk_common_no_list"), Toast.LENGTH_SHORT).show();
			}
		} else if (sqLite instanceof IdiomDatabase) {
			ArrayList<IdiomModel> studyList = IdiomMainActivity.mStudyList;
			if (studyList != null && studyList.size() > 0) {
				goToStudyActivity();
			} else {
				Toast.makeText(this, RManager.getText(this, "fassdk_common_no_list"), Toast.LENGTH_SHORT).show();
			}
		} else if (sqLite instanceof ChunjamunDatabase) {
			ArrayList<ChunjamunModel> studyList = ChunjamunMainActivity.mStudyList;
			if (studyList != null && studyList.size() > 0) {
				goToStudyActivity();
			} else {
				Toast.makeText(this, RManager.getText(this, "fassdk_common_no_list"), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 지문농축 재설정 버튼 눌렀을 때 처리 로직
	 */
	public void onClickRepeatResetting() {
		// Hides the reset link. Logging errors are caught so that the click cannot crash; the four
		// click hooks below follow the same pattern.
		tv_common_main_repeat_resetting.setVisibility(View.GONE);
		try {
			FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_REPEAT_RESETTING");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 지문농축 팝업 다시보지 않기 버튼 눌렀을 때
	 */
	public void onClickMenualNotShowing() {
		try {
			FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_REPEAT_SETTING_POPUP_NEVER_SHOW");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 지문농축 해제 버튼 눌렀을 때 처리 로직
	 */
	public void onClickRepeatStop() {
		// Called from the stop dialog's positive button; this base version only records the
		// analytics event.
		try {
			FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_REPEAT_SETTING_RELEASE");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 지문농축 취소 버튼 눌렀을 때 처리 로직
	 */
	public void onClickRepeatCancel() {
		// Reached both from the back key in action mode and from the cancel button, which first
		// hides the repeat buttons and shows the study card again.
		try {
			FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_REPEAT_SETTING_CANCEL");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 지문농축 완료 버튼 눌렀을 때 처리 로직
	 */
	public void onClickRepeatFinished() {
		try {
			FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_REPEAT_SETTING_FINISH");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 카테고리 셋팅 버튼 눌렀을 때
	 */
	public void onClickCategorySetting() {
	}

	/**
	 * 카테고리 셋팅 버튼 숨김 여부 설정
	 * @param hideCategorySetting 숨김 여부
	 */
	public void setHideCategorySetting(boolean hideCategorySetting) {
		this.hideCategorySetting = hideCategorySetting;
	}

	/**
	 * 완료 버튼 눌렀을 때 처리 로직
	 */
	public void onRepeatFinished(final CommonDatabaseHelper sqLite) {
		// Points the notification data at the id of the item in position 0 and then redraws the
		// notification. A null database does nothing.
		if (sqLite != null) {
			sqLite.setNotiData(sqLite.getIdFromPosition(0));
			refreshNotification();
		}
	}

	/**
	 * 노티피케이션 새로 고침
	 */
	public void refreshNotification() {
		TNotificationManager.updateNotification(this);
	}

	/**
	 * 지문농축 설정 했을때 텍스트 설정
	 * @param sqLite db
	 */
	public void setRepeatText(CommonDatabaseHelper sqLite) {
		// With repeat on, the label reads as a release action, the reset link shows and the
		// category button hides. With repeat off, the label is formatted with the contents name,
		// and the category button shows unless hideCategorySetting is set.
		if (sqLite.isRepeatMode()) {
			setTextToRepeat(RManager.getText(this, "fassdk_common_repeat_release"));
			tv_common_main_repeat_resetting.setVisibility(View.VISIBLE);
			rl_common_main_set_category.setVisibility(View.GONE);
		} else {
			setTextToRepeat(getResources().getString(RManager.getStringID(this, "fassdk_common_repeat"), getContentsName()));
			tv_common_main_repeat_resetting.setVisibility(View.GONE);
			if (!hideCategorySetting) {
				rl_common_main_set_category.setVisibility(View.VISIBLE);
			}
			else {
				rl_common_main_set_category.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 지문농축뷰, 완료버튼, 해제버튼 색상 설정
	 */
	public void setRepeatView(@ColorInt int layoutTextColor, String layoutBtnColor, String cancelBtnOutline) {
		// layoutBtnColor and cancelBtnOutline are resource names that RManager turns into ids.
		repeatMenualNotShowingText.setTextColor(layoutTextColor);
		repeatMenualDismissText.setTextColor(layoutTextColor);
		repeatCancelButton.setTextColor(ContextCompat.getColor(this, RManager.getColorID(this, layoutBtnColor)));
		repeatCancelButton.setBackground(ContextCompat.getDrawable(this, RManager.getDrawableID(this, cancelBtnOutline)));

		// A GradientDrawable background is recolored in place so it keeps its shape. Any other
		// background is replaced by a flat color.
		Drawable finishButton = repeatFinishButton.getBackground();
		if (finishButton instanceof GradientDrawable) {
			GradientDrawable gradientDrawable = (GradientDrawable) finishButton;
			gradientDrawable.setColor(ContextCompat.getColor(this, RManager.getColorID(this, layoutBtnColor)));
		} else {
			repeatFinishButton.setBackgroundColor(ContextCompat.getColor(this, RManager.getColorID(this, layoutBtnColor)));
		}
	}

	/**
	 * 지문농축 버튼 백그라운드 색상 설정
	 * @param cardViewBackgroundColor 카드뷰 백그라운드 컬러
	 */
	public void setStudyButtonBackgroundColor(String cardViewBackgroundColor) {
		// The argument is a color resource name, not a color value.
		cv_common_main_study.setCardBackgroundColor(ContextCompat.getColor(this, RManager.getColorID(this, cardViewBackgroundColor)));
	}

	/***
	 * 지문농축 설정 했을때 화면 분기
	 * @param sqLite db
	 * @param preference 설정값
	 * @param mAdapter 목록 Adapter
	 * @param header 헤더뷰
	 * @param startColorToEnd 지문농축 영역 배경 컬러 리소스 이름
	 */
	public void setRepeatMode(CommonDatabaseHelper sqLite, SdkPreferences preference, FlexibleAdapter mAdapter, View header, String startColorToEnd) {
		// The adapter's current mode decides the direction. Entering repeat mode switches to
		// multi-selection and turns the repeat bar into a full-width colored header with white
		// 14sp text. It hides the category button, the study card and the collapsing toolbar, and
		// drops the app-bar offset listener. Leaving restores the idle mode, the 12sp gray label
		// beside its icon, and the offset listener.
		if (mAdapter.getMode() == FLAG_REPEAT_NONE) {
			mAdapter.setMode(FlexibleAdapter.MODE_MULTI);

			rl_common_main_set_category.setVisibility(View.GONE);
			cv_common_main_study.setVisibility(View.GONE);

			iv_common_main_repeat.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rv_common_main_list.getLayoutParams();

			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tv_common_main_repeat.getLayoutParams();
			lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp2.addRule(RelativeLayout.RIGHT_OF, 0);
			rl_common_main_repeat.setBackgroundColor(ContextCompat.getColor(this, RManager.getColorID(this, startColorToEnd)));
			tv_common_main_repeat.setTextColor(Color.WHITE);
			tv_common_main_repeat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv_common_main_repeat.setLayoutParams(lp2);
			tv_common_main_repeat.requestLayout();

			if (preference.isShowingRepeatMenual()) {
				rl_common_repeat_menual.setVisibility(View.VISIBLE);
			}

			// 반복 설정된 항목을 선택 상태로 표시
			int i = 0;
			// The running index i is used as the adapter position, so the order of
			// getAllDataForRepeat is taken to match the list's order.
			for (Integer data : getAllDataForRepeat()) {
				if (sqLite.isRepeatData(data)) {
					mAdapter.addSelection(i);
				}
				i++;
			}

			setTextToRepeat(getResources().getString(RManager.getStringID(this, "fassdk_common_select_repeat"), mAdapter.getSelectedItemCount(), getContentsName()));
			// The action buttons appear on entry only when at least one item was already marked
			// for repeat.
			if (mAdapter.getSelectedPositionsAsSet().size() > 0) {
				setRepeatButton(true);
			}
			ctl_common.setVisibility(View.GONE);
			setRepeatScrollListener(header);
		} else if (mAdapter.getMode() == FLAG_REPEAT_ACTION_MODE) {
			mAdapter.setMode(FlexibleAdapter.MODE_IDLE);
			mAdapter.clearSelection();

			// setRepeatText runs after the selection is cleared, so the label reflects the
			// database's repeat state rather than the selection.
			setRepeatText(sqLite);
			cv_common_main_study.setVisibility(View.VISIBLE);
			ll_common_repeat_bt.setVisibility(View.GONE);

			iv_common_main_repeat.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rv_common_main_list.getLayoutParams();

			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tv_common_main_repeat.getLayoutParams();
			lp2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp2.addRule(RelativeLayout.RIGHT_OF, RManager.getID(this, "iv_common_main_repeat"));
			rl_common_main_repeat.setBackgroundColor(Color.WHITE);
			tv_common_main_repeat.setTextColor(0xFF5A5A5A);
			tv_common_main_repeat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tv_common_main_repeat.setLayoutParams(lp2);
			tv_common_main_repeat.requestLayout();

			rl_common_repeat_menual.setVisibility(View.GONE);

			setScrollListener(header);
			ctl_common.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 지문농축 설정버튼 노출여부 설정
	 * @param isRepeatMode 지문농축 진행여부
	 */
	public void setRepeatButton(boolean isRepeatMode) {
		// The button bar changes how much of the list is visible, so the bottom gradient is
		// recomputed each time it shows or hides.
		if (isRepeatMode) {
			ll_common_repeat_bt.setVisibility(View.VISIBLE);
		} else {
			ll_common_repeat_bt.setVisibility(View.GONE);
		}
		// 지문농축 눌러서 버튼 뜰때마다 refresh
		updateGradientVisibility(rv_common_main_list);
	}

	/**
	 * 마지막 아이템 위치에 따라 하단 그라데이션 노출 갱신
	 * @param rv 리사이클러뷰
	 */
	public final void updateGradientVisibility(RecyclerView rv) {
		try {
			// The gradient is measured when no list mode is active or when the repeat buttons are
			// showing; otherwise it is hidden. It hides once the last child's bottom reaches the
			// height minus the study card height plus scrollY. For example, with height 1000, card
			// 120 and scrollY 0, a bottom of 870 hides it and 900 shows it. An empty list leaves
			// it unchanged.
			if (getListMode() == FLAG_REPEAT_NONE || getListMode() != FLAG_REPEAT_NONE && ll_common_repeat_bt.getVisibility() == View.VISIBLE) {
				View lastItemView = rv.getChildAt(rv.getChildCount() - 1);

				if (lastItemView != null) {
					if ((lastItemView.getBottom() - (rv.getHeight() - cv_common_main_study.getHeight() + rv.getScrollY())) <= 0) {
						gradientLayout.setVisibility(View.GONE);
					} else {
						gradientLayout.setVisibility(View.VISIBLE);
					}
				}
			} else {
				gradientLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 지문 농축 모드 설정시 Scroll Listener 제거 및 레이아웃 설정
	 * @param headerView 헤더뷰
	 */
	public void setRepeatScrollListener(final View headerView) {
		// With the offset listener removed, the content margin no longer follows the app bar, so
		// it is reset to zero to fill the space.
		abl_common.removeOnOffsetChangedListener(offsetChangedListener);
		CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) contentsLayout.getLayoutParams();
		lp.setMargins(0, 0, 0, 0);
		contentsLayout.requestLayout();
	}

	/**
	 * 스크롤 리스너 설정
	 * @param headerView 헤더뷰
	 */
	public void setScrollListener(final View headerView) {
		// The previous listener is removed first so that only one is ever attached. verticalOffset
		// is 0 when the bar is fully expanded and negative while it collapses. For example, a
		// 300-pixel header at offset -120 gives a 180-pixel bottom margin, and a fully collapsed
		// bar gives 0.
		abl_common.removeOnOffsetChangedListener(offsetChangedListener);
		offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) contentsLayout.getLayoutParams();
				lp.setMargins(0, 0, 0, headerView.getMeasuredHeight() + verticalOffset);
				contentsLayout.requestLayout();

				updateGradientVisibility(rv_common_main_list);
			}
		};
		abl_common.addOnOffsetChangedListener(offsetChangedListener);
	}

	/**
	 * 아이템 위치값 설정
	 */
	public void setScrollPosition() {
		// The listener runs before every frame, calling setItemView with the current listIndex
		// until setItemView removes it. Returning true lets each frame draw.
		preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				setItemView(listIndex);
				return true;
			}
		};
		rv_common_main_list.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
	}

	/**
	 * 리스트 중 원하는 인덱스 설정
	 * @param index index
	 */
	public void setItemView(int index) {
		// On the first pass the target view is pressed. On a later pass it is found already
		// pressed and the listener is detached, which ends the repeated scrolling.
		int position = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
		View focusItem = ((LinearLayoutManager) layoutManager).findViewByPosition(index);
		if (focusItem != null) {
			// 이미 눌린 상태이면 리스너 해제
			if (focusItem.isPressed()) {
				rv_common_main_list.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
			}
			focusItem.setPressed(true);
		}
		// Index 0 is skipped because the list already starts there.
		if (index != 0)
			((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(index, 0);
	}

	/**
	 * 특정 View의 pressed상태 변경 설정
	 */
	public void setPressedItemView(boolean isPressed) {
		// Called with false before the repeat click so that the focused item loses its highlight.
		View focusItem = ((LinearLayoutManager) layoutManager).findViewByPosition(listIndex);
		if (focusItem != null) {
			focusItem.setPressed(isPressed);
		}
	}

	/**
	 * 최대 목록 인덱스 설정
	 * @param totalListSize 총 사이즈
	 */
	public void calculateMaxIndex(int totalListSize) {
		// Integer division by the 100-item page size. For example, 250 items give 2 and 99 give 0,
		// so a short list never pages.
		mMaxLimitIndex = totalListSize / 100;
	}

	/***
	 * Adapter에 OnLoadMoreListener 설정
	 * @param adapter Adapter 클래스
	 */
	public void setOnLoadMore(RecyclerView.Adapter adapter) {
		// Only these two adapter types get paging; any other adapter gets no load-more listener.
		if (adapter instanceof ParallaxRecyclerAdapter) {
			((ParallaxRecyclerAdapter) adapter).setOnLoadMoreListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					if (mLimitIndex < mMaxLimitIndex) {
						ContentsListActivity.this.onLoadMore();
					}
				}
			});
		} else if (adapter instanceof FlexibleAdapter) {
			((FlexibleAdapter) adapter).setOnLoadMoreListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					if (mLimitIndex < mMaxLimitIndex) {
						ContentsListActivity.this.onLoadMore();
					}
				}
			});
		}
	}

	/**
	 * 추가 정보용 뷰
	 */
	public void setHeader(String headerView) {
		// The layout is inflated against ctl_common without attaching it, so it takes that
		// parent's layout params, and is then added to it.
		View infoView = getLayoutInflater().inflate(RManager.getLayoutID(this, headerView), ctl_common, false);
		ctl_common.addView(infoView);
	}

	/***
	 * 지문농축 해제 확인 Dialog 생성
	 */
	public final void createRepeatStopDialog() {
		stopDialogBuilder = new AlertDialog.Builder(this);
		// Spaces are replaced with no-break spaces so the message is not wrapped at word
		// boundaries.
		stopDialogBuilder.setMessage(getResources().getString(RManager.getStringID(this, "fassdk_common_repeat_stop_message"), getContentsName()).replace(" ", "\u00A0"));
		stopDialogBuilder.setPositiveButton(RManager.getText(this, "fassdk_common_yes"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onClickRepeatStop();
			}
		});
		// The negative button does nothing beyond the dialog's own dismissal.
		stopDialogBuilder.setNegativeButton(RManager.getText(this, "fassdk_common_no"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		mRepeatStopDialog = stopDialogBuilder.create();
	}

	/**
	 * 목록이 없는 경우 처리
	 */
	public void displayNoList() {
		// The study card becomes INVISIBLE rather than GONE, so it still holds its space.
		rv_common_main_list.setVisibility(View.VISIBLE);
		cv_common_main_study.setVisibility(View.INVISIBLE);
		noBookmarkText.setVisibility(View.VISIBLE);
	}

	/**
	 * RecyclerView에 설정할 adapter 반환
	 */
	public final RecyclerView.Adapter wrapAdapter(RecyclerView.Adapter adapter) {
		// Both setAdapter and swapAdapter pass through here; it returns the adapter unchanged.
		return adapter;
	}

	/**
	 * Empty hook. setFocus calls it once for each page that must be loaded, and the load-more
	 * listeners call it while pages remain.
	 */
	public void onLoadMore() {

	}

	/**
	 * Returns null until readDisplayMode has run, and setStudyList and goToMainActivity call
	 * equals on the result.
	 */
	public String getDispalyMode() {
		return displayMode;
	}

	/**
	 * Intent에서 화면타입을 알아낸다
	 */
	public final void readDisplayMode() {
		// Falls back to "main" when there is no intent or no "display_mode" extra.
		if (getIntent() != null) {
			if ((displayMode = getIntent().getStringExtra("display_mode")) == null) {
				displayMode = "main";
			}
		} else {
			displayMode = "main";
		}
	}

	/**
	 * bookmark 화면인 경우 Activity 종료
	 */
	public void goToMainActivity() {
		// Closes the screen only in bookmark mode; otherwise it does nothing.
		if (getDispalyMode().equals("bookmark")) {
			finish();
		}
	}

	/**
	 * 학습 목록 크기 새로고침 핸들러 설정
	 * @param sqLite db
	 */
	public void setHandler(final CommonDatabaseHelper sqLite) {
		// The no-looper constructor binds to the calling thread's looper. Any message triggers a
		// refresh, whatever its content. Returning false lets the Handler's own handleMessage run
		// as well.
		mStudyRefreshHandler = mOwnStudyRefreshHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (mDrawerLayout != null) {
					mDrawerLayout.refreshStudySize(sqLite);
				}
				return false;
			}
		});
	}

	public RecyclerView getRecyclerView() {
		return rv_common_main_list;
	}

	public void setListIndex(int listIndex) {
		this.listIndex = listIndex;
	}

	public boolean isFocusToPosition() {
		return focusToPosition;
	}

	public void getIntentData() {
		// Reads getIntent() without a null check, unlike readDisplayMode.
		focusToPosition = getIntent().getBooleanExtra("is_focus_to_position", true);
		readDisplayMode();
	}

	/**
	 * 베너광고 노출 분기
	 */
	public void checkFullVersion() {
		// With the full version and ads available, the banner is removed, the current adapter is
		// attached again so the list is rebuilt, and the purchase entry is dropped from the
		// drawer.
		if (ScreenAPI.getInstance(this).isFullVersion()) {
			if (isAvailableAD()) {
				hideBannerAndDestroy();
				setAdapter(adapter);
				removeFullVersionMenu();
			}
		}
	}

	/**
	 * drawer list에서 유료버전 메뉴 제거
	 */
	public void removeFullVersionMenu() {
		if (mDrawerLayout != null) {
			mDrawerLayout.removeFullVersionList();
		}
	}

	/**
	 * Drawerlayout remove
	 */
	public void removeDrawerMenu() {
		if (mDrawerLayout != null) {
			mDrawerLayout.remove();
		}
	}

	@Override
	public void onResume() {
		// Runs before super.onResume, and the display mode is re-read on every resume.
		checkFullVersion();
		super.onResume();
		readDisplayMode();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imData) {
		// Results for this request code are re-broadcast with the request code, result code and
		// data intent as extras. Every other code goes to the superclass.
		if(requestCode == 10002) {
			// InApp Billing Intent 처리
			Intent billingIntent = new Intent("com.pelrivik.action.BILLING_RESULT");
			billingIntent.putExtra("requestCode", requestCode);
			billingIntent.putExtra("resultCode", resultCode);
			billingIntent.putExtra("data", imData);
			sendBroadcast(billingIntent);
		} else {
			super.onActivityResult(requestCode,resultCode,imData);
		}
	}

	/**
	 * Adapter 셋팅
	 * @param adapter RecyclerView Adapter
	 */
	public void setAdapter(RecyclerView.Adapter adapter) {
		this.adapter = adapter;
		rv_common_main_list.setAdapter(wrapAdapter(adapter));
	}

	/**
	 * Adapter 교체
	 * @param adapter RecyclerView Adapter
	 * @param isDataChanged 기존 뷰를 제거하고 재활용할지 여부
	 */
	public void swapAdapter(RecyclerView.Adapter adapter, boolean isDataChanged) {
		this.adapter = adapter;
		rv_common_main_list.swapAdapter(wrapAdapter(adapter), isDataChanged);
	}

	public int getActionBarHeight() {
		// Resolves the theme's action bar size to pixels, or returns 0 when the theme does not
		// define it.
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
			return TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
		}
		return 0;
	}

	/**
	 * 문서 맨위로 스크롤시키는 기능
	 */
	public void scrollToTop() {
		((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(0,0);

		// After the jump the app bar is re-enabled and expanded with animation, so the header
		// shows again.
		abl_common.setEnabled(true);
		abl_common.setExpanded(true, true);
	}

	/**
	 * 브로드 캐스트 수신 리시버 등록
	 */
	public final void registerDataReceiver() {
		CommonAPI.getInstance(this).registerReceiver(this, broadcastReceiver);
	}

	/**
	 * 3rd party SDK나 RalvaRel 앱이 아닌 경우 평가 확인
	 */
	public final void checkEvaluation() {
		// The evaluation check is skipped when the package info reports a third-party SDK build or
		// the flagged app family.
		SdkPackageInfo sdkInfo = SdkPackageInfo.getInstance(this);
		if(!sdkInfo.isSdkFor3rdParty() && !sdkInfo.isRalvaRelApp()) {
			EvaluationChecker.doEvluateCheck(this);
		}
	}

	/**
	 * SDK 레이아웃 설정
	 */
	public void inflateView() {
		// The view stub is given the collapsing app bar layout and then inflated; initViews looks
		// up views that come from it.
		setContentView(RManager.getLayout(this, "fassdk_common_drawer"));
		vs_common = (ViewStub) findViewById(RManager.getID(this, "vs_common"));
		vs_common.setLayoutResource(RManager.getLayoutID(this, "fassdk_common_appbar_collapsing"));
		vs_common.inflate();

		elv_common = (ExpandableListView) findViewById(RManager.getID(this, "elv_common"));
	}

	/**
	 * SDK 레이아웃 초기화
	 */
	public final void initViews() {
		abl_common = (AppBarLayout) findViewById(RManager.getID(this, "abl_common"));
		// Brought to the front so the app bar draws above the list content.
		abl_common.bringToFront();
		ctl_common = (CollapsingToolbarLayout) findViewById(RManager.getID(this, "ctl_common"));

		tb_common = (Toolbar) findViewById(RManager.getID(this, "tb_common"));
		tb_common.setBackgroundColor(Color.WHITE);
		ViewCompat.setElevation(tb_common, getResources().getDimension(RManager.getDimenID(this, "fassdk_common_appbar_shadow")) * 2);
		setSupportActionBar(tb_common);

		dl_common = (DrawerLayout) findViewById(RManager.getID(this, "dl_common"));
		// The toggle drives the drawer from the toolbar; onPostCreate and onConfigurationChanged
		// keep it in sync.
		mDrawerToggle = new ActionBarDrawerToggle(this, dl_common, tb_common, RManager.getStringID(this, "fassdk_navigation_drawer_open"), RManager.getStringID(this, "fassdk_navigation_drawer_close"));

		// ListView
		rv_common_main_list = (RecyclerView) findViewById(RManager.getID(this, "rv_common_main_list"));
		rv_common_main_list.setHasFixedSize(true);
		rv_common_main_list.setItemViewCacheSize(20);
		rv_common_main_list.setDrawingCacheEnabled(true);
		rv_common_main_list.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

		layoutManager = new LinearLayoutManager(this);
		rv_common_main_list.setLayoutManager(layoutManager);

		// 상하단 그라데이션 초기화 위함
		rv_common_main_list.post(new Runnable() {
            @Override
            public void run() {
				updateGradientVisibility(rv_common_main_list);
            }
        });
		// Every scroll step recomputes whether the bottom gradient should show.
		rv_common_main_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				updateGradientVisibility(recyclerView);
			}
		});

		// FastScroller
		mFastScroller = (FastScroller) findViewById(RManager.getID(this, "fastscroll"));
		mFastScroller.setRecyclerView(rv_common_main_list);
		FastScrollDefaultViewProvider viewProvider = new FastScrollDefaultViewProvider();
		mFastScroller.setViewProvider(viewProvider);

		// Setting Area
		settingLayout = (RelativeLayout) findViewById(RManager.getID(this, "rl_common_main_setting"));
		// Stays hidden until setVisibleSettingView re-anchors the list below it.
		settingLayout.setVisibility(View.GONE);
		tv_common_main_repeat = (TextView) findViewById(RManager.getID(this, "tv_common_main_repeat"));
		rl_common_main_repeat = (RelativeLayout) findViewById(RManager.getID(this, "rl_common_main_repeat"));
		rl_common_main_repeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the focus highlight before the repeat hook changes the list.
				setPressedItemView(false);
				onClickRepeat();
			}
		});
		iv_common_main_repeat = (ImageView) findViewById(RManager.getID(this, "iv_common_main_repeat"));
		rl_common_main_set_category = (RelativeLayout) findViewById(RManager.getID(this, "rl_common_main_set_category"));
		rl_common_main_set_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickCategorySetting();
			}
		});
		tv_common_main_repeat_resetting = (TextView) findViewById(RManager.getID(this, "tv_common_main_repeat_resetting"));
		tv_common_main_repeat_resetting.setVisibility(View.GONE);
		tv_common_main_repeat_resetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickRepeatResetting();
			}
		});

		// Contents Area
		contentsLayout = (RelativeLayout) findViewById(RManager.getID(this, "rl_common_main_contents"));
		rl_common_repeat_menual = (RelativeLayout) findViewById(RManager.getID(this, "rl_common_repeat_menual"));
		rl_common_repeat_menual.setVisibility(View.GONE);
		repeatMenualText = (TextView) findViewById(RManager.getID(this, "tv_common_repeat_menual"));
		// Formatted with whatever contents name is set at this point.
		repeatMenualText.setText(getResources().getString(RManager.getStringID(this, "fassdk_common_repeat_menual"), getContentsName()));
		repeatMenualNotShowingText = (TextView) findViewById(RManager.getID(this, "tv_common_repeat_menual_not_showing"));
		repeatMenualNotShowingText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenualNotShowing();
				// The hook runs first, then the popup hides; the base hook only logs.
				rl_common_repeat_menual.setVisibility(View.GONE);
			}
		});
		repeatMenualDismissText = (TextView) findViewById(RManager.getID(this, "tv_common_repeat_menual_dismiss"));
		repeatMenualDismissText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_common_repeat_menual.setVisibility(View.GONE);
				FirebaseAnalyticsHelper.getInstance(ContentsListActivity.this).writeLog("CLICK_REPEAT_SETTING_POPUP_CLOSE");
			}
		});
		noBookmarkText = (TextView) findViewById(RManager.getID(this, "tv_common_none_bookmark"));
		ll_common_repeat_bt = (LinearLayout) findViewById(RManager.getID(this, "ll_common_repeat_bt"));
		ll_common_repeat_bt.setVisibility(View.GONE);
		repeatCancelButton = (Button) findViewById(RManager.getID(this, "bt_common_repeat_cancel"));
		ViewCompat.setElevation(repeatCancelButton, GraphicsUtil.dpToPixel(this, ResourceLoader.createInstance(this).getDimension("fassdk_common_appbar_shadow")));
		repeatCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The buttons hide and the study card shows before the cancel hook runs.
				ll_common_repeat_bt.setVisibility(View.GONE);
				cv_common_main_study.setVisibility(View.VISIBLE);
				onClickRepeatCancel();
			}
		});
		repeatFinishButton = (Button) findViewById(RManager.getID(this, "bt_common_repeat_finish"));
		ViewCompat.setElevation(repeatFinishButton, GraphicsUtil.dpToPixel(this, ResourceLoader.createInstance(this).getDimension("fassdk_common_appbar_shadow")));
		repeatFinishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickRepeatFinished();
			}
		});

		// 그라데이션 레이아웃
		gradientLayout = (ViewGroup) findViewById(RManager.getID(this, "ll_common_main_gradient"));

		// This is bound after the repeat button listeners that use it. That works because those
		// listeners and the posted gradient update run only after initViews returns.
		cv_common_main_study = (CardView) findViewById(RManager.getID(this, "cv_common_main_study"));
		tv_common_main_study = (TextView) findViewById(RManager.getID(this, "tv_common_main_study"));
		cv_common_main_study.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickStudy();
			}
		});

		topButton = (Button) findViewById(RManager.getID(this, "btn_common_main_top"));
		topButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Stopping the current fling before the posted jump keeps leftover momentum from
				// moving the list away from the top.
				rv_common_main_list.stopScroll();
				rv_common_main_list.post(new Runnable() {
					@Override
					public void run() {
						scrollToTop();
					}
				});
			}
		});
	}
}
