/*
 * Runs a multiple-choice vocabulary quiz over words loaded once from the app database, in batches
 * of up to ten not-yet-correct words. loadStudyWords fills the batch and calls showQuestion, which
 * picks a word, word-with-sentence or image layout by word type; setupChoices then fills three
 * answer buttons, tagging the right one true. A click goes through checkAnswer, which stores the
 * result, shows feedback and after a delay calls advance to move on. When the batch is used up,
 * showResult shows a score, a ratio graph and a per-word list, and "continue" loads the next
 * batch.
 */
package com.lantatix.fineadscreensdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lantatix.fineadscreensdk.util.FineAppImageSearchClient;
import com.lantatix.finechubsdk.util.ImageLoadCallback;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.client.ScoreManager;
import com.ralvarel.english.data.WordData;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.CacheManager;
import com.ralvarel.english.util.PicassoCache;
import com.ralvarel.english.util.RoundedTransformation;
import com.ralvarel.english.util.ScreenPreference;
import com.ralvarel.english.view.GraphView;
import com.jalvano.feature.network.data.FineAppImageSearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 학습 하기 페이지
 *
 */
public class StudyActivity extends BaseActivity implements OnClickListener {

	/**
	 * Set to this activity in onCreate and used for every resource, database and toast lookup.
	 */
	public Context context;
	public FrameLayout studyLayout;
	public LinearLayout doneLayout;
	public FrameLayout example1Button, example2Button, example3Button;
	/**
	 * The current batch of at most ten words; its elements are the same objects held in allWords.
	 */
	public ArrayList<WordData> wordList = new ArrayList<WordData>();
	public WordData currentWord;
	/**
	 * Every candidate word loaded once in onCreate; the correct flags that checkAnswer sets on
	 * these objects decide which words later batches skip.
	 */
	public ArrayList<WordData> allWords = new ArrayList<WordData>();
	public LinearLayout wordLayout, sentenceLayout, imageLayout, resultLayout;
	/**
	 * index is the position in wordList; correctCount and answeredCount feed the score and the
	 * graph ratio and are reset per batch.
	 */
	public int index = 0, correctCount = 0, answeredCount = 0;
	public GraphView graphView;
	public TextView stepText;
	public TextView example1Text, example2Text, example3Text;
	public ImageView result1Image, result2Image, result3Image;
	/**
	 * Index in allWords of the last word scanned by the previous batch, so the next batch resumes
	 * after it.
	 */
	public int offset = 0;
	public ResultAdapter resultAdapter;

	/**
	 * Launch helper; onCreate reads the two extras back, with defaults 2 and 0 if absent.
	 */
	public static void startActivity(Context mContext, int memorized, int category_id) {
		Intent intent = new Intent(mContext, StudyActivity.class);
		intent.putExtra("PARAM_MEMORIZED", memorized);
		intent.putExtra("PARAM_CATEGORY_ID", category_id);
		mContext.startActivity(intent);
	}

	/**
	 * Handles a choice click: the button's Boolean tag says whether it holds the right answer, and
	 * it must have been set by setupChoices for the current word.
	 */
	public final void checkAnswer(View view) {

		// Guards against clicks after the batch is done, when currentWord would be stale.
		if (isFinished())
			return;

		boolean isSelect = false, isGoNext = false;
		int bg_drawable = 0;
		int bgColor = RManager.getColorID(context, "fassdk_study_wrod_correct");
		String text = "";

		bg_drawable = RManager.getDrawableID(context, "fassdk_study_example_button_bg_incorrect");

		isSelect = (boolean)view.getTag();

		// The correct flag is written onto the shared WordData so loadStudyWords later skips words
		// answered right.
		currentWord.correct = 1; // 맞음
		if (!isSelect) {
			text = RManager.getText(context, "fassdk_str_incorrect");
			currentWord.correct = 0;
			bgColor = RManager.getColorID(context, "fassdk_study_wrod_incorrect");
			isGoNext = false;
		} else {
			ScoreManager scoreManager = ScoreManager.getInstance(context);
			text = String.format(RManager.getText(context, "fassdk_str_correct"), Long.toString(scoreManager.getGainScore(5)));
			isGoNext = true;
			correctCount++;
		}

		// Persists the result immediately, before the feedback delay, so leaving mid-delay still
		// keeps the answer.
		AppDatabase.getDatabase(context).doSetCorrect(currentWord.m_id, currentWord.getWord(), currentWord.correct, currentWord.getCategoryID());

		// 결과 알림
		View bgView = wordLayout;

		// Feedback appears inside whichever layout is showing: type 1 uses the sentence layout,
		// type 2 the image layout, anything else the word layout.
		int studyType = currentWord.getWordType();
		if (studyType == 1)
			bgView = sentenceLayout;
		else if (studyType == 2)
			bgView = imageLayout;

		resultLayout = (LinearLayout)bgView.findViewById(RManager.getID(this, "ll_study_word_result"));

		TextView resultTextView = (TextView)bgView.findViewById(RManager.getID(this, "tv_result"));
		resultTextView.setText(text);
		resultTextView.setTextColor(getResources().getColor(bgColor));
		resultLayout.setVisibility(View.VISIBLE);

		// Every wrong button gets the incorrect background while the right one always gets the O
		// mark and bold text, so the user sees the answer even after a miss.
		if (!(boolean)example1Button.getTag()) {
			example1Button.setBackgroundResource(bg_drawable);
		} else {
			result1Image.setVisibility(View.VISIBLE);
			result1Image.setImageResource(RManager.getDrawableID(context, "fassdk_study_item_result_o"));
			example1Text.setTypeface(null, Typeface.BOLD);
		}
		if (!(boolean)example2Button.getTag()) {
			example2Button.setBackgroundResource(bg_drawable);
		} else {
			result2Image.setVisibility(View.VISIBLE);
			result2Image.setImageResource(RManager.getDrawableID(context, "fassdk_study_item_result_o"));
			example2Text.setTypeface(null, Typeface.BOLD);
		}
		if (!(boolean)example3Button.getTag()) {
			example3Button.setBackgroundResource(bg_drawable);
		} else {
			result3Image.setVisibility(View.VISIBLE);
			result3Image.setImageResource(RManager.getDrawableID(context, "fassdk_study_item_result_o"));
			example3Text.setTypeface(null, Typeface.BOLD);
		}

		// Only the button actually clicked gets an X mark, and only when it was wrong.
		if (view.getId() == RManager.getID(this, "bt_example_1") && !isSelect) {
			result1Image.setVisibility(View.VISIBLE);
			result1Image.setImageResource(RManager.getDrawableID(context, "fassdk_study_item_result_x"));
		}
		if (view.getId() == RManager.getID(this, "bt_example_2") && !isSelect) {
			result2Image.setVisibility(View.VISIBLE);
			result2Image.setImageResource(RManager.getDrawableID(context, "fassdk_study_item_result_x"));
		}
		if (view.getId() == RManager.getID(this, "bt_example_3") && !isSelect) {
			result3Image.setVisibility(View.VISIBLE);
			result3Image.setImageResource(RManager.getDrawableID(context, "fassdk_study_item_result_x"));
		}

		// Buttons stay disabled until the delayed reset, so a second click cannot record a second
		// answer for the same word.
		example1Button.setClickable(false);
		example2Button.setClickable(false);
		example3Button.setClickable(false);

		// Resets every button to its neutral look before advancing; the right-answer feedback
		// stays 1.3 s and a wrong answer stays 2.5 s.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				resultLayout.setVisibility(View.GONE);
				example1Button.setClickable(true);
				example2Button.setClickable(true);
				example3Button.setClickable(true);
				example1Text.setTypeface(null, Typeface.NORMAL);
				example1Button.setBackgroundResource(RManager.getDrawableID(context, "fassdk_study_example_button_bg"));
				result1Image.setVisibility(View.GONE);
				example2Text.setTypeface(null, Typeface.NORMAL);
				example2Button.setBackgroundResource(RManager.getDrawableID(context, "fassdk_study_example_button_bg"));
				result2Image.setVisibility(View.GONE);
				example3Text.setTypeface(null, Typeface.NORMAL);
				example3Button.setBackgroundResource(RManager.getDrawableID(context, "fassdk_study_example_button_bg"));
				result3Image.setVisibility(View.GONE);

				advance();
			}
		}, isGoNext ? 1300 : 2500);
	}

	/**
	 * Counts the word as answered only here, after the feedback delay, so the ratio shown by
	 * updateProgress lags the click until the next question appears.
	 */
	public final boolean advance() {
		if (isFinished())
			return false;

		index++;
		answeredCount++;
		showQuestion();
		return true;
	}

	@SuppressWarnings("deprecation")
	public final void loadImage(final List<String> imageUrls, final int urlIndex, final ImageView[] searchedImageViews, final int viewIndex) {

		PicassoCache.getInstance(context).load(imageUrls.get(urlIndex)).placeholder(RManager.getDrawableID(context, "fassdk_fscreen_loading"))
				.resizeDimen(RManager.getDimenID(context, "fassdk_searched_image_width"), RManager.getDimenID(context, "fassdk_searched_image_height")).centerInside()
				.transform(new RoundedTransformation(20, 0)).error(RManager.getDrawableID(context, "fassdk_fscreen_loading")).into(searchedImageViews[viewIndex], new ImageLoadCallback() {

					@Override
					public void onSuccess() {

						int nextViewIndex = viewIndex + 1;

						// No more views to fill, so the remaining URLs are left unused.
						if (nextViewIndex >= searchedImageViews.length) {
							return;
						}

						int nextUrlIndex = urlIndex + 1;
						if (nextUrlIndex >= imageUrls.size()) {
							return;
						}

						loadImage(imageUrls, nextUrlIndex, searchedImageViews, nextViewIndex);
					}

					// Both error callbacks act the same: the next URL goes into the same view, and
					// the chain stops quietly once the URLs run out, leaving the placeholder.
					@Override
					public void onError(Exception e) {
						// 로딩 실패 시 같은 뷰에 다음 이미지를 로드
						int nextUrlIndex = urlIndex + 1;

						if (nextUrlIndex >= imageUrls.size()) {
							return;
						}

						loadImage(imageUrls, nextUrlIndex, searchedImageViews, viewIndex);
					}

					@Override
					public void onError() {
						int nextUrlIndex = urlIndex + 1;

						if (nextUrlIndex >= imageUrls.size()) {
							return;
						}

						loadImage(imageUrls, nextUrlIndex, searchedImageViews, viewIndex);
					}
				});
	}

	/**
	 * Precondition: isFinished() is false, otherwise get throws.
	 */
	public final WordData getCurrentWord() {
		return wordList.get(index);
	}

	/**
	 * Builds the next batch from allWords, skipping indices up to offset and words already marked
	 * correct. With 25 unanswered words the batches are indices 0–9 (offset 9), 10–19 (offset 19),
	 * then 20–24 (offset 24).
	 */
	public final void loadStudyWords() {
		try {
			index = 0;
			correctCount = 0;
			answeredCount = 0;

			if (wordList != null)
				wordList.clear();

			int count = -1;
			for (WordData data : allWords) {

				count++;

				// The offset != 0 test lets the very first batch start at index 0.
				if ((offset != 0 && count <= offset) || data.correct == 1)
					continue;

				if (wordList == null)
					continue;

				wordList.add(data);
				if (wordList.size() >= 10)
					break;
			}

			// Refreshes the result list of a previous batch, since the adapter reads wordList
			// directly.
			if (resultAdapter != null)
				resultAdapter.notifyDataSetChanged();

			// Records where scanning stopped; after a full pass without a break this is the last
			// index, so a later call finds nothing new.
			offset = count;

			// On an empty batch only a toast is shown; when reached from the continue button, the
			// result screen stays visible.
			if (wordList == null || wordList.isEmpty()) {
				Toast.makeText(context, RManager.getStringID(context, "fassdk_str_no_study_word"), Toast.LENGTH_LONG).show();
				return;
			}

			studyLayout.setVisibility(View.VISIBLE);
			doneLayout.setVisibility(View.GONE);

			showQuestion();

		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
	}

	/**
	 * Also true for an empty batch, which makes checkAnswer and advance do nothing.
	 */
	public final boolean isFinished() {
		return index >= wordList.size();
	}

	/**
	 * Strips punctuation so a sentence word like "Apples!" shows as "apples"; bracketed patterns
	 * are used because replaceAll takes a regex and a bare "." or "?" would mean something else.
	 */
	public final String normalizeWord(String str) {

		str = str.toLowerCase(Locale.getDefault()); // 소문자로
		str = str.replaceAll(",", ""); // 컴마 제거
		str = str.replaceAll("[.]", ""); // 마침표 제거
		str = str.replaceAll("!", ""); // 느낌표 제거
		str = str.replaceAll("[(]", ""); // 괄호(열린) 제거
		str = str.replaceAll("[)]", ""); // 괄호(닫힌) 제거
		str = str.replaceAll("[?]", ""); // 물음표 제거

		return str;
	}

	/**
	 * Fills the three buttons with the word plus up to two distractors of the same word type. A
	 * distractor is dropped when its id equals the word's or its first meaning matches an existing
	 * candidate's, ignoring case, so no two buttons show the same meaning.
	 */
	public final void setupChoices(String actual, WordData word) {

		if (word == null)
			return;

		try {
			ArrayList<WordData> candidates = new ArrayList<WordData>();
			candidates.add(word);

			int studyType = word.getWordType();

			ArrayList<WordData> res = AppDatabase.getDatabase(context).getWordDataListByWordType(studyType, 2, 0);

			long seed = System.nanoTime();
			// Shuffling before the scan picks different distractors each time; the second shuffle
			// places the right answer on a random button.
			Collections.shuffle(res, new Random(seed));
			for (WordData data : res) {
				if (candidates.size() >= 3)
					break;

				if (data.m_id != word.m_id) {
					boolean exists = false;
					for (WordData c : candidates) {
						if (data.getMeanOne().equalsIgnoreCase(c.getMeanOne())) {
							exists = true;
							break;
						}
					}
					if (!exists)
						candidates.add(data);
				}
			}
			Collections.shuffle(candidates, new Random(seed));

			FrameLayout[] buttons = { example1Button, example2Button, example3Button };
			TextView textViews[] = { example1Text, example2Text, example3Text };

			int startIndex = 0;

			for (int i = 0; i < buttons.length; i++) {
				FrameLayout button = buttons[i];

				// With fewer than three candidates, the extra buttons are hidden and tagged false
				// so checkAnswer's tag casts still work; startIndex always equals i here.
				if (startIndex >= candidates.size()) {
					textViews[startIndex].setText("");
					button.setTag(false);
					button.setVisibility(View.GONE);
					startIndex++;
					continue;
				}
				button.setVisibility(View.VISIBLE);

				// What a button shows depends on the type: the meaning for a word question, the
				// word itself for an image question, and for a sentence question a single word.
				if (studyType == 0) { // 단어 형태
					textViews[startIndex].setText(candidates.get(startIndex).getMeanOne());
				} else if (studyType == 2) { // 이미지 형태
					textViews[startIndex].setText(candidates.get(startIndex).getWord());
				} else if (studyType == 1) { // 문장 형태
					// The right answer shows the blanked word passed in as actual; a distractor
					// shows one randomly chosen word from its own sentence, normalized the same
					// way so punctuation does not give it away.
					if (candidates.get(startIndex).m_id == word.m_id) {
						textViews[startIndex].setText(normalizeWord(actual));
					} else {
						String words[] = candidates.get(startIndex).getWord().split(" ");
						int pick = new Random(System.nanoTime()).nextInt(words.length);
						textViews[startIndex].setText(normalizeWord(words[pick]));
					}
				}

				if (candidates.get(startIndex).m_id == word.m_id) {
					button.setTag(true);
				} else {
					button.setTag(false);
				}

				startIndex++;
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
	}

	/**
	 * Must run before super.onCreate and setContentView, since window features cannot be requested
	 * once content is set.
	 */
	public final void disableTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Shows an image for the word and asks for the word text; search URLs are cached per word so
	 * repeat questions skip the search.
	 */
	public final void showImageQuestion() {
		imageLayout.setVisibility(View.VISIBLE);
		ImageView searchedImage = (ImageView)imageLayout.findViewById(RManager.getID(this, "iv_search_image"));
		searchedImage.setImageResource(0);
		ImageView[] views = { searchedImage };
		// Choices are set up before the image arrives, so the user can answer while it loads.
		setupChoices(null, currentWord);

		// 이미지 목록 로드
		List<String> urls = (List<String>)CacheManager.getInstance(context).getCacheData(currentWord.getWord(), CacheManager.TYPE_SEARCH_IMAGE);

		if (urls != null) {
			loadImage(urls, 0, views, 0);
		} else {

			progressBar.setVisibility(View.VISIBLE);
			final String word = currentWord.getWord();
			FineAppImageSearchClient.getInstance(context).searchForWordCard(word, new FineAppImageSearchClient.OnSearchListener() {
				@Override
				public void onSearchDone(List<FineAppImageSearchResult.ImageObject> images, Throwable error) {
					try {
						if (images != null && images.size() > 0) {
							ArrayList<String> urls = new ArrayList<String>();

							for (FineAppImageSearchResult.ImageObject image : images) {
								urls.add(image.imageUrl);
							}
							// Only the first view is filled, and later URLs serve as fallbacks
							// when earlier ones fail.
							loadImage(urls, 0, views, 0);

							CacheManager.getInstance(context).setImageUrlCacheData(word, urls, CacheManager.TYPE_SEARCH_IMAGE);

						} else {
							// With no images the word is skipped via advance without a recorded
							// answer, yet answeredCount still rises, lowering the ratio.
							handler.post(new Runnable() {

								@Override
								public void run() {
									// 이미지 없음.
									Toast.makeText(context, RManager.getText(context, "fassdk_screen_notify_inavailable"), Toast.LENGTH_SHORT).show();
									advance();
								}
							});
						}
					} catch (Exception e) {
						LogUtil.printStackTrace(e);
					}
					progressBar.setVisibility(View.INVISIBLE);
				}
			});

		}

	}

	public final void showSentenceQuestion() {
		sentenceLayout.setVisibility(View.VISIBLE);

		TextView sentence = (TextView)sentenceLayout.findViewById(RManager.getID(this, "tv_sentence"));

		String words[] = currentWord.getWord().split(" ");

		StringBuilder builder = new StringBuilder();
		long seed = System.nanoTime();
		int pick = new Random(seed).nextInt(words.length);
		for (int i = 0; i < words.length; i++) {
			if (i == pick) {
				for (int j = 0; j < words[i].length(); j++) {
					builder.append("_");
				}
			} else
				builder.append(words[i]);

			if (i != (words.length - 1))
				builder.append(" ");
		}

		sentence.setText(builder.toString());

		TextView trans = (TextView)sentenceLayout.findViewById(RManager.getID(this, "tv_trans"));
		trans.setText(currentWord.getRawMean());

		setupChoices(words[pick], currentWord);
	}

	/**
	 * Score is correctCount times the per-answer gain; the ratio is correct over answered and
	 * stays 0 when nothing was answered.
	 */
	public final void showResult() {
		studyLayout.setVisibility(View.GONE);
		doneLayout.setVisibility(View.VISIBLE);

		TextView countTextView = (TextView)findViewById(RManager.getID(this, "tv_count"));
		countTextView.setText(String.format(RManager.getText(context, "fassdk_str_study_done_word_cnt"), Integer.toString(wordList.size())));

		ScoreManager scoreManager = ScoreManager.getInstance(context);

		TextView scoreTextView = (TextView)findViewById(RManager.getID(this, "tv_score"));
		scoreTextView.setText(String.format(RManager.getText(context, "fassdk_str_study_done_obtain_score"), Long.toString(correctCount * scoreManager.getGainScore(5))));

		TextView correctCountTextView = (TextView)findViewById(RManager.getID(this, "tv_correct_count"));
		correctCountTextView.setText(String.format(RManager.getText(context, "fassdk_str_study_done_correct_count"), Integer.toString(correctCount), Long.toString(scoreManager.getGainScore(5))));

		GraphView graphView = (GraphView)findViewById(RManager.getID(this, "iv_result_graph"));
		double correctRatio = 0;
		if (answeredCount != 0)
			correctRatio = (float)correctCount / answeredCount;

		graphView.setProferties((float)correctRatio, 1);

		ListView resultListView = (ListView)findViewById(RManager.getID(this, "lv_result_list"));
		// A fresh adapter is kept in resultAdapter so loadStudyWords can notify it when the batch
		// changes.
		resultListView.setAdapter(resultAdapter = new ResultAdapter());

		TextView continueButton = (TextView)findViewById(RManager.getID(this, "bt_continue"));
		// Continue loads the next batch of unanswered words from where offset left off.
		continueButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadStudyWords();
			}
		});

		TextView doneButton = (TextView)findViewById(RManager.getID(this, "bt_done"));
		doneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Entry point for each question; when the batch is exhausted it shows the result screen
	 * instead.
	 */
	public final void showQuestion() {
		if (isFinished()) {
			updateProgress(wordList.size(), index);
			showResult();
			return;
		}

		currentWord = getCurrentWord();

		updateProgress(wordList.size(), index);

		// All three layouts are hidden first so only the one for this word type stays visible; any
		// type other than 0 or 1 is treated as an image question.
		wordLayout.setVisibility(View.GONE);
		sentenceLayout.setVisibility(View.GONE);
		imageLayout.setVisibility(View.GONE);

		int studyType = currentWord.getWordType();
		if (studyType == 0)
			showWordQuestion();
		else if (studyType == 1)
			showSentenceQuestion();
		else
			showImageQuestion();
	}

	public final void showWordQuestion() {
		wordLayout.setVisibility(View.VISIBLE);

		TextView wordName = (TextView)wordLayout.findViewById(RManager.getID(this, "tv_word"));
		wordName.setText(currentWord.getWord());
		setupChoices(null, currentWord);

		TextView translit = (TextView)wordLayout.findViewById(RManager.getID(this, "tv_translit"));
		String phonetics = currentWord.getPhonetics();
		if (TextUtils.isEmpty(phonetics))
			translit.setVisibility(View.GONE);
		else {
			translit.setText("[" + phonetics + "]");
			translit.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows a one-based step, clamped to max: with max 10, cnt 3 gives "4 / 10" and the final cnt
	 * 10 gives "10 / 10" rather than "11 / 10".
	 */
	public final void updateProgress(int max, int cnt) {

		int val = cnt + 1;
		if (val > max)
			val = val - 1;

		stepText.setText(Integer.toString(val) + " / " + Integer.toString(max));

		double correctRatio = 0;
		if (answeredCount != 0)
			correctRatio = (float)correctCount / answeredCount;

		graphView.setProferties((float)correctRatio, 1);

	}

	/**
	 * Only the three answer buttons are registered with this listener.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == RManager.getID(this, "bt_example_1") || v.getId() == RManager.getID(this, "bt_example_2") || v.getId() == RManager.getID(this, "bt_example_3")) {
			checkAnswer(v);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		disableTitle();

		super.onCreate(savedInstanceState);

		setContentView(RManager.getLayout(this, "fassdk_view_study"));

		try {
			getSupportActionBar().hide();
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}

		context = this;

		studyLayout = (FrameLayout)findViewById(RManager.getID(this, "fl_study"));
		doneLayout = (LinearLayout)findViewById(RManager.getID(this, "ll_result"));
		graphView = (GraphView)findViewById(RManager.getID(this, "iv_statistics_graph"));
		stepText = (TextView)findViewById(RManager.getID(this, "tv_step"));
		wordLayout = (LinearLayout)findViewById(RManager.getID(this, "ll_study_word"));
		sentenceLayout = (LinearLayout)findViewById(RManager.getID(this, "ll_study_sentence"));
		imageLayout = (LinearLayout)findViewById(RManager.getID(this, "ll_study_image"));
		progressBar = (ProgressBar)findViewById(RManager.getID(this, "pb_loading"));

		example1Button = (FrameLayout)findViewById(RManager.getID(this, "bt_example_1"));
		example1Button.setOnClickListener(this);
		example2Button = (FrameLayout)findViewById(RManager.getID(this, "bt_example_2"));
		example2Button.setOnClickListener(this);
		example3Button = (FrameLayout)findViewById(RManager.getID(this, "bt_example_3"));
		example3Button.setOnClickListener(this);
		example1Text = (TextView)findViewById(RManager.getID(this, "tv_example_1"));
		example2Text = (TextView)findViewById(RManager.getID(this, "tv_example_2"));
		example3Text = (TextView)findViewById(RManager.getID(this, "tv_example_3"));
		result1Image = (ImageView)findViewById(RManager.getID(this, "iv_result_1"));
		result2Image = (ImageView)findViewById(RManager.getID(this, "iv_result_2"));
		result3Image = (ImageView)findViewById(RManager.getID(this, "iv_result_3"));

		// A category id of 0 means no category filter, so words come from the whole list.
		int memorized = getIntent().getIntExtra("PARAM_MEMORIZED", 2);
		int category_id = getIntent().getIntExtra("PARAM_CATEGORY_ID", 0);

		AppDatabase db = AppDatabase.getDatabase(this);
		if (category_id != 0) {
			allWords = db.getWordDataListByCategory(category_id, memorized, 0);
		} else {
			allWords = db.getWordDataList(memorized, 0);
		}

		ImageView backImageView = (ImageView)findViewById(RManager.getID(this, "bt_back"));
		backImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		loadStudyWords();

		// Closes at once when the first batch is empty; loadStudyWords has already shown the
		// toast.
		if (wordList == null || wordList.isEmpty())
			finish();
	}

	@Override
	public void onDestroy() {

		// Only on a real finish, not a configuration change, may it open the full-screen ad,
		// depending on the screen preference.
		if (isFinishing()) {
			if (ScreenPreference.getInstance(context).isShowAd()) {
				FullScreenADActivity.startActivity(this);
			}
		}

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Lists the current batch for the result screen, with an O or X icon and matching word colour
	 * from each word's correct flag.
	 */
	public class ResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int count = 0;
			try {
				count = wordList.size();
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			Object item = null;
			try {
				item = wordList.get(position);
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
			return item;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {

				ViewHolder holder;
				WordData wordData = (WordData)getItem(position);

				if (convertView == null) {

					convertView = RManager.getLayout(context, "fassdk_view_study_result_item");
					holder = new ViewHolder();
					holder.wordView = (TextView)convertView.findViewById(RManager.getID(context, "tv_word"));
					holder.meanView = (TextView)convertView.findViewById(RManager.getID(context, "tv_mean"));
					holder.iconView = (ImageView)convertView.findViewById(RManager.getID(context, "iv_correct"));

					convertView.setTag(holder);
				} else {
					// Reuses the holder stored in the recycled row's tag to avoid repeated
					// findViewById lookups.
					holder = (ViewHolder)convertView.getTag();
				}

				holder.wordView.setText(wordData.getWord());
				// Prefers the first split meaning and falls back to the raw meaning when the array
				// is null or empty.
				String[] means = wordData.getMean();
				String mean = wordData.getRawMean();

				if (means != null && means.length > 0)
					mean = means[0];

				holder.meanView.setText(mean);

				int drawableID = RManager.getDrawableID(context, "fassdk_study_item_result_o");
				int colorID = RManager.getColorID(context, "fassdk_word_correct");

				if (wordData.correct == 0) {
					drawableID = RManager.getDrawableID(context, "fassdk_study_item_result_x");
					colorID = RManager.getColorID(context, "fassdk_word_incorrect");
				}

				holder.iconView.setImageResource(drawableID);
				holder.wordView.setTextColor(getResources().getColor(colorID));

			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}

			return convertView;
		}

		public class ViewHolder {
			public TextView wordView;
			public TextView meanView;
			public ImageView iconView;
		}
	}
}
