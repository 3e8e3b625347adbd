/*
 * Lists words from AppDatabase, filtered by a memorized state and an optional category, and lets
 * the user change the filter, start studying, or mark chosen words as memorized 0. onResume loads
 * the list through loadWordList and shows it through bindWordList, and the count popup repeats
 * that pair with a new filter. The convert button turns on edit mode, in which rows with memorized
 * 4 or 1 show checkboxes that fill checkedWords. The study button then writes those words back
 * through applyDontKnowUpdate. The two adapters read the activity's editMode, checkedWords and
 * buildCountText directly.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantatix.util.RManager;
import com.ralvarel.english.data.CategoryData;
import com.ralvarel.english.data.MemorizedWordData;
import com.ralvarel.english.data.WordData;
import com.ralvarel.english.db.AppDatabase;

import java.util.ArrayList;
import java.util.Calendar;

public class ScreenWordListActivity extends BaseActivity {
	private Context appContext;

	private int memorizedFilter;
	private int categoryId;

	private LinearLayout paddingLayout;
	private TextView titleView;
	private ListView wordListView;
	private TextView messageView;
	private WordListAdapter adapter;
	private TextView wordCountText;
	private LinearLayout wordCountButton;
	private ImageView rankScoreInfoButton;

	private ImageView convertButton;
	private LinearLayout checkAllButton;
	private TextView buttonTitle;

	private ArrayList<WordData> wordList = new ArrayList<WordData>();
	private boolean editMode = false;
	private ArrayList<WordData> checkedWords = new ArrayList<WordData>();

	/**
	 * Passes no category extra, so onCreate falls back to categoryId 0 and the list spans all
	 * categories.
	 */
	public static void startActivity(Context mContext, int type){
		Intent intent = new Intent(mContext, ScreenWordListActivity.class);
		intent.putExtra("PARAM_MEMORIZED", type);
		mContext.startActivity(intent);
	}

	public static void startActivity(Context mContext, int type, int category){
		Intent intent = new Intent(mContext, ScreenWordListActivity.class);
		intent.putExtra("PARAM_MEMORIZED", type);
		intent.putExtra("PARAM_CATEGORY_ID", category);
		mContext.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		setContentView(RManager.getLayout(this, "fassdk_view_word_list"));

		Intent intent = getIntent();
		// A missing extra gives 2, which buildCountText maps to the whole-count format.
		memorizedFilter = intent.getIntExtra("PARAM_MEMORIZED", 2);
		// 0 means no category, and loadWordList, bindWordList and showCountPopup each branch on
		// it.
		categoryId = intent.getIntExtra("PARAM_CATEGORY_ID", 0);

		titleView = findViewById(RManager.getID(this, "tv_title"));
		paddingLayout = findViewById(RManager.getID(this, "ll_padding"));

		ImageView backButton = findViewById(RManager.getID(this, "bt_back"));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		rankScoreInfoButton = findViewById(RManager.getID(this, "bt_rank_score_info"));
		rankScoreInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ScoreManualActivity.startActivity(appContext, ScoreManualActivity.TYPE_STUDY);
			}
		});

		wordCountButton = findViewById(RManager.getID(this, "bt_dic_word_cnt"));
		wordCountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				showCountPopup();
			}
		});
		wordCountText = findViewById(RManager.getID(this, "tv_dic_word_cnt"));

		FrameLayout studyButton = findViewById(RManager.getID(this, "bt_study"));
		studyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same button does two jobs: in edit mode it applies the checked words,
				// otherwise it opens StudyActivity with the current filter and category.
				if(editMode){
					applyDontKnowUpdate();
				}else {
					StudyActivity.startActivity(appContext, memorizedFilter, categoryId);
				}
			}
		});

		convertButton = findViewById(RManager.getID(this, "bt_convert"));
		convertButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editMode = !editMode;
				updateModeViews();
			}
		});

		checkAllButton = findViewById(RManager.getID(this, "bt_check_all"));
		checkAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Works as a toggle: with nothing checked every eligible word is selected, and
				// with anything checked the selection is cleared.
				boolean isSelectedAll = (checkedWords == null || checkedWords.size() <= 0) ? true : false;
				updateCheckedWords(isSelectedAll);
				adapter.notifyDataSetChanged();
			}
		});

		buttonTitle = findViewById(RManager.getID(this, "tv_btn_title"));

		wordListView = findViewById(RManager.getID(this, "lv_word"));
		adapter = new WordListAdapter();
		wordListView.setAdapter(adapter);
		wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stores the tapped word and the current time as the clip word in the database
				// before opening ScreenTabActivity with 1.
				WordData wordData = (WordData) adapter.getItem(position);
				AppDatabase.getDatabase(appContext).setClipWord(wordData.getWord());
				AppDatabase.getDatabase(appContext).setClipTime(Calendar.getInstance().getTimeInMillis());
				ScreenTabActivity.startActivity(appContext, 1);
			}
		});

		messageView = findViewById(RManager.getID(this, "tv_message"));
	}

	@Override
	public void onResume() {
		super.onResume();

		// A null support bar or any other failure is caught and logged, so the framework action
		// bar below is still hidden.
		try {
			getSupportActionBar().hide();
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		// Reloads on every resume using the current memorizedFilter, which the popup may have
		// changed since onCreate.
		wordList = loadWordList(categoryId, memorizedFilter);
		bindWordList(memorizedFilter, wordList);
	}

	/**
	 * Category 0 selects the query over all words; any other id limits the query to that category.
	 * Both queries get the same trailing 0.
	 */
	private ArrayList<WordData> loadWordList(int category, int memorized){
		AppDatabase db = AppDatabase.getDatabase(this);
		ArrayList<WordData> wordList = null;
		if(category != 0){
			wordList = db.getWordDataListByCategory(category, memorized, 0);
		}else {
			wordList = db.getWordDataList(memorized, 0);
		}

		return wordList;
	}

	/**
	 * Binds the title, the count text, the empty message and the mode buttons, and always leaves
	 * edit mode off. For filter 0 the convert and check-all buttons are hidden, so edit mode
	 * cannot be entered from that list.
	 */
	private void bindWordList(int memorized, ArrayList<WordData> mList){
		AppDatabase db = AppDatabase.getDatabase(this);
		if(categoryId != 0){
			CategoryData categoryData = db.getCategoryInfo(categoryId);
			try {
				// If the category lookup or getCategory throws, the error is logged and the title
				// keeps its current text.
				titleView.setText(categoryData.getCategory());
			}catch (Exception e){
				e.printStackTrace();
			}
			paddingLayout.setVisibility(View.GONE);
		}else{
			paddingLayout.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.GONE);
		}

		adapter.setData(mList);
		wordCountText.setText(buildCountText(memorized, mList.size()));
		// An empty list hides the ListView and shows messageView instead.
		if(!mList.isEmpty()){
			wordListView.setVisibility(View.VISIBLE);
			messageView.setVisibility(View.GONE);
		}else{
			wordListView.setVisibility(View.GONE);
			messageView.setVisibility(View.VISIBLE);
		}

		editMode = false;
		if(memorized == 0){
			convertButton.setVisibility(View.GONE);
			checkAllButton.setVisibility(View.GONE);
			buttonTitle.setText(RManager.getText(appContext, "fassdk_str_do_study"));
			rankScoreInfoButton.setVisibility(View.VISIBLE);
		}else{
			updateModeViews();
		}
	}

	/**
	 * Picks a format by state and fills it with the count as a string. For example, memorized 1
	 * with 12 words uses the memorized format with "12". Any state other than 0, 1 or 2, such as
	 * 4, keeps the known-count format.
	 */
	private String buildCountText(int memorized, int count){
		String format = RManager.getText(appContext, "fassdk_str_known_count_format");
		if (memorized == 0) {
			format = RManager.getText(appContext, "fassdk_str_dont_know_count_format");
		} else if(memorized == 1) {
			format = RManager.getText(appContext, "fassdk_str_memorized_count_format");
		} else if(memorized == 2) {
			format = RManager.getText(appContext, "fassdk_str_whole_count_format");
		}

		return String.format(format, Integer.toString(count));
	}

	/**
	 * Leaving edit mode clears checkedWords, so each edit session starts with no selection. Either
	 * branch then redraws the rows so the checkboxes appear or disappear.
	 */
	private void updateModeViews(){
		if(editMode){
			checkAllButton.setVisibility(View.VISIBLE);
			convertButton.setVisibility(View.GONE);
			buttonTitle.setVisibility(View.VISIBLE);
			buttonTitle.setText(RManager.getText(appContext, "fassdk_str_change_dont_know"));
			rankScoreInfoButton.setVisibility(View.GONE);
		}else{
			checkAllButton.setVisibility(View.GONE);
			convertButton.setVisibility(View.VISIBLE);
			buttonTitle.setVisibility(View.VISIBLE);
			buttonTitle.setText(RManager.getText(appContext, "fassdk_str_do_study"));
			rankScoreInfoButton.setVisibility(View.VISIBLE);
			updateCheckedWords(false);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Called only from the study button while in edit mode. With nothing checked it shows a toast
	 * and stays in edit mode.
	 */
	private void applyDontKnowUpdate(){
		if(checkedWords == null || checkedWords.size() == 0){
			Toast.makeText(this, RManager.getStringID(appContext, "fassdk_str_no_selected_word"), Toast.LENGTH_LONG).show();
			return;
		}

		AppDatabase database = AppDatabase.getDatabase(this);
		ArrayList<WordData> updateWordList = new ArrayList<WordData>();
		ArrayList<WordData> updateConversationList = new ArrayList<WordData>();
		for(WordData wordData : checkedWords){
			// Changes the same WordData objects held in wordList, so the redrawn rows show the
			// dont-know title without a reload.
			wordData.memorized = 0;
			// word type 1 is stored in the conversation table
			if(wordData.getWordType() == 1){
				updateConversationList.add(wordData);
			}else{
				updateWordList.add(wordData);
			}
		}

		if(updateWordList.size() > 0) {
			database.doUpdateWordData("tb_word", updateWordList);
		}

		if(updateConversationList.size() > 0) {
			database.doUpdateWordData("tb_conversation", updateConversationList);
		}

		// editMode is true here, so the toggle turns it off, and updateModeViews then clears the
		// selection.
		editMode = !editMode;
		updateModeViews();
		Toast.makeText(this, RManager.getStringID(appContext, "fassdk_str_success_dont_know"), Toast.LENGTH_LONG).show();
	}

	private void updateCheckedWords(boolean isAll){
		if(checkedWords != null){
			checkedWords.clear();
		}

		if(!isAll){
			return;
		}

		// Only words with memorized 4 or 1 are selected. These are the same rows that get a
		// checkbox in getView.
		for(WordData wordData : wordList){
			if(wordData.memorized == 4 || wordData.memorized == 1) {
				checkedWords.add(wordData);
			}
		}
	}

	private void addCheckedWord(WordData wordData){
		if(wordData == null){
			return;
		}

		// The contains check, which uses equals, keeps a word from being added twice when its
		// checkbox fires more than once.
		if(checkedWords.contains(wordData)){
			return;
		}

		checkedWords.add(wordData);
	}

	/**
	 * remove is a no-op if the word was not checked.
	 */
	private void removeCheckedWord(WordData wordData){
		if(wordData == null){
			return;
		}

		checkedWords.remove(wordData);
	}

	@Override
	public void onBackPressed() {
		// In edit mode, back only leaves edit mode and the activity stays open.
		if(editMode){
			editMode = !editMode;
			updateModeViews();
			return;
		}

		super.onBackPressed();
	}

	/**
	 * Queries a count for each of the four states each time the popup opens, using the category
	 * count only when categoryId is set.
	 */
	private void showCountPopup(){
		ListPopupWindow popup = new ListPopupWindow(appContext);
		ArrayList<MemorizedWordData> items = new ArrayList<>();
		// memorized states offered in the filter popup, in display order
		int[] types = {2, 4, 0, 1};
		for(int type : types) {
			MemorizedWordData memorizedWordData = new MemorizedWordData();
			memorizedWordData.memorized = type;
			if(categoryId == 0){
				memorizedWordData.count = AppDatabase.getDatabase(appContext).getWordDataListCount(type);
			}else{
				memorizedWordData.count = AppDatabase.getDatabase(appContext).getWordDataListCountByCategory(categoryId, type);
			}
			items.add(memorizedWordData);
		}

		popup.setAdapter(new MemorizedCountAdapter(items));
		popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popup.setAnchorView(wordCountButton);
		popup.setModal(true);
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MemorizedWordData memorizedWordData = items.get(position);
				// Updating memorizedFilter makes later resumes and the study button use the chosen
				// state.
				memorizedFilter = memorizedWordData.memorized;
				wordList = loadWordList(categoryId, memorizedWordData.memorized);
				bindWordList(memorizedWordData.memorized, wordList);
				// Dismiss comes after the reload so the list is rebound before the popup closes.
				popup.dismiss();
			}
		});
		try {
			popup.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Shows one row per MemorizedWordData, and each row's text comes from the same buildCountText
	 * used for the header count.
	 */
	public class MemorizedCountAdapter extends BaseAdapter{

		private ArrayList<MemorizedWordData> countItems;
		public MemorizedCountAdapter(ArrayList<MemorizedWordData> mList){
			countItems = mList;
		}

		@Override
		public int getCount() {
			// A null list throws inside the try and is reported as an empty list.
			try {
				return countItems.size();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return 0;
		}

		@Override
		public Object getItem(int i) {
			try {
				return countItems.get(i);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			try {
				MemorizedWordData wordData = (MemorizedWordData) getItem(i);
				CountViewHolder holder;
				if (convertView == null) {
					// A new row view is inflated only when there is no recycled view to reuse. The
					// holder saves repeating the ID lookup on reuse.
					convertView = RManager.getLayout(appContext, "fassdk_spinner_item");
					holder = new CountViewHolder();
					holder.titleText = convertView.findViewById(RManager.getID(appContext, "tv_title"));
					convertView.setTag(holder);
				} else {
					holder = (CountViewHolder) convertView.getTag();
				}

				holder.titleText.setText(buildCountText(wordData.memorized, wordData.count));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		public class CountViewHolder {
			public TextView titleText;
		}
	}

	/**
	 * Renders wordItems and reads the activity's editMode and checkedWords on every getView. Any
	 * change to either needs notifyDataSetChanged before it shows.
	 */
	public class WordListAdapter extends BaseAdapter{

		private ArrayList<WordData> wordItems;

		@Override
		public int getCount() {
			try {
				// Before setData is first called, wordItems is null and the list shows no rows.
				if(wordItems != null){
					return wordItems.size();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return 0;
		}

		@Override
		public Object getItem(int position) {
			try {
				return wordItems.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				final WordData item = (WordData) getItem(position);
				ViewHolder holder;
				if (convertView == null) {
					convertView = RManager.getLayout(appContext, "fassdk_word_data_item");
					holder = new ViewHolder();
					holder.resultIcon = convertView.findViewById(RManager.getID(appContext, "iv_result"));
					holder.numberText = convertView.findViewById(RManager.getID(appContext, "tv_number"));
					holder.wordText = convertView.findViewById(RManager.getID(appContext, "tv_word"));
					holder.meanText = convertView.findViewById(RManager.getID(appContext, "tv_mean"));
					holder.knowButton = convertView.findViewById(RManager.getID(appContext, "bt_know"));
					holder.checkBox = convertView.findViewById(RManager.getID(appContext, "cb_check"));
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// The result icon appears only when correct equals 1.
				if(item.correct == 1){
					holder.resultIcon.setVisibility(View.VISIBLE);
				}else{
					holder.resultIcon.setVisibility(View.GONE);
				}
				holder.numberText.setText(String.valueOf(position + 1));
				holder.wordText.setText(item.getWord());
				// Words in state 3 are shown in normal weight without a meaning. All other states
				// show the first meaning and a bold word.
				if(item.memorized == 3){
					holder.meanText.setVisibility(View.GONE);
					holder.wordText.setTypeface(null, Typeface.NORMAL);
				}else{
					holder.meanText.setVisibility(View.VISIBLE);
					holder.meanText.setText(item.getMeanOne());
					holder.wordText.setTypeface(null, Typeface.BOLD);
				}

				// State 1, and any state not listed below such as 2, keeps the memorized title.
				// State 3 gets an empty title.
				String title = RManager.getText(appContext, "fassdk_str_memorized");
				if(item.memorized == 0){
					title = RManager.getText(appContext, "fassdk_str_dont_know");
				}else if(item.memorized == 3){
					title = "";
				}else if(item.memorized == 4){
					title = RManager.getText(appContext, "fassdk_str_know");
				}

				holder.knowButton.setText(title);

				holder.checkBox.setVisibility(View.GONE);
				// The old listener is removed before the checkbox state is set, so a recycled view
				// does not run the previous row's listener and add or remove the wrong word.
				holder.checkBox.setOnCheckedChangeListener(null);
				holder.knowButton.setVisibility(View.VISIBLE);

				// In edit mode, eligible rows swap the know label for a checkbox whose state
				// mirrors checkedWords.
				if((item.memorized == 4 || item.memorized == 1) && editMode){
					holder.checkBox.setVisibility(View.VISIBLE);

					if(checkedWords.contains(item)){
						holder.checkBox.setChecked(true);
					}else{
						holder.checkBox.setChecked(false);
					}

					holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
							if(isChecked){
								addCheckedWord(item);
							}else{
								removeCheckedWord(item);
							}
						}
					});

					holder.knowButton.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		/**
		 * Keeps the caller's list reference rather than a copy, then redraws.
		 */
		public void setData(ArrayList<WordData> mWordList) {
			wordItems = mWordList;
			notifyDataSetChanged();
		}

		public class ViewHolder {
			public ImageView resultIcon;
			public TextView numberText;
			public TextView wordText;
			public TextView meanText;
			public TextView knowButton;
			public CheckBox checkBox;
		}
	}
}
