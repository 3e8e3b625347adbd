/*
 * Opens a search screen for text passed under the search_text extra, either launched directly
 * through startActivity or built as an Intent by getIntent for the caller to launch. onCreate sets
 * the orange back indicator and then calls the inherited startSearch.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.common.activity.BaseSearchActivity;

public class ChunjamunWebSearchActivity extends BaseSearchActivity {

    public static void startActivity(Context context, String searchText) {
        Intent intent = new Intent(context, ChunjamunWebSearchActivity.class);
        intent.putExtra("search_text", searchText);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as startActivity without launching it.
     */
    public static Intent getIntent(Context context, String searchText) {
        Intent iten = new Intent(context, ChunjamunWebSearchActivity.class);
        iten.putExtra("search_text", searchText);
        return iten;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpIndicator("fassdk_btn_back_orange");
        startSearch();
    }
}
