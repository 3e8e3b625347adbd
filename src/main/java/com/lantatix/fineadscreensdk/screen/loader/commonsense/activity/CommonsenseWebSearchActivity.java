/*
 * Opens a web search for a text passed in the intent. Both static helpers put the text in the
 * "search_text" extra, and onCreate URL-encodes it into a mobile search query. The query loads in
 * the base class's WebView, and the progress bar is shown while it loads.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.common.activity.BaseSearchActivity;

public class CommonsenseWebSearchActivity extends BaseSearchActivity {

  /**
   * Builds the same intent as startActivity without starting it, for callers that launch it
   * themselves.
   */
  public static Intent getIntent(Context context, String searchText){
    Intent intent = new Intent(context, CommonsenseWebSearchActivity.class);
    intent.putExtra("search_text",searchText);
    return intent;
  }

  public static void startActivity(Context context, String searchText) {
    Intent intent = new Intent(context, CommonsenseWebSearchActivity.class);
    intent.putExtra("search_text", searchText);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHomeAsUpIndicator("fassdk_btn_back");

    Intent intent = getIntent();
    if(intent != null){
      String searchText = intent.getStringExtra("search_text");
      // Without the extra nothing loads. Uri.encode escapes spaces and non-ASCII text, so "a b"
      // becomes "a%20b".
      if(searchText != null){
        String address = "https://m.search.naver.com/search.naver?query=" + android.net.Uri.encode(searchText);
        wv_web_search.loadUrl(address);
        pb_web_search.setVisibility(View.VISIBLE);
      }
    }
  }
}
