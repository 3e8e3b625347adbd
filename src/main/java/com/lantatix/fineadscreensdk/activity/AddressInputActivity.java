/*
 * Collects a weekly-ranking winner's delivery details and sends them to the server. The caller
 * passes a WeeklyRankInfo through startActivity. onCreate finds the stored player's entry in its
 * rank list, fills in the medal and congratulation text, and wires up the form. Tapping the
 * address field opens a search dialog whose keyword field, list and page label are kept in fields
 * that searchAddress and hideKeyboard read, so the dialog must be shown before any search runs.
 * Results arrive in pages of ten from JusoApiClient through JusoAdapter, and picking one fills the
 * address field. The complete button checks every input, posts a WinnerInfoData and records the
 * week number on success.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.client.ClientManager;
import com.ralvarel.english.client.ClientResponse;
import com.ralvarel.english.client.ResponseCallback;
import com.ralvarel.english.client.data.RankData;
import com.ralvarel.english.client.data.WeeklyRankInfo;
import com.ralvarel.english.client.data.WinnerInfoData;
import com.ralvarel.english.juso.JusoApiClient;
import com.ralvarel.english.juso.JusoClientCallback;
import com.ralvarel.english.juso.data.JusoData;
import com.ralvarel.english.juso.data.JusoResultData;
import com.ralvarel.english.util.ScreenPreference;

import java.util.ArrayList;

public class AddressInputActivity extends LoadingActivity implements OnClickListener{

	/**
	 * rankInfo and myRank are set once in onCreate; the activity closes if either stays null, so
	 * later code uses them without checks.
	 */
	public WeeklyRankInfo rankInfo = null;
	public RankData myRank = null;
	public TextView addressView;
	public EditText addressDetailEdit, nameEdit, phoneEdit, keywordEdit;
	public CheckBox checkBox;
	public ListView resultList;	
	public TextView stepText;
	public AlertDialog searchDialog;
	/**
	 * currentPage is the 1-based page requested next; totalPages changes only after a successful
	 * search and limits the next button.
	 */
	public int currentPage = 1, totalPages = 1;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			getSupportActionBar().hide();
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}

		setContentView(RManager.getLayout(AddressInputActivity.this, "fassdk_view_winner_address"));

		// Any exception here, such as no stored player info or a missing extra, is logged and
		// leaves myRank null, which the check below turns into an error toast and finish.
		try {
			String myPlayerID = ScreenPreference.getInstance(this).getMyInfo().player_id;
			rankInfo = (WeeklyRankInfo)getIntent().getSerializableExtra("PARAM_RANK_INFO");
			for(RankData rankData : rankInfo.rank) {
				// IDs are compared ignoring case, and the first match wins.
				if(myPlayerID.equalsIgnoreCase(rankData.player.player_id)) {
					myRank = rankData;
					break;
				}
			}
		}catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		
		if(rankInfo == null || myRank == null ) {
			Toast.makeText(this, RManager.getStringID(this, "fassdk_str_error_wrong_request"), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		ImageView medalView = (ImageView)findViewById(RManager.getID(this, "iv_medal"));
		// Ranks 2 and 3 get their own medal; every other rank keeps medal1.
		int drawableID = RManager.r(this, "drawable", "fassdk_rank_gift_address_medal1");
		if(myRank.rank == 2)
			drawableID = RManager.r(this, "drawable", "fassdk_rank_gift_address_medal2");
		else if(myRank.rank == 3)
			drawableID = RManager.r(this, "drawable", "fassdk_rank_gift_address_medal3");
		
		medalView.setImageResource(drawableID);
		
		TextView textView = (TextView) findViewById(RManager.getID(this, "tv_user_name"));
		textView.setText(myRank.player.getPlayerName());
		
		textView = (TextView) findViewById(RManager.getID(this, "tv_request_to_user"));
		String text = RManager.getText(this, "fassdk_str_congratulation_winner_2");
		// The format arguments are week number, rank and gift name, with an empty string when
		// there is no gift; the result is parsed as HTML.
		textView.setText(Html.fromHtml(String.format(text, Integer.toString(rankInfo.no), Long.toString(myRank.rank), rankInfo.gift != null ? rankInfo.gift.name : "")));
		
		addressView = (TextView)findViewById(RManager.getID(this, "et_address"));
		addressView.setOnClickListener(this);
		addressDetailEdit = (EditText)findViewById(RManager.getID(this, "et_address_detail"));
		nameEdit = (EditText)findViewById(RManager.getID(this, "et_name"));
		phoneEdit = (EditText)findViewById(RManager.getID(this, "et_phone"));
		findViewById(RManager.getID(this, "ll_check")).setOnClickListener(this);
		checkBox = (CheckBox)findViewById(RManager.getID(this, "cb_check"));
		findViewById(RManager.getID(this, "bt_complete")).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Views are matched by resolving their resource IDs again on every click.
		if(v.getId() == RManager.getID(this, "ll_check")) {
			toggleCheckBox();
		}else if(v.getId() == RManager.getID(this, "et_address")) {
			showSearchDialog();
		}else if(v.getId() == RManager.getID(this, "bt_complete")) {
			// Checks run in form order; the first empty field or unchecked consent box shows its
			// own toast, takes focus and stops the submit.
			String address = addressView.getText().toString();
			if(TextUtils.isEmpty(address)) {
				Toast.makeText(this, RManager.getStringID(this, "fassdk_str_error_no_address"),Toast.LENGTH_LONG).show();
				addressView.requestFocus();
				return;
			}
			String addressDetail = addressDetailEdit.getText().toString();
			if(TextUtils.isEmpty(addressDetail)) {
				Toast.makeText(this, RManager.getStringID(this, "fassdk_str_error_no_address_detail"),Toast.LENGTH_LONG).show();
				addressDetailEdit.requestFocus();
				return;
			}
			String name = nameEdit.getText().toString();
			if(TextUtils.isEmpty(name)) {
				Toast.makeText(this, RManager.getStringID(this, "fassdk_str_error_no_name"),Toast.LENGTH_LONG).show();
				nameEdit.requestFocus();
				return;
			}
			String phone = phoneEdit.getText().toString();
			if(TextUtils.isEmpty(phone)) {
				Toast.makeText(this, RManager.getStringID(this, "fassdk_str_error_no_phone"),Toast.LENGTH_LONG).show();
				phoneEdit.requestFocus();
				return;
			}
			if(!checkBox.isChecked()) {
				Toast.makeText(this, RManager.getStringID(this, "fassdk_str_error_no_personal_info"),Toast.LENGTH_LONG).show();
				checkBox.requestFocus();
				return;
			}
			
			WinnerInfoData winnerInfo = new WinnerInfoData();
			winnerInfo.address = address;
			winnerInfo.address_detail = addressDetail;
			winnerInfo.phone = phone;
			// player_id comes from the stored player info again, not from the rank entry.
			winnerInfo.player_id = ScreenPreference.getInstance(this).getMyInfo().player_id;
			winnerInfo.player_name = name;
			winnerInfo.no = rankInfo.no;
			winnerInfo.rank = myRank.rank;
			if (rankInfo.gift != null) winnerInfo.setGift(rankInfo.gift.name);
			
			ClientManager.getInstance(this).doSendWinnerAddress(winnerInfo, new ResponseCallback() {
				@Override
				public void onResult(ClientResponse mResponse) {
					super.onResult(mResponse);
					
					if(mResponse.isOK()) {
						Toast.makeText(AddressInputActivity.this, RManager.getStringID(AddressInputActivity.this, "fassdk_str_success_address"), Toast.LENGTH_LONG).show();
						// The week number is saved only after the server accepts the data; on
						// failure the activity stays open and the toast shows the result code, so
						// the user can submit again.
						ScreenPreference.getInstance(AddressInputActivity.this).setWinnerWeekNo(rankInfo.no);
						finish();
					}else {
						Toast.makeText(AddressInputActivity.this, RManager.getText(AddressInputActivity.this, "fassdk_str_error_wrong_request") + " : " + mResponse.getResultCode(), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}

	public final void toggleCheckBox() {
		checkBox.setChecked(!checkBox.isChecked());
	}
	
	/**
	 * Builds a fresh dialog view on each call and replaces keywordEdit, resultList and stepText,
	 * so they always point at the latest dialog.
	 */
	public final void showSearchDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(RManager.getStringID(this, "fassdk_str_search_address"));
        alert.setCancelable(true);
        View searchView = RManager.getLayout(this, "fassdk_view_address_search");
        keywordEdit = (EditText) searchView.findViewById(RManager.getID(this, "et_keyword"));
        Button searchButton = (Button) searchView.findViewById(RManager.getID(this, "bt_search"));
        resultList = (ListView) searchView.findViewById(RManager.getID(this, "lv_list"));
        stepText = (TextView)searchView.findViewById(RManager.getID(this, "tv_step"));
        searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = keywordEdit.getText().toString();
				if(TextUtils.isEmpty(keyword))
					return;
				
				// A new search always starts from page 1; an empty keyword does nothing.
				currentPage = 1;
				searchAddress();
			}
		});
        TextView textView = (TextView) searchView.findViewById(RManager.getID(this, "bt_prev"));
        textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page is moved first and restored if it leaves the range, so at page 1 no
				// request is sent.
				currentPage--;
				// pages start at 1
				if(currentPage < 1) {
					currentPage++;
				}else {
					searchAddress();
				}
			}
		});
        textView = (TextView) searchView.findViewById(RManager.getID(this, "bt_next"));
        textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPage++;
				// With totalPages 3 and currentPage 3, the increment is undone and no request is
				// sent.
				if(currentPage > totalPages) {
					currentPage--;
				}else {
					searchAddress();
				}
			}
		});

        alert.setView(searchView);

        searchDialog = alert.create();
        searchDialog.show();
	}

	/**
	 * Requests page currentPage with ten rows, reading the keyword from the dialog again on every
	 * call. A successful result replaces the list adapter and its click handler.
	 */
	public final void searchAddress() {
		final String keyword = keywordEdit.getText().toString();
		JusoApiClient.getInstance().doRequest(currentPage, 10, keyword, new JusoClientCallback(){
			@Override
			public void onResult(Object data) {
				final JusoResultData result = (JusoResultData) data;
				String errorString = null;
				if(result.isOK()) {
					// Ceiling division by ten: 23 results give (23 + 9) / 10 = 3 pages, 30 also
					// give 3, and 31 give 4.
					totalPages = (result.totalCount + 9) / 10;
					final JusoAdapter adapter = new JusoAdapter(result.juso);
					resultList.setAdapter(adapter);					
					resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							JusoData jusoData = (JusoData) adapter.getItem(position);
							// Written as "(zip) road address"; this text is what the complete
							// button later sends as the address.
							addressView.setText("("+jusoData.zipNo+") "+jusoData.roadAddr);
							searchDialog.dismiss();
						}
					});
					stepText.setText(currentPage+" / "+totalPages);
				}else {
					errorString = result.errorMessage;
					// The server message is shown unless it is empty or the count is zero; in
					// either of those cases the generic search error is used.
					if(TextUtils.isEmpty(errorString) || (result.totalCount == 0))
						errorString = RManager.getText(AddressInputActivity.this, "fassdk_str_error_search_address");
					Toast.makeText(AddressInputActivity.this, errorString, Toast.LENGTH_LONG).show();
				}
				
				// Runs after both outcomes, so the keyboard no longer covers the results or the
				// toast.
				hideKeyboard();
			}
		});
	}
	
	
	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses keywordEdit's window token, so the search dialog must already have been built.
		imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
	}
	
	/**
	 * Passes the rank info as a Serializable extra under PARAM_RANK_INFO, the key onCreate reads.
	 */
	public static void startActivity(Context mContext, WeeklyRankInfo mLastestWeeklyRankInfo) {
		Intent intent = new Intent(mContext, AddressInputActivity.class);
		intent.putExtra("PARAM_RANK_INFO", mLastestWeeklyRankInfo);
		mContext.startActivity(intent);
	}
	
	/**
	 * Binds one page of search results to the dialog list; each row shows the zip code with the
	 * road address, and jibunAddr below it.
	 */
	public class JusoAdapter extends BaseAdapter {
		public ArrayList<JusoData> jusoList;
		
		public JusoAdapter(ArrayList<JusoData> juso) {
			jusoList = juso;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows through the caught exception.
			try {
				return jusoList.size();
			} catch (Exception e) {
				LogUtil.w("AddressInputActivity", e.getMessage());
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			// An out-of-range position or a null list gives null.
			try {
				return jusoList.get(position);
			} catch (Exception e) {
				LogUtil.w("AddressInputActivity", e.getMessage());
			}
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				// Rows are recycled: a row is inflated only when convertView is null, and its
				// ViewHolder is kept in the tag so later binds skip findViewById.
				ViewHolder holder;
				JusoData data = (JusoData) getItem(position);
				
				if(convertView == null) {
					convertView = RManager.getLayout(AddressInputActivity.this, "fassdk_view_address_search_item");
					holder = new ViewHolder();
					holder.addressText = (TextView) convertView.findViewById(RManager.getID(AddressInputActivity.this, "tv_address"));
					holder.jibunText = (TextView) convertView.findViewById(RManager.getID(AddressInputActivity.this, "tv_jibun"));
					convertView.setTag(holder);
				}else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				holder.addressText.setText(data.zipNo+" "+data.roadAddr);
				holder.jibunText.setText(data.jibunAddr);
				
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
			
			return convertView;
		}
		
		public class ViewHolder {
			public TextView addressText, jibunText;
		}
	}


}
