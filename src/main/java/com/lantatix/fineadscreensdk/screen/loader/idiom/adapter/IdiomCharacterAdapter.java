/*
 * Binds idiom character entries (sound, Chinese text, meaning) into RecyclerView rows whose text
 * sizes and colors depend on a display mode and on which activity hosts the list. The mode given
 * at construction picks one of two size layouts directly, and any other value defers to the mode
 * stored in IdiomSetting at every bind. Colors are chosen by testing the runtime class of the
 * adapter's context, so the same adapter uses one palette in the details screen, another in the
 * screen and text-size screens, and a third everywhere else. Layouts, views and colors are looked
 * up by name through RManager.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.activity.ScreenActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomSettingTextSizeActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.model.IdiomCharacterModel;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomSetting;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class IdiomCharacterAdapter extends RecyclerView.Adapter<IdiomCharacterAdapter.CharacterViewHolder> {
    public Context context;
    public ArrayList<IdiomCharacterModel> items;
    /**
     * 0 and 1 select the layout directly; any other value makes each bind read the stored setting,
     * so a changed setting shows on the next rebind.
     */
    public int mode;

    public IdiomCharacterAdapter(Context context, ArrayList<IdiomCharacterModel> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final CharacterViewHolder holder, int i) {


        holder.tv_idiom_sound.setText(items.get(i).getSound());

        // 0, 1 이외의 값이면 설정에 저장된 모드를 사용
        int mode = this.mode;
        if(mode != 0 &&  mode != 1){
            mode = IdiomSetting.getInstance(context).getIdiomCharacterMode();
        }

        // Mode 0 makes the sound the large line (34sp over 24sp); every other resolved mode,
        // including any value the setting returns besides 0, enlarges the Chinese line instead
        // (16sp over 42sp).
        if (mode == 0) {
            holder.tv_idiom_sound.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
            holder.tv_idiom_chinese.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }else{
            holder.tv_idiom_sound.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.tv_idiom_chinese.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        }
        // In the details screen the two main colors swap with the mode, so whichever line is large
        // gets the details character color; the meaning always takes the sub color.
        if (context instanceof IdiomDetailsActivity) {
            if (mode == 0) {
                holder.tv_idiom_sound.setTextColor(ContextCompat.getColor(context,RManager.getColorID(context, "fassdk_idiom_details_character_color")));
                holder.tv_idiom_chinese.setTextColor(ContextCompat.getColor(context,RManager.getColorID(context, "fassdk_idiom_main_character_sub_color")));
            } else {
                holder.tv_idiom_sound.setTextColor(ContextCompat.getColor(context,RManager.getColorID(context, "fassdk_idiom_main_character_sub_color")));
                holder.tv_idiom_chinese.setTextColor(ContextCompat.getColor(context,RManager.getColorID(context, "fassdk_idiom_details_character_color")));
            }
            holder.tv_idiom_means.setTextColor(ContextCompat.getColor(context,RManager.getColorID(context, "fassdk_idiom_main_character_sub_color")));
        }else{
            // Outside the details screen the mode changes only sizes, not colors: these two hosts
            // use the screen palette, and all other hosts use the main palette.
            if((context instanceof ScreenActivity) || (context instanceof IdiomSettingTextSizeActivity)){
                holder.tv_idiom_sound.setTextColor(ContextCompat.getColor(context,RManager.getColorID(context, "fassdk_idiom_screen_character_color")));
                holder.tv_idiom_chinese.setTextColor(ContextCompat.getColor(context,RManager.getColorID(context, "fassdk_idiom_screen_character_sub_color")));
                holder.tv_idiom_means.setTextColor(ContextCompat.getColor(context,RManager.getColorID(context, "fassdk_idiom_screen_character_sub_color")));
            }else {
                holder.tv_idiom_sound.setTextColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_idiom_main_character_color")));
                holder.tv_idiom_chinese.setTextColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_idiom_main_character_sub_color")));
                holder.tv_idiom_means.setTextColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_idiom_main_character_sub_color")));
            }
        }
        holder.tv_idiom_chinese.setText(items.get(i).getChinese());
        holder.tv_idiom_means.setText(items.get(i).getMeans());
    }

    @NonNull
    @Override
    public CharacterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The inflater comes from the parent's context, while the layout id is looked up through
        // the adapter's context.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(RManager.getLayoutID(context,"fassdk_idiom_list_item_character"), viewGroup, false);
        return new CharacterViewHolder(view);
    }

    /**
     * A non-static inner class, so its constructor can use the adapter's context for the by-name
     * id lookups.
     */
    public class CharacterViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_idiom_sound, tv_idiom_chinese, tv_idiom_means;

        public CharacterViewHolder(View view) {
            super(view);
            // Applies the shared typeface to the row before its text views are looked up.
            GraphicsUtil.setTypepace(view);
            tv_idiom_sound = (TextView) view.findViewById(RManager.getID(context, "tv_idiom_sound"));
            tv_idiom_chinese = (TextView) view.findViewById(RManager.getID(context, "tv_idiom_chinese"));
            tv_idiom_means = (TextView) view.findViewById(RManager.getID(context, "tv_idiom_means"));
        }
    }
}
