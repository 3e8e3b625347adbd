/*
 * Base activity that creates a ResourceLoader in onCreate, keeps a Handler and an optional
 * progressBar for loading state, and turns the toolbar home button into back navigation.
 */
package com.lantatix.fineadscreensdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.util.ResourceLoader;

public class BaseActivity extends FineCommonActivity {

    public ProgressBar progressBar = null;
    public ResourceLoader resourceLoader;
    /**
     * Built when the activity is constructed, which happens on the main thread, so its posts run
     * there and showLoading/hideLoading may be called from any thread.
     */
    public Handler handler = new Handler();

    /**
     * Does nothing until a subclass assigns progressBar; the null check runs when the post
     * executes, not when it is queued.
     */
    public void hideLoading(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        });
    }

    public void showLoading(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so subclasses can use resourceLoader only after their own
        // call to super.onCreate returns.
        resourceLoader = ResourceLoader.createInstance(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //toolbar의 back키 눌렀을 때 동작
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
