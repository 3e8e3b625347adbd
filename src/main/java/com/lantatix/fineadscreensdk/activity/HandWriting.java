/*
 * Lets the user write on two handwriting pads and shows text candidates recognized from the
 * strokes; tapping a candidate returns it to the caller as the activity result. The pads report
 * each change through onDataChanged, which merges both pads' strokes into one JSON request and
 * starts a RecognizeThread to POST it. The thread parses the response and posts the candidates to
 * the main-thread handler, which fills the list behind CandidateAdapter. The language comes from
 * the launch intent or the saved preference and can be changed from the language list, after which
 * refresh applies it to both pads. requestGeneration makes sure that only the newest request's
 * results reach the list.
 */
package com.lantatix.fineadscreensdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.data.LangData;
import com.ralvarel.english.data.LangManager;
import com.ralvarel.english.data.OnLangSelectChanged;
import com.ralvarel.english.lib.handwriting.HWPoint;
import com.ralvarel.english.lib.handwriting.HWStroke;
import com.ralvarel.english.lib.handwriting.HWStrokeList;
import com.ralvarel.english.util.IntentManager;
import com.ralvarel.english.util.ScreenPreference;
import com.ralvarel.english.view.HandWriteView;
import com.ralvarel.english.view.OnViewResultListener;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 손글씨 입력창 Activity
 */
public class HandWriting extends BaseActivity implements OnViewResultListener{
	public TextView langTitleView;
	public TextView infoView;
	public CandidateAdapter adapter;
	public LinearLayout langLayout;
	
	public HandWriteView primaryWriteView;
	public HandWriteView secondaryWriteView;
	
	public int selectedIndex;
	
	/**
	 * Backing list for CandidateAdapter; it is only replaced inside runnables posted to handler,
	 * so the adapter reads it on the same thread that changes it.
	 */
	public ArrayList<String> candidates = new ArrayList<String>();
    public Handler handler;
    public Context context;
    public LangData lang;
    /**
     * Incremented once per RecognizeThread; each thread keeps its own value so stale responses can
     * be told apart from the newest one.
     */
    private int requestGeneration;
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RManager.getLayout(this, "fassdk_handwriting"));
        this.context = this;
        
        // Created in onCreate, so it posts to the main thread; the worker thread relies on this to
        // touch candidates and views.
        handler = new Handler();
        String langCode = getIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
        // A missing or empty language extra falls back to the user's saved language; otherwise the
        // code is looked up through LangManager.
        if(TextUtils.isEmpty(langCode)){//실행진입 언어코드가 없으면, 설정된 내 언어 사용 
            lang = ScreenPreference.getInstance(this.context).getMyLang();	
        }else{
        	lang = LangManager.getInstance(this.context).getByLangCode(langCode);
        }
        
        selectedIndex = 0;
        adapter = new CandidateAdapter(this);
        
        primaryWriteView = (HandWriteView) findViewById(RManager.getID(this, "cv_hanwriteview"));
        secondaryWriteView = (HandWriteView) findViewById(RManager.getID(this, "cv_hanwriteview2"));
        
        primaryWriteView.setOnViewResultListener(this);
        secondaryWriteView.setOnViewResultListener(this);
        
        ListView listView = (ListView) findViewById(RManager.getID(this, "lv_result"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectCandidate(position);
			}
		});
        
        // Match-parent params used below to fill langLayout with the inflated language item view.
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		langLayout = (LinearLayout)findViewById(RManager.r(context,"id", "sp_org_lang"));
		langLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LangManager.getInstance(context).showLangList(langLayout, 1, null, new OnLangSelectChanged() {
					
					@Override
					public void onChanged(int mLangType, LangData mData) {
						// The picked language replaces lang, and refresh pushes its title and code
						// to the title view and both pads.
						lang = mData;
						refresh();
					}
				});
				
			}
		});
		
		View contentView = RManager.getLayout(context, "fassdk_spinner_lang_item");
		langTitleView = (TextView) contentView.findViewById(RManager.getID(this, "tv_title"));
		langLayout.addView(contentView, p);
		
		findViewById(RManager.r(context, "id", "iv_undo")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Undo removes from the second pad first and falls back to the first pad only when
				// the second reports that nothing was removed, so repeated taps empty pad two
				// before pad one.
				if(secondaryWriteView != null && secondaryWriteView.removeLastStroke()){
					// 두번째 입력창에서 획이 지워졌으면 끝
				}else if(primaryWriteView != null){
					primaryWriteView.removeLastStroke();
				}
			}
		});
		
		findViewById(RManager.r(context, "id", "iv_delete_all")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(secondaryWriteView != null){
					secondaryWriteView.reset();
				}
				
				if(primaryWriteView != null){
					primaryWriteView.reset();
				}
				
			}
		});
		
		infoView = (TextView) findViewById(RManager.r(context, "id", "tv_handwrite_info"));
    }

    /**
     * 후보 block 선택하는 경우에...
     * @param position	선택한 index
     */
	public void selectCandidate(int position) {
		// Wraps the chosen string in a one-element list, attaches it to the launching intent,
		// returns RESULT_OK and finishes; position must lie within candidates or get throws.
		ArrayList<String> strArray = new ArrayList<String>();
		strArray.add(candidates.get(position));
		
		Bundle extras = new Bundle();
		extras.putStringArrayList(	IntentManager.HANDWRITING_EXTRA_RESULTS, strArray);
		Intent intent = getIntent();
		intent.putExtras(extras);
		setResult(RESULT_OK, intent);
		finish();
	}

    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onResume()
    {
    	// refresh only posts its work, so the views are updated after onResume has returned.
    	refresh();
        super.onResume();
    }
    
    public void refresh(){
    	
    	handler.post(new Runnable() {
			
			@Override
			public void run() {
				// lang is read when the runnable runs, so the latest language picked before that
				// moment is the one applied.
				langTitleView.setText(lang.mLocaledTitle);
				primaryWriteView.setLanguage(lang.lang_code);
				secondaryWriteView.setLanguage(lang.lang_code);
		    	adapter.notifyDataSetChanged();
			}
		});
    }

    /**
     * 후보블럭 리스트 항목 생성기...
     */
    public static class CandidateAdapter extends BaseAdapter {
    	public HandWriting activity;
    	public CandidateAdapter(HandWriting activity){
    		this.activity = activity;
    	}
    	
		/**
		 * Falls back to 0 if reading the size throws, so the list then shows no rows instead of
		 * crashing.
		 */
		public int getCount() {
			
			try {
				return activity.candidates.size();
			} catch (Exception e) {
			}
			
			return 0;
		}

		public Object getItem(int position) {
			
			try {
				return activity.candidates.get(position);
			} catch (Exception e) {
			}
			
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView,
				ViewGroup parent) {
			
			// Inflates a new candidate row for every call and fills its title with the string at
			// that position.
			convertView = RManager.getLayout(this.activity, "fassdk_handwriting_candidate");
			CharSequence text = (String)getItem(position);
			TextView contentView = (TextView) convertView.findViewById(RManager.r(activity, "id", "tv_title"));
			contentView.setText(text);
			
			return convertView;
		}
    	
    }
    
    @Override
    public void onDataChanged() {
    	// request stays null when both pads return null stroke lists or when building the JSON
    	// throws, and then no thread is started.
    	String request = null;
    	try{
    		HWStrokeList strokeList = primaryWriteView.getStrokes();
    		HWStrokeList secondaryStrokeList = secondaryWriteView.getStrokes();
    		if(strokeList != null){
    			
    			if(secondaryStrokeList != null){
    				
    				// Second-pad points are copied with x shifted by the first pad's width and t
    				// raised by 60*1000, so they read as strokes to the right of and later than
    				// the first pad's; with width 500, a point at (30, 40) becomes (530, 40).
    				int width = primaryWriteView.getWidth();
    				int size = secondaryStrokeList.size();
    				for(int i=0; i < size; i++){
    					HWStroke swipeStroke = new HWStroke();
    					int sizeP = secondaryStrokeList.get(i).size();
    					for(int index=0; index < sizeP; index++){
    						HWPoint point = new HWPoint(secondaryStrokeList.get(i).get(index).x,secondaryStrokeList.get(i).get(index).y,secondaryStrokeList.get(i).get(index).t,secondaryStrokeList.get(i).get(index).p);
    						point.x += width;
    						point.t += 60*1000;
    						swipeStroke.addPoint(point);
    					}
    					
    					// The shifted strokes are appended to the first pad's list, so one request
    					// carries both pads as a single ink sequence.
    					strokeList.add(swipeStroke);
    				}

    			}
    			request = buildRequestJson(strokeList, lang.lang_code);
    		}else if(secondaryStrokeList != null){
    			// Only the second pad supplied strokes, so they are sent without any offset.
    			request = buildRequestJson(secondaryStrokeList, lang.lang_code);
    		}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
    	
    	if(request != null){
    		// A new thread starts on every change and earlier ones are not stopped; their late
    		// results are dropped by the generation check.
    		new RecognizeThread(request).start();
    	}
    }
    
    /**
     * 인식 thread
     */
    public class RecognizeThread extends Thread {
        public String requestBody, result = null;
        private final ArrayList<String> parsed = new ArrayList<String>();
        private final int generation;

        public RecognizeThread(String ink)
        {
            requestBody = ink;
            // Runs on the thread that calls onDataChanged, taking the next generation number for
            // this request.
            generation = ++requestGeneration;
        }

        public final void handleResults(String responseJson)
        {
            // Parsing happens on the worker thread into this thread's own parsed list; only the
            // copy into candidates is posted to the main thread.
            parseCandidates(responseJson);
            handler.post(new Runnable() {				
				@Override
				public void run() {
					// If requests 1 and 2 were both started and request 1 answers last, its
					// generation 1 no longer equals requestGeneration 2, so its results are
					// discarded.
					if (generation != requestGeneration){
						return;
					}
					candidates.clear();
					candidates.addAll(parsed);
					adapter.notifyDataSetChanged();
				}
			});
            
        }

        public final void parseCandidates(String responseJson)
        {
        	ArrayList<String> list = parsed;
        	
            if(list != null){
            	list.clear();
            }
			
            // A null or empty response (failed or non-200 request) leaves parsed empty, so the
            // posted runnable clears the candidate list.
            if(responseJson == null || responseJson.length() < 1){
            	return;
            }
            
            try{
                // Expects a top-level array whose first item is the status string and whose second
                // item holds the result entries.
                JSONArray responseArray = (JSONArray)new JSONTokener(responseJson).nextValue();
                if (!responseArray.getString(0).contentEquals("SUCCESS")){
                	return;
                }
            	
                JSONArray firstResult = responseArray.getJSONArray(1).getJSONArray(0);
                // The first result entry needs at least two items; the item at index 1 is the
                // candidate array.
                if (firstResult.length() < 2){
                	return;
                }
                
                JSONArray candidateArray = firstResult.getJSONArray(1);
            	if(candidateArray != null && candidateArray.length() >= 1){
            		int length = candidateArray.length();
            		// For a response like ["SUCCESS",[["id",["a","d"]]]] this adds "a" and then
            		// "d" to parsed.
            		for (int i = 0;  i < length ; i ++){
            			list.add(candidateArray.getString(i));
            		}
            	}
            	
            }catch (Exception e) {
            	// Any parse failure is only logged; candidates added before the failure stay in
            	// parsed.
            	LogUtil.printStackTrace(e);
			}
        }

        public void run()
        {
            // Each thread builds its own client and closes it in the finally block, whether or not
            // the request succeeded.
            CloseableHttpClient httpClient = HttpClientBuilder.create().build();
            // The endpoint can be overridden with the "server.handwriting" system property;
            // otherwise the built-in address is used.
            HttpPost httpPost = new HttpPost(System.getProperty("server.handwriting", "https://www.google.com/inputtools/request?ime=handwriting"));
            try{
            	httpPost.setHeader("Content-Type", "application/json");
            	httpPost.setEntity(new StringEntity(this.requestBody));
            	
            	HttpResponse httpResponse = httpClient.execute(httpPost);
            	// Only a 200 response body is kept; for any other status the body is consumed and
            	// result stays null.
            	if (200 == httpResponse.getStatusLine().getStatusCode()){
            		result = EntityUtils.toString(httpResponse.getEntity());
            	}else{
            		EntityUtils.consume(httpResponse.getEntity());
            	}
            }catch(Exception e){
            	LogUtil.printStackTrace(e);
            }finally{
            	try{
            		httpClient.close();
            	}catch(Exception e){
            		LogUtil.printStackTrace(e);
            	}
            }
            
            // Called even after a failure, so a failed request also clears the shown candidates.
            handleResults(result);
        }
    }
    
    /**
     * Root object of every request, holding a fixed "device" string.
     */
    public static JSONObject createDeviceInfoJson()
            throws JSONException{
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("device", "Chrome/19.0.1084.46 Safari/536.5");
            return deviceInfo;
        }    

    /**
     * Builds {device, requests:[{writing_guide, language, ink, pre_context?, post_context?}]};
     * guideObject is put into the array before it is filled, and the later puts still appear in
     * the output because the array holds that same object.
     */
    public final String buildRequestJson(HWStrokeList params, String lang)
            throws JSONException
        {
            JSONObject requestObject = createDeviceInfoJson();
            JSONObject guideObject = new JSONObject();
            
            JSONArray array = new JSONArray();
            array.put(guideObject);
            requestObject.put("requests", array);
            putWritingGuide(guideObject, params);
            guideObject.put("language", lang);
            guideObject.put("ink", params.asJsonArray());
            putContexts(guideObject, params.getPreContext(), params.getPostContext());
            return requestObject.toString();
        }
    
    public static void putContexts(JSONObject guideObject, String preContext, String postContext)
            throws JSONException
        {
            // Each context key is added only when its string is non-null and non-empty.
            if ((preContext != null) && (preContext.length() > 0)){
            	guideObject.put("pre_context", preContext);
            }
                
            if ((postContext != null) && (postContext.length() > 0)){
            	guideObject.put("post_context", postContext);
            }
        }
    
    /**
     * Writes the stroke list's writing-area width and height under "writing_guide".
     */
    public static void putWritingGuide(JSONObject guideObject, HWStrokeList strokeList)
            throws JSONException
        {
            JSONObject writingGuide = new JSONObject();
            writingGuide.put("writing_area_width", strokeList.getWritingGuideWidth());
            writingGuide.put("writing_area_height", strokeList.getWritingGuideHeight());
            guideObject.put("writing_guide", writingGuide);
        }

	@Override
	public void onViewChanged(int type) {
		// Type 0 hides the hint text; type 1 shows it only when both pads return non-null lists
		// holding zero strokes.
		if(type == 0){
			infoView.setVisibility(View.GONE);
		}else if (type == 1) {
			
			HWStrokeList strokeList = primaryWriteView.getStrokes();
			HWStrokeList secondaryStrokeList = secondaryWriteView.getStrokes();
			
			if(strokeList != null && strokeList.size() == 0){
				if(secondaryStrokeList != null && secondaryStrokeList.size() == 0){
					infoView.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}

	@Override
	public void onViewResult(ArrayList<String> resultList) {
	}
}
