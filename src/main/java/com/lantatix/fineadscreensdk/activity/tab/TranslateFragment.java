/*
 * Runs a two-pane translation screen: a source-text pane and a translated-text pane, each with a
 * toolbox (speech recognition, handwriting), a side menu (speak, full screen, copy, share) and a
 * language picker. Editing either pane records which pane was edited in direction and shows the
 * translate button. That button calls requestTranslation, whose TranslateThread writes the result
 * into the other pane while the text watchers are detached. The languages live in
 * ScreenPreference; orgLang and transLang are cached copies that refresh() re-reads. onCreate must
 * run before onCreateView, because it sets context, handler and preference, and onResume relies on
 * the views bound in onCreateView.
 */
package com.lantatix.fineadscreensdk.activity.tab;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.activity.FullScreenActivity;
import com.lantatix.fineadscreensdk.service.EnglishScreenService;
import com.lantatix.finetranslationsdk.FineTranslateManager;
import com.lantatix.finetranslationsdk.database.data.FineTransData;
import com.lantatix.finetranslationsdk.listener.FineTranslateListener;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.data.LangData;
import com.ralvarel.english.data.LangManager;
import com.ralvarel.english.data.OnLangSelectChanged;
import com.ralvarel.english.data.TranslateConfig;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.play.WordPlayer;
import com.ralvarel.english.util.IntentManager;
import com.ralvarel.english.util.ScreenPreference;

import java.util.ArrayList;

/**
 * Fragment holding the views, the cached languages and the edit state shared by every listener
 * defined in onCreateView.
 */
public class TranslateFragment extends Fragment {
	public Context context;
	public Handler handler;
	public LinearLayout orgToolLayout;
	public LinearLayout orgSideLayout;
	public LinearLayout transToolLayout;
	public LinearLayout transSideLayout;
	public TextView orgDicText;
	public TextView transDicText;
	public EditText orgEditText;
	public EditText transEditText;
	public ProgressBar progressBar;
	public TextView changeButton;
	public TextView translateButton;

	/**
	 * Loaded from ScreenPreference in onCreate and reloaded by refresh(); their lang_code values
	 * feed recognition, handwriting and translation requests, so they must be non-null before any
	 * button is pressed.
	 */
	public LangData orgLang = null;
	public LangData transLang = null;

	public ImageView orgRecogButton;
	public ImageView transRecogButton;
	public ImageView orgHandButton;
	public ImageView transHandButton;
	public LinearLayout orgLangSpinner;
	public TextView orgLangTitle;
	public LinearLayout transLangSpinner;
	public TextView transLangTitle;

	public ScreenPreference preference;
	/**
	 * Which pane was edited last; DIRECTION_ORG translates the source pane into the target
	 * language, DIRECTION_TRANS translates the other way.
	 */
	public int direction = TranslateConfig.DIRECTION_ORG;

	/**
	 * Picks which of the two action buttons updateActionButtons shows: true means translate, false
	 * means the language swap button.
	 */
	public boolean showTranslateButton = false;

	/**
	 * Fires on every edit of the source pane, including programmatic setText calls, unless the
	 * watcher has been detached.
	 */
	public TextWatcher orgTextWatcher = new TextWatcher(){
		@Override
		public void afterTextChanged(Editable s) {
			// Records the source pane as the one to translate from, so the next translate press
			// reads orgEditText.
			direction = TranslateConfig.DIRECTION_ORG;
			showTranslateButton = true;
			updateActionButtons();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}};;

		/**
		 * Mirror of orgTextWatcher for the translated pane, so typing there makes the next
		 * translation run back into the source language.
		 */
		public TextWatcher transTextWatcher = new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				showTranslateButton = true;
				direction = TranslateConfig.DIRECTION_TRANS;
				updateActionButtons();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}};;

			/**
			 * Hides both buttons and then shows exactly one of them. Example: both panes empty
			 * gives the swap button even if a watcher just set the flag. Any catch here also
			 * covers calls made before onCreateView has bound the buttons.
			 */
			public final void updateActionButtons(){
				try{
					changeButton.setVisibility(View.GONE);
					translateButton.setVisibility(View.GONE);

					String str = transEditText.getText().toString();
					String orgStr = orgEditText.getText().toString();

					// Clearing both panes resets the flag, so a delete press that empties the last
					// text brings the swap button back.
					if(TextUtils.isEmpty(str) && TextUtils.isEmpty(orgStr) ){
						showTranslateButton = false;
					}

					if(showTranslateButton){
						translateButton.setVisibility(View.VISIBLE);
					}else{
						changeButton.setVisibility(View.VISIBLE);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			/**
			 * Maps direction to a language pair. Example: orgLang "ko", transLang "en" and m_type
			 * DIRECTION_TRANS give source "en" and target "ko". The work continues asynchronously
			 * in TranslateThread.
			 */
			public final void requestTranslation(int m_type, String mMessage){

				String myLangCode = orgLang.lang_code;
				String transLangCode = transLang.lang_code;

				String sLangCode = ((m_type == TranslateConfig.DIRECTION_TRANS) ? transLangCode : myLangCode);
				String tLangCode = ((m_type == TranslateConfig.DIRECTION_TRANS) ? myLangCode : transLangCode);

				TranslateThread thread = new TranslateThread(m_type, mMessage, sLangCode, tLangCode);
				thread.start();

			}

			/**
			 * Driven by the global layout listener in onCreateView; hides both toolboxes and side
			 * menus while the soft keyboard takes up the screen, and restores them when it closes.
			 */
			public final void applyToolbarsVisibility(boolean keyboardShown){
				if(keyboardShown){
					orgToolLayout.setVisibility(View.GONE);
					orgSideLayout.setVisibility(View.GONE);
					transToolLayout.setVisibility(View.GONE);
					transSideLayout.setVisibility(View.GONE);
				}else{
					orgToolLayout.setVisibility(View.VISIBLE);
					orgSideLayout.setVisibility(View.VISIBLE);
					transToolLayout.setVisibility(View.VISIBLE);
					transSideLayout.setVisibility(View.VISIBLE);
				}
			}

			// 0 shows the side menu of the source text, any other value the one of the translated text
			public final void applySideVisibility(int type){
				if(type == 0){
					orgSideLayout.setVisibility(View.VISIBLE);
					transSideLayout.setVisibility(View.INVISIBLE);
				}else{
					orgSideLayout.setVisibility(View.INVISIBLE);
					transSideLayout.setVisibility(View.VISIBLE);
				}
			}

			/**
			 * Writes the recognized, handwritten or scanned text into a pane. Because setText
			 * fires any attached watcher, the filled pane also becomes the translation direction
			 * and the translate button appears.
			 */
			@Override
			public void onActivityResult(final int requestCode, int resultCode, final Intent data){
				// 0/1: speech recognition, 3/4: handwriting; 0 and 4 fill the translated text, 1 and 3 the source text
				if(requestCode == IntentManager.FLAG_RECOGNIZER_FOR_TRANS || requestCode == IntentManager.FLAG_RECOGNIZER_FOR_ORG || requestCode == IntentManager.FLAG_HANDWRITING || requestCode == IntentManager.FLAG_HANDWRITING_TRANS){

					String key = null;
					if(requestCode == IntentManager.FLAG_RECOGNIZER_FOR_TRANS || requestCode == IntentManager.FLAG_RECOGNIZER_FOR_ORG){
						key = RecognizerIntent.EXTRA_RESULTS;
					}
					if(requestCode == IntentManager.FLAG_HANDWRITING || requestCode == IntentManager.FLAG_HANDWRITING_TRANS){
						key = IntentManager.HANDWRITING_EXTRA_RESULTS;
					}

					if(key == null){
						return;
					}

					if(data == null){
						return;
					}

					// Only the first candidate is used. A null list or an empty list leaves both
					// panes untouched.
					ArrayList<String> matches = data.getStringArrayListExtra(key);
					String sStr = null;
					if(matches != null && !matches.isEmpty()){
						sStr = matches.get(0);
					}

					if(sStr != null){
						if(requestCode == IntentManager.FLAG_RECOGNIZER_FOR_TRANS || requestCode == IntentManager.FLAG_HANDWRITING_TRANS){
							transEditText.setText(sStr);
						}else{
							orgEditText.setText(sStr);
						}
					}
				}else if(requestCode == IntentManager.INTENT_REQUEST_OCR){
					if(data == null){
						return;
					}
					// For OCR results, langType decides the mapping: LANG_TYPE_ORG puts the
					// source-language string into the source pane; any other value swaps the two
					// strings.
					final int langType = data.getIntExtra(IntentManager.INTENT_KEY_LANG_TYPE, 0);
					final String sStr = data.getStringExtra(IntentManager.INTENT_KEY_SRC_LANG);
					final String dStr = data.getStringExtra(IntentManager.INTENT_KEY_DST_LANG);

					// Returns only when both strings are empty; if just one is empty, that pane is
					// cleared.
					if(TextUtils.isEmpty(sStr) && TextUtils.isEmpty(dStr)){
						return;
					}
					if(langType == IntentManager.LANG_TYPE_ORG){
						orgEditText.setText(sStr);
						transEditText.setText(dStr);
					}else{
						orgEditText.setText(dStr);
						transEditText.setText(sStr);
					}
				}
				super.onActivityResult(requestCode, resultCode, data);
			}

			@Override
			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);

				this.context = getActivity();
				handler = new Handler();
				this.setHasOptionsMenu(true);

				preference = ScreenPreference.getInstance(context);
				orgLang = preference.getMyLang();
				transLang = preference.getTranslateLang();

			}

			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {

				View layout =  RManager.getLayout(context, "fassdk_tab_trans");


				/* attach a KeyBoardListener to root view of the activity */
				final View mRootView = layout.findViewById(RManager.r(context, "id", "fl_root"));
				mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Keyboard detection by height: example root 1920 px and fl_root 800 px
						// gives a difference of 1120, which exceeds 960, so the keyboard counts as
						// shown.
						int heightDiff = mRootView.getRootView().getHeight() - mRootView.getHeight();
						if (heightDiff > mRootView.getRootView().getHeight() / 2) {
							/* Keyboard is shown */
							applyToolbarsVisibility(true);

						} else {
							/* Keyboard is hidden */
							applyToolbarsVisibility(false);
						}
					}
				});





				// One MATCH_PARENT params object is reused for every subview added to its holder
				// layout below.
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


				//set original string text edit view effects
				orgToolLayout = (LinearLayout)layout.findViewById(RManager.r(context, "id", "ll_org_tool"));
				View orgToolbox = RManager.getLayout(context, "fassdk_trans_toolbox");

				// Recognition for the source pane uses the source language code, and its result
				// comes back under FLAG_RECOGNIZER_FOR_ORG to fill orgEditText.
				orgRecogButton = (ImageView)orgToolbox.findViewById(RManager.r(context, "id", "bt_recog"));
				orgRecogButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						IntentManager.startRecognize(TranslateFragment.this.getActivity(), orgLang.lang_code, IntentManager.FLAG_RECOGNIZER_FOR_ORG);
						applySideVisibility(1);
					}
				});

				// The camera entry is hidden in both toolboxes, so OCR is not started from this
				// screen.
				orgToolbox.findViewById(RManager.r(context, "id", "bt_camera")).setVisibility(View.GONE);

				orgHandButton = (ImageView)orgToolbox.findViewById(RManager.r(context, "id", "bt_hand"));
				orgHandButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						applySideVisibility(1);
						// The handwriting result returns under FLAG_HANDWRITING, which
						// onActivityResult writes into the source pane.
						startActivityForResult(IntentManager.getIntentHandWriting(context, orgLang.lang_code), IntentManager.FLAG_HANDWRITING);
					}

				});

				orgToolLayout.addView(orgToolbox, params);



				View orgRLayout = layout.findViewById(RManager.r(context, "id", "sl_org"));
				// Tapping anywhere in the scroll area focuses the source editor and forces the
				// keyboard open; returning false lets the touch still reach scrolling and child
				// views.
				orgRLayout.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						if(event.getAction() == MotionEvent.ACTION_DOWN){
							InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
							orgEditText.requestFocus();
							imm.showSoftInput(orgEditText, InputMethodManager.SHOW_FORCED);
						}

						return false;
					}
				});

				orgEditText = (EditText)layout.findViewById(RManager.r(context, "id", "et_org"));
				orgEditText.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// While the source is being edited, the translated pane's side menu is
						// shown and the source pane's menu is made invisible.
						applySideVisibility(1);
					}

				});

				orgDicText = (TextView)layout.findViewById(RManager.r(context, "id", "et_org_dic"));
				orgDicText.setVisibility(View.GONE);
				View orgDelButton = layout.findViewById(RManager.r(context, "id", "iv_delete"));
				orgDelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clearing the text fires the watcher, which sets the flag to true; the
						// following updateActionButtons resets it if both panes are now empty.
						orgEditText.setText("");
						updateActionButtons();
					}

				});

				orgSideLayout = (LinearLayout)layout.findViewById(RManager.r(context, "id", "ll_side_org"));
				View orgSidemenu = RManager.getLayout(context, "fassdk_trans_sidemenu");

				ImageView orgVoiceButton = (ImageView)orgSidemenu.findViewById(RManager.r(context, "id", "bt_trans_voice")); 
				orgVoiceButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						WordPlayer play = WordPlayer.getInstance(context);
						// Speaks the pane text with the TTS code of the language, which can differ
						// from lang_code.
						play.doPlayWord(orgEditText.getText().toString(), orgLang.mTTS_lang_code, null);
					}
				});

				ImageView orgWindowButton = (ImageView)orgSidemenu.findViewById(RManager.r(context, "id", "bt_trans_full")); 
				orgWindowButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						try{
							String str = orgEditText.getText().toString();

							// An empty pane gets a toast instead of an empty full-screen view; the
							// same check guards copy and share.
							if(!TextUtils.isEmpty(str)){
								Intent intent = new Intent(context, FullScreenActivity.class);
								intent.putExtra(IntentManager.KEY_DATA_STR, str);
								getActivity().startActivity(intent);
							}else{
								Toast.makeText(context, RManager.getText(context, "fassdk_no_translated_string"), Toast.LENGTH_SHORT).show();
							}
						}catch(Exception e){
							e.printStackTrace();
						}


					}
				});

				ImageView orgCopyButton = (ImageView)orgSidemenu.findViewById(RManager.r(context, "id", "bt_copy")); 
				orgCopyButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						try{
							String str = orgEditText.getText().toString();

							if(!TextUtils.isEmpty(str)){
								ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
								android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", str); 
								clipboard.setPrimaryClip(clip); 


								Toast.makeText(context, RManager.getText(context, "fassdk_clipboard"), Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(context, RManager.getText(context, "fassdk_no_translated_string"), Toast.LENGTH_SHORT).show();
							}
						}catch(Exception e){
							e.printStackTrace();
						}



					}
				});

				ImageView orgShareButton = (ImageView)orgSidemenu.findViewById(RManager.r(context, "id", "bt_share")); 
				orgShareButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						try{
							String str = orgEditText.getText().toString();
							if(!TextUtils.isEmpty(str)){
								Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND); 
								shareIntent.setType("text/plain"); 
								shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, str);

								// The chooser title is the shared text itself.
								startActivity(Intent.createChooser(shareIntent, str)); 
							}else{
								Toast.makeText(context, RManager.getText(context, "fassdk_no_translated_string"), Toast.LENGTH_SHORT).show();
							}
						}catch(Exception e){
							e.printStackTrace();
						}


					}
				});


				orgSideLayout.addView(orgSidemenu, params);


				//-------------------Language selection-------------------------

				orgSideLayout = (LinearLayout)layout.findViewById(RManager.r(context, "id", "ll_side_org"));
				orgLangSpinner = (LinearLayout)layout.findViewById(RManager.r(context, "id", "sp_org_lang"));
				orgLangSpinner.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// On selection, only the stored preference changes; orgLang is updated
						// later, when the runnable posted by refresh() runs.
						LangManager.getInstance(context).showLangList(orgLangSpinner, 1, null, new OnLangSelectChanged(){

							@Override
							public void onChanged(int m_type, LangData mData) {
								ScreenPreference pref = ScreenPreference.getInstance(context);
								pref.setMyLang(mData.lang_code);
								refresh();
							}

						});
					}
				});

				View orgSpinner = RManager.getLayout(context, "fassdk_spinner_lang_item");
				orgLangTitle = ((TextView)orgSpinner.findViewById(RManager.r(context, "id", "tv_title")));

				orgLangSpinner.addView(orgSpinner, params);

				transLangSpinner = (LinearLayout)layout.findViewById(RManager.r(context, "id", "sp_trans_lang"));
				transLangSpinner.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						LangManager.getInstance(context).showLangList(transLangSpinner, 1, null, new OnLangSelectChanged(){

							@Override
							public void onChanged(int m_type, LangData mData) {
								ScreenPreference pref = ScreenPreference.getInstance(context);
								pref.setTranslateLang(mData.lang_code);
								// Assigned directly because refresh() only posts its reload;
								// without this line, the requestTranslation call below would still
								// read the old target language.
								transLang = preference.getTranslateLang();
								refresh();

								final String orgString = orgEditText.getText().toString();
								// Re-translates the existing source text into the newly chosen
								// target language.
								if(!TextUtils.isEmpty(orgString)){
									requestTranslation(TranslateConfig.DIRECTION_ORG, orgString);
								}
							}

						});
					}
				});

				View transSpinner = RManager.getLayout(context, "fassdk_spinner_lang_item");
				transLangTitle = ((TextView)transSpinner.findViewById(RManager.r(context, "id", "tv_title")));

				transLangSpinner.addView(transSpinner, params);


				//-------------------Translate text Area-------------------------

				View transRLayout = layout.findViewById(RManager.r(context, "id", "sl_trans"));
				transRLayout.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Same focus-and-keyboard handling as the source scroll area, for the
						// translated pane.
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
							transEditText.requestFocus();
							imm.showSoftInput(transEditText, InputMethodManager.SHOW_FORCED);
						}
						return false;
					}
				});


				transEditText = (EditText)layout.findViewById(RManager.r(context, "id", "et_trans"));

				View transDelButton = layout.findViewById(RManager.r(context, "id", "iv_trans_delete"));
				transDelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						transEditText.setText("");
						updateActionButtons();
					}

				});

				transDicText = (TextView)layout.findViewById(RManager.r(context, "id", "et_trans_dic"));
				transDicText.setVisibility(View.GONE);

				transSideLayout = (LinearLayout)layout.findViewById(RManager.r(context, "id", "ll_side_trans"));
				View transSidemenu = RManager.getLayout(context, "fassdk_trans_sidemenu");

				ImageView transVoiceButton = (ImageView)transSidemenu.findViewById(RManager.r(context, "id", "bt_trans_voice")); 
				transVoiceButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						WordPlayer play = WordPlayer.getInstance(context);
						// Uses the target language's TTS code for the translated text.
						play.doPlayWord(transEditText.getText().toString(), transLang.mTTS_lang_code, null);
					}
				});

				ImageView transWindowButton = (ImageView)transSidemenu.findViewById(RManager.r(context, "id", "bt_trans_full")); 
				transWindowButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						try{
							String str = transEditText.getText().toString();
							if(!TextUtils.isEmpty(str)){
								Intent intent = new Intent(context, FullScreenActivity.class);
								intent.putExtra(IntentManager.KEY_DATA_STR, str);
								getActivity().startActivity(intent);
							}else{
								Toast.makeText(context, RManager.getText(context, "fassdk_no_translated_string"), Toast.LENGTH_SHORT).show();
							}
						}catch(Exception e){
							e.printStackTrace();
						}


					}
				});

				ImageView transCopyButton = (ImageView)transSidemenu.findViewById(RManager.r(context, "id", "bt_copy")); 
				transCopyButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						try{
							String str = transEditText.getText().toString();
							if(!TextUtils.isEmpty(str)){
								ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
								android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", str); 
								clipboard.setPrimaryClip(clip); 

								Toast.makeText(context, RManager.getText(context, "fassdk_clipboard"), Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(context, RManager.getText(context, "fassdk_no_translated_string"), Toast.LENGTH_SHORT).show();
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});

				ImageView transShareButton = (ImageView)transSidemenu.findViewById(RManager.r(context, "id", "bt_share")); 
				transShareButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						try{
							String str = transEditText.getText().toString();
							if(!TextUtils.isEmpty(str)){
								Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND); 
								shareIntent.setType("text/plain"); 
								shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, str);

								startActivity(Intent.createChooser(shareIntent, str)); 
							}else{
								Toast.makeText(context, RManager.getText(context, "fassdk_no_translated_string"), Toast.LENGTH_SHORT).show();
							}
						}catch(Exception e){
							e.printStackTrace();
						}


					}
				});


				transSideLayout.addView(transSidemenu, params);


				//set translated string text edit view effects
				transToolLayout = (LinearLayout)layout.findViewById(RManager.r(context, "id", "ll_trans_tool"));
				View transToolbox = RManager.getLayout(context, "fassdk_trans_toolbox");

				transRecogButton = (ImageView)transToolbox.findViewById(RManager.r(context, "id", "bt_recog"));
				transRecogButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Recognition result for the translated pane returns under
						// FLAG_RECOGNIZER_FOR_TRANS and fills transEditText.
						IntentManager.startRecognize(TranslateFragment.this.getActivity(), transLang.lang_code, IntentManager.FLAG_RECOGNIZER_FOR_TRANS);
						applySideVisibility(0);    
					}
				});

				transToolbox.findViewById(RManager.r(context, "id", "bt_camera")).setVisibility(View.GONE);

				transHandButton = (ImageView)transToolbox.findViewById(RManager.r(context, "id", "bt_hand"));
				transHandButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						applySideVisibility(0);
						// Returns under FLAG_HANDWRITING_TRANS, so onActivityResult writes it into
						// the translated pane.
						startActivityForResult(IntentManager.getIntentHandWriting(context, transLang.lang_code), IntentManager.FLAG_HANDWRITING_TRANS);
					}

				});

				transToolLayout.addView(transToolbox, params);



				progressBar = (ProgressBar)layout.findViewById(RManager.r(context, "id", "pb_loading"));

				changeButton = (TextView)layout.findViewById(RManager.r(context, "id", "bt_change"));
				changeButton.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {

						// Swaps the two languages in the preference; the cached fields are
						// reloaded by the refresh() at the end.
						ScreenPreference.getInstance(context).setMyLang(transLang.lang_code);
						ScreenPreference.getInstance(context).setTranslateLang(orgLang.lang_code);

						// Swaps the pane texts and dictionary texts. With the watchers attached,
						// the second setText fires last, so direction ends as DIRECTION_TRANS and
						// the translate button replaces this one if either pane has text.
						try{
							String orgStr = orgEditText.getText().toString();
							orgEditText.setText(transEditText.getText().toString());
							transEditText.setText(orgStr);

							String tmpStr = orgDicText.getText().toString();
							orgDicText.setText(transDicText.getText().toString());
							transDicText.setText(tmpStr);

							// A dictionary view is shown only when it has content after the swap.
							if(TextUtils.isEmpty(orgDicText.getText().toString())){
								orgDicText.setVisibility(View.GONE);
							}else{
								orgDicText.setVisibility(View.VISIBLE);
							}

							if(TextUtils.isEmpty(transDicText.getText().toString())){
								transDicText.setVisibility(View.GONE);
							}else{
								transDicText.setVisibility(View.VISIBLE);
							}
						}catch(Exception e){
							LogUtil.printStackTrace(e);
						}
						refresh();

					}

				});

				translateButton = (TextView)layout.findViewById(RManager.r(context, "id", "bt_trans"));
				translateButton.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						String str;
						// Reads the pane named by direction, which the watchers keep pointing at
						// the last edited pane.
						if(direction == TranslateConfig.DIRECTION_ORG){
							str = orgEditText.getText().toString();
						}else{
							str = transEditText.getText().toString();
						}

						if(TextUtils.isEmpty(str)) return;

						requestTranslation(direction, str);
						// After a request the flag is cleared, so the swap button shows until the
						// next edit.
						showTranslateButton = false;
						updateActionButtons();
					}

				});

				return layout;
			}

			@Override
			public void onDestroyView() {
				// Hides the spinner so a translation still running when the view goes away doesn't
				// leave it visible in the saved view state.
				if(progressBar != null){
					progressBar.setVisibility(View.INVISIBLE);
				}
				super.onDestroyView();
			}

			@Override
			public void onResume() {
				// Detaching first keeps the listeners from being registered twice across repeated
				// resumes, and keeps the initial refresh and update from counting as edits.
				orgEditText.removeTextChangedListener(orgTextWatcher);
				transEditText.removeTextChangedListener(transTextWatcher);
				updateActionButtons();
				refresh();

				// After 500 ms, the watchers are reattached before the stored clip text is filled
				// in, so that fill marks its pane as the translation direction.
				handler.postDelayed(new Runnable() {
					public void run() {
						orgEditText.addTextChangedListener(orgTextWatcher);
						transEditText.addTextChangedListener(transTextWatcher);

						String clipString = AppDatabase.getDatabase(context).getClipData();
						if(clipString != null){
							boolean isEng = EnglishScreenService.isValidLangString(clipString, "en");
							boolean isKor = EnglishScreenService.isValidLangString(clipString, "ko");

							// Routes the stored text by language. Example: orgLang "ko", transLang
							// "en" and an English clip fill the translated pane. Text that matches
							// neither language, or whose language has no pane, goes to the source
							// pane.
							if(isEng){
								if("en".equalsIgnoreCase(orgLang.lang_code)){
									orgEditText.setText(clipString);
									return;
								}else if("en".equalsIgnoreCase(transLang.lang_code)){
									transEditText.setText(clipString);
									return;
								}
							}

							if(isKor){
								if("ko".equalsIgnoreCase(orgLang.lang_code)){
									orgEditText.setText(clipString);
									return;
								}else if("ko".equalsIgnoreCase(transLang.lang_code)){
									transEditText.setText(clipString);
									return;
								}
							}

							orgEditText.setText(clipString);
						}
					}
				}, 500);

				super.onResume();
			}

			/**
			 * Re-reads both languages from the preference on the handler thread, then shows or
			 * hides the recognition and handwriting buttons per language capability and updates
			 * the picker titles.
			 */
			public void refresh(){
				handler.post(new Runnable() {
					public void run() {
						orgLang = preference.getMyLang();
						transLang = preference.getTranslateLang();

						if(orgLang.canVoice){
							orgRecogButton.setVisibility(View.VISIBLE);
						}else{
							orgRecogButton.setVisibility(View.INVISIBLE);
						}

						if(transLang.canVoice){
							transRecogButton.setVisibility(View.VISIBLE);
						}else{
							transRecogButton.setVisibility(View.INVISIBLE);
						}

						if(orgLang.canHandWrite){
							orgHandButton.setVisibility(View.VISIBLE);
						}else{
							orgHandButton.setVisibility(View.INVISIBLE);
						}

						if(transLang.canHandWrite){
							transHandButton.setVisibility(View.VISIBLE);
						}else{
							transHandButton.setVisibility(View.INVISIBLE);
						}

						orgLangTitle.setText(orgLang.mLocaledTitle);
						transLangTitle.setText(transLang.mLocaledTitle);

						PermissionChecker checker = new PermissionChecker(context);
						// Without the audio permission group, both recognition buttons are
						// removed, overriding the capability checks above.
						if(!checker.isDefinedPermissions(checker.getGroupPermissions("GROUP_AUDIO_PERMISSION"))){
							orgRecogButton.setVisibility(View.GONE);
							transRecogButton.setVisibility(View.GONE);
						}

					}
				});
			}

			/**
			 * Carries one request. Its own direction field captures the value at request time, so
			 * later edits don't change which pane receives the result.
			 */
			public class TranslateThread extends Thread
			{
				public int direction;
				public String message;
				public String sourceLangCode;
				public String targetLangCode;

				public TranslateThread(int m_type, String mMessage, String mSourceLangDataCode, String mTargetLangDataCode){
					direction = m_type;
					message = mMessage;
					sourceLangCode = mSourceLangDataCode;
					targetLangCode = mTargetLangDataCode;
				}

				public void run()
				{
					// All work, including the doTranslation call, is posted to the handler and
					// runs on the UI thread. The result callback posts its UI changes back through
					// the same handler.
					handler.post(new Runnable(){
						public void run(){
							progressBar.setVisibility(View.VISIBLE);

							FineTranslateManager transManager = FineTranslateManager.getInstance(context);
							transManager.doTranslation(null, FineTranslateManager.CACHING, sourceLangCode, targetLangCode, message, new FineTranslateListener(){
								@Override
								public void OnTranslationResult(int result, String orgStr, final FineTransData transObj) {
									// Only a successful result with a non-null translation changes
									// the panes; otherwise just the progress bar is hidden.
									if(result == FineTranslateListener.RESULT_SUCCESS && transObj.trans != null){
										handler.post(new Runnable(){
											public void run(){
												orgDicText.setVisibility(View.GONE);
												transDicText.setVisibility(View.GONE);

												// Watchers are detached while the result is written,
												// so filling a pane neither flips direction nor
												// brings back the translate button.
												orgEditText.removeTextChangedListener(orgTextWatcher);
												transEditText.removeTextChangedListener(transTextWatcher);

												// The result goes to the opposite pane:
												// DIRECTION_TRANS writes into the source pane.
												// Dictionary HTML, when present, is shown under that
												// pane.
												if(direction == TranslateConfig.DIRECTION_TRANS){
													orgEditText.setText(transObj.trans);

													if(!TextUtils.isEmpty(transObj.dic_html)){
														orgDicText.setVisibility(View.VISIBLE);
														orgDicText.setText(Html.fromHtml(transObj.dic_html));
													}
												}else{
													transEditText.setText(transObj.trans);    

													if(!TextUtils.isEmpty(transObj.dic_html)){
														transDicText.setVisibility(View.VISIBLE);
														transDicText.setText(Html.fromHtml(transObj.dic_html));
													}
												}

												// Watchers come back 2000 ms later; edits made
												// within that window do not update direction or the
												// buttons.
												handler.postDelayed(new Runnable(){
													public void run(){
														orgEditText.addTextChangedListener(orgTextWatcher);
														transEditText.addTextChangedListener(transTextWatcher);
													}
												}, 2000);
											}
										});

									}

									// Runs for every result, success or not, so the spinner never
									// stays visible after a reply.
									handler.post(new Runnable(){
										public void run(){
											progressBar.setVisibility(View.INVISIBLE);
										}
									});



								}});
						}
					});
				}
			}

}
