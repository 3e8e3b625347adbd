package com.lantatix.fineadscreensdk.screen.loader.idiom.utill;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.idiom.adapter.IdiomCharacterAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.model.IdiomCharacterModel;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class IdiomHeaderUtil {

    public static void setHeader(Context ctx, IdiomModel model, RecyclerView recyclerView, RecyclerView recyclerView2, @Nullable TextView tvExplain){
        // A mode of -1 is passed through to the adapters.
        setHeader(ctx, model, recyclerView, recyclerView2, tvExplain, -1);
    }
    public static void setHeader(Context ctx, IdiomModel model, RecyclerView recyclerView, RecyclerView recyclerView2, @Nullable TextView tvExplain, int mode){
        try{
            ArrayList<IdiomCharacterModel> list = new ArrayList<>();
            ArrayList<IdiomCharacterModel> list2 = new ArrayList<>();
            ArrayList<IdiomCharacterModel> list3 = new ArrayList<>();

            var line = model.getLineBreak();
            var sound = model.getSound();
            var idiom = model.getIdiom();
            // Each comma-separated meaning becomes one cell, paired with the sound and idiom
            // characters at the same index.
            var mean = model.getSoundMean().split(",");
            for(int i=0; i< mean.length; i++){
                try{
                    var soundEachWord = sound.substring(i, i + 1);
                    var idiomEachWord = idiom.substring(i, i + 1);
                    var meanEachWord = mean[i];
                    list3.add(new IdiomCharacterModel(soundEachWord, idiomEachWord, meanEachWord));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Without a stored line break, fit as many 50dp cells as the screen width allows
            if(line == -1 || line == 0){
                var metrics = ctx.getResources().getDisplayMetrics();
                // For example, 1080 px at density 3 is 360 dp, and (360 - 30) / 50 rounds down to
                // 6 cells per row.
                line = (int)((metrics.widthPixels / metrics.density - 30f) / 50f);
            }
            // When there are more cells than fit on one row, the first row goes to recyclerView
            // and the rest to recyclerView2.
            if(list3.size() > line){
                for(int i=0; i<line; i++){
                    IdiomCharacterModel util = list3.get(i);
                    list.add(new IdiomCharacterModel(util));
                }

                for(int i=line; i<list3.size(); i++){
                    IdiomCharacterModel util = list3.get(i);
                    list2.add(new IdiomCharacterModel(util));
                }
                GridLayoutManager gridLayoutManager = new GridLayoutManager(ctx, line);
                // Each span count equals its cell count, so each list renders as a single row.
                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(ctx, list2.size());
                IdiomCharacterAdapter adapter = new IdiomCharacterAdapter(ctx, list, mode);
                IdiomCharacterAdapter adapter2 = new IdiomCharacterAdapter(ctx, list2, mode);
                recyclerView2.setLayoutManager(gridLayoutManager2);
                recyclerView2.setAdapter(adapter2);

                if(tvExplain != null){
                    ViewGroup.LayoutParams params = tvExplain.getLayoutParams();
                    params.height = (int)ctx.getResources().getDimension(RManager.getDimenID(ctx, "fassdk_idiom_explain_height"));
                    tvExplain.setLayoutParams(params);
                }

                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);
            }else{
                // With no cells the span count is 0, which GridLayoutManager rejects; the outer
                // catch then leaves both views unchanged.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(ctx, list3.size());
                IdiomCharacterAdapter adapter = new IdiomCharacterAdapter(ctx, list3, mode);
                recyclerView2.setVisibility(View.GONE);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
