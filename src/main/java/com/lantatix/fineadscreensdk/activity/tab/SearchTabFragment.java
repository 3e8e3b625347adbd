/*
 * A search tab that shows a text box for a web search and sends each query to an external browser,
 * using a URL that SearchManager builds from the chosen engine id. onCreate stores the context and
 * a Handler. onCreateView inflates the layout and, if searchOption is not SEARCH_NEWS_V1, adds an
 * app bar with a back button and one option entry per engine. It then searches any stored clip
 * word and calls attachExtraView, which ends in refreshSearch. The chosen engine lives in
 * ScreenPreference: the option entries write it, and setupSearchBox and openSearchUrl read it
 * back.
 */
package com.lantatix.fineadscreensdk.activity.tab;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.data.SearchManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.ScreenPreference;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class SearchTabFragment extends Fragment {

	/**
	 * Default value of searchOption; any other value makes onCreateView show the app bar with
	 * engine options.
	 */
	public static final int SEARCH_NEWS_V1 = 0;
	/**
	 * Last query; stays null until openSearchUrl or submitSearch sets it, and setupSearchBox
	 * copies it into the box when non-empty.
	 */
	public String searchQuery = null;
	public LinearLayout newsContentsLayout;
	public EditText searchEditText;
	public Context context;
	public View extraView;
	/**
	 * Filled by addSearchOptionViews with one view per engine, each tagged with its engine id;
	 * applySearchType reads those tags.
	 */
	public View[] optionViews;
	public int searchOption = SEARCH_NEWS_V1;
	/**
	 * Created in onCreate; openSearchUrl posts the browser launch to it.
	 */
	public Handler handler;

	/**
	 * Always returns false, so the back key is never consumed here.
	 */
	public boolean handleBackKey() {
		return false;
	}

	/**
	 * open search url with browser
	 */
	public final void openSearchUrl(final String query) {
		// Stored before posting so setupSearchBox can show the query even though the launch runs
		// later.
		searchQuery = query;
		handler.post(new Runnable() {
			public void run() {
				try {
					// The URL combines the engine id saved in ScreenPreference with the query; any
					// failure in building or opening it is printed and dropped.
					CommonUtil.goLandingURL(context, Uri.parse(SearchManager.getInstance(context).mQueryUrl(ScreenPreference.getInstance(context).getSearch(), query)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * update contents for search
	 */
	public void updateSearch() {
		// Reopens whatever query is currently stored.
		openSearchUrl(searchQuery);
	}

	/**
	 * submit search
	 */
	public final void submitSearch() {
		try {
			// The box text replaces the stored query even when it is empty.
			searchQuery=searchEditText.getText().toString();
			updateSearch();
			// Hiding the keyboard is itself delayed by 500 ms inside hideKeyboard.
			hideKeyboard();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * refresh search screen
	 */
	public final void refreshSearch() {
		// Without an extra view a refresh relaunches the browser; with one it only restyles the
		// search box.
		if(extraView==null){
			updateSearch();
		}else{
			setupSearchBox();
		}
	}

	/**
	 * apply search type
	 */
	public final void applySearchType(int search_type) {

		int size = optionViews.length;
		for (int i = 0; i < size; i++) {
			View view = optionViews[i];
			// The tag holds the engine id set in addSearchOptionViews, so only the matching entry
			// is marked selected; with engines {0,1,2} and search_type 1, only the second title is
			// selected.
			int tag = (Integer) view.getTag();
			TextView text = (TextView) view.findViewById(RManager.getID(getActivity(), "tv_title"));
			if (tag == search_type) {
				text.setSelected(true);
			}else{
				text.setSelected(false);
			}
		}

		// The engine is saved before setupSearchBox runs, because that method reads it back to
		// choose the background and hint.
		ScreenPreference.getInstance(context).setSearch(search_type);
		setupSearchBox();
	}

	/**
	 * apply search type
	 */
	public final void applySearchTypeToMenu(Menu menu, int search_type) {

		for (int i = 0; i < menu.size(); i++) {
			View view = menu.getItem(i).getActionView();
			// The item id equals the engine id because onCreateOptionsMenu passes the engine as
			// the item id.
			int tag = menu.getItem(i).getItemId();
			TextView text = (TextView) view.findViewById(RManager.getID(getActivity(), "tv_title"));
			if (tag == search_type) {
				text.setSelected(true);
			}else{
				text.setSelected(false);
			}
		}

		ScreenPreference.getInstance(context).setSearch(search_type);

		setupSearchBox();
	}

	/**
	 * add search engine option views
	 */
	public final void addSearchOptionViews(ViewGroup parrentView) {

		boolean isSelectedSearch = false;
		int defaultSearchEngine = ScreenPreference.getInstance(this.context).getSearch();

		SearchManager searchManager= SearchManager.getInstance(this.context);
		int[] engineTypes = searchManager.getSearchEngineByLocale();
		optionViews = new View[engineTypes.length];
		int position = 0;
		for (final int searchEngine : engineTypes) {
			View convertView = RManager.getLayout(getActivity(), "fassdk_option_menu_widget");
			TextView title = (TextView) convertView.findViewById(RManager.getID(getActivity(), "tv_title"));
			title.setText(searchManager.getSearchName(searchEngine));
			optionViews[position] = convertView;
			// The tag lets applySearchType match this view to its engine later.
			convertView.setTag(searchEngine);
			position++;
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					applySearchType(searchEngine);
				}
			});
			parrentView.addView(convertView);
			// The saved engine's title starts out selected.
			if(searchEngine==defaultSearchEngine){
				title.setSelected(true);
				isSelectedSearch = true;
			}
		}

		// If the saved engine is not in the locale list, the first listed engine is saved instead,
		// but no title is marked selected.
		if(!isSelectedSearch){
			ScreenPreference.getInstance(this.context).setSearch(engineTypes[0]);
		}

	}

	/**
	 * attach the extra view, if any, and refresh the search
	 */
	public void attachExtraView() {
		try {
			if(extraView!=null){
				// The extra view fills the content layout; a failure here is printed and the
				// refresh below still runs.
				newsContentsLayout.addView(extraView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		refreshSearch();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
		handler = new Handler();
		// Without this flag onCreateOptionsMenu would not be called.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
		// Cleared first so that repeated calls do not stack duplicate items.
		menu.clear();

		boolean isSelectedSearch = false;
		int defaultSearchEngine = ScreenPreference.getInstance(this.context).getSearch();

		SearchManager searchManager= SearchManager.getInstance(this.context);
		int order = 0;
		int[] engineTypes = searchManager.getSearchEngineByLocale();
		for (final int searchEngine : engineTypes) {
			menu.add(Menu.NONE, searchEngine, order, searchManager.getSearchName(searchEngine));
			// order starts at 0 on the cleared menu and rises once per add, so getItem(order)
			// returns the item just added.
			MenuItem item = menu.getItem(order);
			View convertView = RManager.getLayout(getActivity(), "fassdk_option_menu_widget");
			TextView title = (TextView) convertView.findViewById(RManager.getID(getActivity(), "tv_title"));
			title.setText(searchManager.getSearchName(searchEngine));
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					applySearchTypeToMenu(menu, searchEngine);
				}
			});
			item.setActionView(convertView);
			if(searchEngine==defaultSearchEngine){
				isSelectedSearch = true;
				title.setSelected(true);
			}
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			order++;
		}

		if(!isSelectedSearch){
			ScreenPreference.getInstance(this.context).setSearch(engineTypes[0]);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = RManager.getLayout(getActivity(), "fassdk_tab_search");
		
		// Called only for its effect; the returned instance is not kept.
		ConfigManager.getInstance(context);
		
		
		newsContentsLayout= (LinearLayout) view.findViewById(RManager.getID(getActivity(), "ll_news_contents"));

		searchEditText= (EditText) view.findViewById(RManager.getID(getActivity(), "et_search"));


		LogUtil.e("TabSearch","searchOption : "+searchOption);
		// Only a non-default option builds the app bar; the option views exist only in this
		// branch.
		if(searchOption!=SEARCH_NEWS_V1){
			View abl=view.findViewById(RManager.getID(getActivity(), "abl"));
			abl.setVisibility(View.VISIBLE);

			CollapsingToolbarLayout collapsingToolbarLayout=view.findViewById(RManager.getID(getActivity(), "collapsingToolbarLayout"));
			ViewGroup convertView = (ViewGroup) getActivity().getLayoutInflater().inflate(RManager.getLayoutID(getActivity(), "fassdk_tab_search_actionbar"), collapsingToolbarLayout, false);
			collapsingToolbarLayout.addView(convertView);

			//go back to main
			View backButton=convertView.findViewById(RManager.getID(getActivity(), "bt_back"));
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});

			TextView title = (TextView) convertView.findViewById(RManager.getID(getActivity(), "tv_title"));
			title.setText(RManager.getText(getActivity(), "fassdk_tab_news"));




			//search option menu
			addSearchOptionViews(convertView);

			hideKeyboard();
		}

		// A stored clip word is searched once and then cleared, so a later onCreateView does not
		// open it again.
		String searchWord = AppDatabase.getDatabase(context).getClipData();
		if(!TextUtils.isEmpty(searchWord)){
			openSearchUrl(searchWord);
			AppDatabase.getDatabase(context).setClipWord("");
		}
		
		// Runs after newsContentsLayout and searchEditText are assigned, because both are used
		// along this path.
		attachExtraView();
		
		return view;
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	/**
	 * setup search box view
	 */
	public final void setupSearchBox(){
		int searchEngine = ScreenPreference.getInstance(this.context).getSearch();

		int searchDrawable;
		// Engine ids 1 and 2 get their own box backgrounds; any other id, 0 included, uses the
		// third resource.
		if(searchEngine==1){
			searchDrawable  = RManager.getDrawableID(context, "fassdk_websearch_box_bg_naver");
		}else if(searchEngine==2){
			searchDrawable  = RManager.getDrawableID(context, "fassdk_websearch_box_bg_daum");
		}else{
			searchDrawable  = RManager.getDrawableID(context, "fassdk_websearch_box_bg_google");
		}

		searchEditText.setBackgroundResource(searchDrawable);
		// The hint text resource is a format string that receives the engine's display name.
		searchEditText.setHint(String.format(RManager.getText(context, "fassdk_websearch_box_hint"), SearchManager.getInstance(context).getSearchName(searchEngine)));

		searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// The listeners are set again on every call, and each new one replaces the previous one.
		searchEditText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Index 2 is the right compound drawable; a tap counts when x falls within its
					// width of the right edge, e.g. box width 600 and drawable width 48 means x ≥
					// 552.
					if (event.getX() >= (searchEditText.getWidth() - searchEditText.getCompoundDrawables()[2].getBounds().width())) {
						// tap on the right drawable submits the search
						submitSearch();
						return true;
					}
				}
				return false;
			}
		});

		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action submits, not only the search action set above.
				submitSearch();
				return true;
			}
		});

		if(!TextUtils.isEmpty(searchQuery))
			searchEditText.setText(searchQuery);

	}

	/**
	 * show keyboard to you
	 */
	public void showKeyboard() {
		// The focus and keyboard request run 500 ms later on a new Handler bound to the calling
		// thread's looper.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				searchEditText.requestFocus();
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(searchEditText, 0);
			}
		}, 500);
	}

	/**
	 * hide keyboard
	 */
	public final void hideKeyboard() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				searchEditText.clearFocus();
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The window token ties the hide request to the window that holds the box.
				imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			}
		}, 500);
	}

	/**
	 * set tab search option : this is not a search type
	 * @param searchOption
	 */
	public void setTabSearchOption(int searchOption){
		// Takes effect only if called before onCreateView, which is the only place searchOption is
		// read.
		LogUtil.e("TabSearch", "setTabSearchOption : " + searchOption);
		this.searchOption=searchOption;
	}

}
