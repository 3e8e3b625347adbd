/*
 * Shows a screen where the user picks whether idioms display in Hangul or Hanja, with a rendered
 * preview image for each choice, and saves the pick when the apply area is tapped. onCreate
 * inflates the layout through ResourceLoader, binds the views in initView, restores the saved mode
 * into the radio group, posts one PreviewLoadTask per option onto parentLayout, and then wires the
 * listeners. characterMode holds 0 for Hangul and 1 for Hanja and is shared between the restore
 * step and the apply handler. initView must run before the other instance methods, since they
 * dereference the fields it fills.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomSetting;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.fineadscreensdk.util.ViewHelper;
import com.lantatix.fineadscreensdk.view.RelativeRadioGroup;
import com.lantatix.fineadscreensdk.view.photoview.PhotoView;

/**
 * 한자 한글 설정
 */
public class IdiomSettingTextSizeActivity extends AppCompatActivity {
    public ResourceLoader resourceLoader;
    public View parentLayout;
    public RelativeRadioGroup radioGroup;
    public RadioButton hangulRadioButton;
    public RadioButton hanjaRadioButton;
    public View hangulLabel;
    public View hanjaLabel;
    public PhotoView hangulBackground;
    public PhotoView hanjaBackground;
    public ImageView hangulScreen;
    public ImageView hanjaScreen;
    public View applyLayout;
    /**
     * Mode value: 0 means Hangul; restoreCharacterMode treats any other value as Hanja, and the
     * apply handler only ever writes 0 or 1.
     */
    public int characterMode = 0;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be launched from a context that is not an Activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, IdiomSettingTextSizeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint("CutPasteId")
    public final void initView(){
        // Every view is found by resource name through resourceLoader, so resourceLoader must
        // exist before this runs; the names ending in _1 belong to the Hangul option and those
        // ending in _2 to the Hanja option.
        parentLayout = findViewById(resourceLoader.id.get("ll_dlg_idiom_setting_ts_parent"));
        radioGroup = findViewById( resourceLoader.id.get("rg_dlg_idiom_setting_ts") );
        hangulRadioButton =  findViewById(resourceLoader.id.get("rb_dlg_idiom_setting_1"));
        hanjaRadioButton =  findViewById(resourceLoader.id.get("rb_dlg_idiom_setting_2"));
        hangulLabel =  findViewById(resourceLoader.id.get("tv_dlg_idiom_setting_1"));
        hanjaLabel =  findViewById(resourceLoader.id.get("tv_dlg_idiom_setting_2"));
        hangulBackground =  findViewById(resourceLoader.id.get("iv_dlg_idiom_setting_1_bg"));
        hanjaBackground =  findViewById(resourceLoader.id.get("iv_dlg_idiom_setting_2_bg"));
        hangulScreen =  findViewById(resourceLoader.id.get("iv_dlg_idiom_setting_1_screen"));
        hanjaScreen =  findViewById(resourceLoader.id.get("iv_dlg_idiom_setting_2_screen"));
        applyLayout = findViewById(resourceLoader.id.get("ll_dlg_idiom_setting_ts_apply"));
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of its measured size, so the view must be measured
     * first; a zero width or height makes Bitmap.createBitmap throw. A non-null matrix is set on
     * the canvas before drawing, so it can scale or move the output.
     */
    public final Bitmap loadBitmapFromView(@NonNull View v, @Nullable Matrix matrix) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas( returnedBitmap );
        if( null != matrix )
            c.setMatrix( matrix );
        // Lays the view out at its current bounds so its children are positioned before it is
        // drawn.
        v.layout( v.getLeft(), v.getTop(), v.getRight(), v.getBottom() );
        v.draw( c );
        return returnedBitmap ;
    }


    public final void restoreCharacterMode(){
        // Reads the persisted mode: 0 checks the Hangul button, and any other value checks the
        // Hanja button.
        characterMode = IdiomSetting.getInstance( this ).getIdiomCharacterMode();
        if( characterMode == 0 ){
            radioGroup.check(hangulRadioButton.getId());
        }else{
            radioGroup.check(hanjaRadioButton.getId());
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        ViewHelper.setBottomActivity( this );

        resourceLoader = ResourceLoader.createInstance( this );
        View rootView = resourceLoader.inflateLayout("fassdk_idiom_dialog_setting_text_size");

        // If inflation returns null, no views are bound and no listeners or previews are set up.
        if( rootView != null ) {
            setContentView(rootView);
            initView();
            //복원
            restoreCharacterMode();

            // Each preview is posted rather than built here, so it runs on the main thread after
            // the current layout pass.
            loadPreview( hangulBackground, hangulScreen );
            loadPreview( hanjaBackground, hanjaScreen );
            bindClickListeners();
        }
    }

    public final void bindClickListeners(){
        applyLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //변경여부 확인 ( 변경전 )
                int oldCharacterMode = characterMode;

                String text;
                //변경된 값
                if (radioGroup.getCheckedRadioButtonId() == hangulRadioButton.getId()) {
                    characterMode = 0 ; //한글
                    text ="SETTING_VIEW_HANGUL";
                } else {
                    characterMode = 1 ; //한자
                    text ="SETTING_VIEW_HANJA";
                }

                // The mode is saved even when it has not changed; only the analytics event depends
                // on a change. For example, a stored 0 with Hanja now checked saves 1 and logs
                // SETTING_VIEW_HANJA.
                IdiomSetting.getInstance( IdiomSettingTextSizeActivity.this ).setIdiomCharacterMode(characterMode);
                if( oldCharacterMode != characterMode ){
                    //변경되었음 로깅을 위한 처리
                    FirebaseAnalyticsHelper.getInstance(IdiomSettingTextSizeActivity.this).writeLog(text);
                }
                finish();
            }
        });

        // The labels forward taps to their radio buttons, so tapping the text selects that option
        // as well.
        hangulLabel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hangulRadioButton.setChecked(true);
            }
        });

        hanjaLabel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hanjaRadioButton.setChecked(true);
            }
        });
    }

    /**
     * bg decides which mode the preview renders: PreviewLoadTask compares it with
     * hangulBackground.
     */
    public final void loadPreview( final PhotoView bg, final ImageView screen ) {
        parentLayout.post( new PreviewLoadTask(this, bg, screen) );
    }
}
