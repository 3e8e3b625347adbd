/*
 * Fills the two character-grid rows of an idiom header, one cell per character, each holding that
 * character's sound, the character itself and its meaning. The meanings string decides how many
 * cells there are. The row length comes from the model's stored line break or, without one, from
 * the screen width. Cells beyond that length go to the second row; otherwise the second row is
 * hidden. Any failure is caught and logged, leaving the views as they were.
 */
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

    public static void setHeader(Context ctx, IdiomModel model, RecyclerView firstRowView, RecyclerView secondRowView, @Nullable TextView tvExplain){
        // Passes -1 as the mode to the character adapters.
        setHeader(ctx, model, firstRowView, secondRowView, tvExplain, -1);
    }
    public static void setHeader(Context ctx, IdiomModel model, RecyclerView firstRowView, RecyclerView secondRowView, @Nullable TextView tvExplain, int mode){
        try{
            ArrayList<IdiomCharacterModel> firstRowCells = new ArrayList<>();
            ArrayList<IdiomCharacterModel> secondRowCells = new ArrayList<>();
            ArrayList<IdiomCharacterModel> cells = new ArrayList<>();

            var line = model.getLineBreak();
            var sound = model.getSound();
            var idiom = model.getIdiom();
            // The comma-separated meanings set the cell count; the i-th cell takes the i-th
            // character of sound and idiom.
            var mean = model.getSoundMean().split(",");
            for(int i=0; i< mean.length; i++){
                try{
                    // If sound or idiom is shorter than the meaning list, substring throws and
                    // only that cell is skipped.
                    var soundEachWord = sound.substring(i, i + 1);
                    var idiomEachWord = idiom.substring(i, i + 1);
                    var meanEachWord = mean[i];
                    cells.add(new IdiomCharacterModel(soundEachWord, idiomEachWord, meanEachWord));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Without a stored line break, fit as many 50dp cells as the screen width allows
            if(line == -1 || line == 0){
                var metrics = ctx.getResources().getDisplayMetrics();
                // The width is in dp minus a 30dp margin, divided by 50dp per cell. For example,
                // 1080px at density 3 gives 360dp, then (360 − 30) / 50 = 6.6, truncated to 6.
                line = (int)((metrics.widthPixels / metrics.density - 30f) / 50f);
            }
            // When there are more cells than fit on one row, the first row goes to firstRowView
            // and the rest to secondRowView.
            if(cells.size() > line){
                for(int i=0; i<line; i++){
                    IdiomCharacterModel cell = cells.get(i);
                    firstRowCells.add(new IdiomCharacterModel(cell));
                }

                for(int i=line; i<cells.size(); i++){
                    IdiomCharacterModel cell = cells.get(i);
                    secondRowCells.add(new IdiomCharacterModel(cell));
                }
                // The span counts equal the cell counts, so each row's cells share the full width.
                GridLayoutManager firstRowLayoutManager = new GridLayoutManager(ctx, line);
                GridLayoutManager secondRowLayoutManager = new GridLayoutManager(ctx, secondRowCells.size());
                IdiomCharacterAdapter firstRowAdapter = new IdiomCharacterAdapter(ctx, firstRowCells, mode);
                IdiomCharacterAdapter secondRowAdapter = new IdiomCharacterAdapter(ctx, secondRowCells, mode);
                secondRowView.setLayoutManager(secondRowLayoutManager);
                secondRowView.setAdapter(secondRowAdapter);

                // The explanation height is changed only when two rows are shown.
                if(tvExplain != null){
                    ViewGroup.LayoutParams params = tvExplain.getLayoutParams();
                    params.height = (int)ctx.getResources().getDimension(RManager.getDimenID(ctx, "fassdk_idiom_explain_height"));
                    tvExplain.setLayoutParams(params);
                }

                firstRowView.setLayoutManager(firstRowLayoutManager);
                firstRowView.setAdapter(firstRowAdapter);
            }else{
                // GridLayoutManager rejects a span count below 1, so an empty cell list ends in
                // the outer catch before the second row is hidden.
                GridLayoutManager firstRowLayoutManager = new GridLayoutManager(ctx, cells.size());
                IdiomCharacterAdapter firstRowAdapter = new IdiomCharacterAdapter(ctx, cells, mode);
                secondRowView.setVisibility(View.GONE);
                firstRowView.setLayoutManager(firstRowLayoutManager);
                firstRowView.setAdapter(firstRowAdapter);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
