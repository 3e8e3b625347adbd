/*
 * Opens the shared search screen for an idiom. getIntent stores the text under "search_text",
 * startActivity launches with that intent, and onCreate sets a green back arrow before calling
 * startSearch. Callers that need the intent itself, for example to start it their own way, can use
 * getIntent directly.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.common.activity.BaseSearchActivity;

/**
 * 사자성어 웹검색
 */
public class IdiomWebSearchActivity extends BaseSearchActivity {



    /**
     * start Activity
     */
    public static void startActivity(Context context, String searchText){
        Intent intent = getIntent(context, searchText);
        context.startActivity(intent);
    }

    /**
     * intent생성
     */
    public static Intent getIntent(Context context, String searchText){
        Intent intent = new Intent(context, IdiomWebSearchActivity.class);
        intent.putExtra("search_text" , searchText);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        /*
         * back button color setting
         */
        setHomeAsUpIndicator("fassdk_btn_back_green");

        // 검색 초기화
        startSearch();
    }

}
