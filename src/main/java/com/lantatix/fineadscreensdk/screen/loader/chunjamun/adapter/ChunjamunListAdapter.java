/*
 * Adapter for the character list shown in a parallax RecyclerView; the type of the host activity
 * changes how it behaves. Each bind fills a row with its 1-based number, the hanja and a
 * meaning-plus-sound line. On the study result screen, rows the database marks as not correct get
 * the wrong-answer color instead of the sound highlight. A one-shot pre-draw listener then moves
 * the sound onto its own line if the text wrapped. Bookmark and correctness views are filled from
 * ChunjamunDatabase on every bind.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunSearchActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunStudyResultActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.List;

public class ChunjamunListAdapter extends ParallaxRecyclerAdapter {
    /**
     * Two spaces between meaning and sound. The sound highlight starts at means.length() + 1,
     * which is the second space, so changing this width shifts where the color begins.
     */
    public final String separator = "  ";
    public ArrayList<ChunjamunModel> list;
    public Context context;
    /**
     * Holds the spannable built by the most recent bind or pre-draw rewrap; each one overwrites
     * it.
     */
    public Spannable currentSpannable;


    /**
     * Looks up every row view by resource name through the outer adapter's context, so context
     * must be set before any holder is created, as both constructors do.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_chunjamun_item_list;
        public CardView cv_chunjamun_itme_list;
        public TextView tv_chunjamun_main_list_num;
        public TextView tv_chunjamun_main_list_hanja;
        public TextView tv_chunjamun_main_list_sound;
        public RelativeLayout rl_chunjamun_main_list_bookmark;
        public CheckBox cb_chunjamun_main_list_bookmark;
        public View view_chunjamun_main_list_line;
        public ImageView iv_commosnsens_main_list_correct;
        private ColorStateList defaultSoundColors;

        public MainViewHolder(View itemView) {
            super(itemView);
            GraphicsUtil.setTypepace(itemView);
            rl_chunjamun_item_list = (RelativeLayout) itemView.findViewById(RManager.getID(context, "rl_chunjamun_item_list"));
            cv_chunjamun_itme_list = (CardView) itemView.findViewById(RManager.getID(context, "cv_chunjamun_itme_list"));
            tv_chunjamun_main_list_num = (TextView) itemView.findViewById(RManager.getID(context, "tv_chunjamun_main_list_num"));
            iv_commosnsens_main_list_correct = (ImageView) itemView.findViewById(RManager.getID(context, "iv_commosnsens_main_list_correct"));
            tv_chunjamun_main_list_hanja = (TextView) itemView.findViewById(RManager.getID(context, "tv_chunjamun_main_list_hanja"));
            tv_chunjamun_main_list_sound = (TextView) itemView.findViewById(RManager.getID(context, "tv_chunjamun_main_list_sound"));
            // Captured before any bind recolors the text, so a recycled holder that showed a wrong
            // answer can be set back to its original colors.
            defaultSoundColors = tv_chunjamun_main_list_sound.getTextColors();
            rl_chunjamun_main_list_bookmark = (RelativeLayout) itemView.findViewById(RManager.getID(context, "rl_chunjamun_main_list_bookmark"));
            cb_chunjamun_main_list_bookmark = (CheckBox) itemView.findViewById(RManager.getID(context, "cb_chunjamun_main_list_bookmark"));
            view_chunjamun_main_list_line = (View) itemView.findViewById(RManager.getID(context, "view_chunjamun_main_list_line"));
        }
    }

    /**
     * list must be an ArrayList or null because of the cast; any other List type throws
     * ClassCastException. The same list is also handed to the parallax base.
     */
    public ChunjamunListAdapter(Context context, List list) {
        super(list);
        this.context = context;
        this.list = (ArrayList) list;
    }

    /**
     * Same as the two-argument constructor, then registers the base adapter's load-more listener
     * on the given RecyclerView.
     */
    public ChunjamunListAdapter(Context context, List list, RecyclerView recyclerView) {
        super(list);
        this.context = context;
        this.list = (ArrayList) list;
        this.initLoadMoreListener(recyclerView);
    }

    @Override
    public int getItemCountImpl(ParallaxRecyclerAdapter parallaxRecyclerAdapter) {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup viewGroup, ParallaxRecyclerAdapter parallaxRecyclerAdapter, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(RManager.getLayoutID(context, "fassdk_chunjamun_list_item"), viewGroup, false);
        return new MainViewHolder(itemView);
    }

    @Override
    public void setOnClickEvent(OnClickEvent onClickEvent) {
        super.setOnClickEvent(onClickEvent);
    }

    /**
     * Opens the details screen for the tapped row. From the search screen, or from the main screen
     * in bookmark mode, the whole list and true are passed. In every other case the list argument
     * is null and the last flag is false. A null list, or a position at or past the list size,
     * does nothing.
     */
    public void onClick(int position) {
        // View클릭 이벤트
        if (list != null && list.size() > position) {
            if (context instanceof ChunjamunSearchActivity) {
                ChunjamunDetailsActivity.startActivity(context, list.get(position), list, position, false, true);
            } else {
                if (context instanceof ChunjamunMainActivity) {
                    if (((ChunjamunMainActivity) context).getDispalyMode().equals("bookmark")) {
                        ChunjamunDetailsActivity.startActivity(context, list.get(position), list, position, false, true);
                    } else {
                        ChunjamunDetailsActivity.startActivity(context, list.get(position), null, position, false, false);
                    }
                } else {
                    ChunjamunDetailsActivity.startActivity(context, list.get(position), null, position, false, false);
                }
            }
        }
    }

    @Override
    public void onBindViewHolderImpl(final RecyclerView.ViewHolder viewholder, ParallaxRecyclerAdapter parallaxRecyclerAdapter, int i) {
        // Runs only in the main display mode of the main screen; other contexts and modes leave
        // the row's margins as they are.
        if (context instanceof ChunjamunMainActivity && ((ChunjamunMainActivity) context).getDispalyMode().equals("main")) {
            MainViewHolder mainViewHolder = (MainViewHolder) viewholder;
            RecyclerView.LayoutParams marginParams = (RecyclerView.LayoutParams) mainViewHolder.rl_chunjamun_item_list.getLayoutParams();
            // Positions 3, 7, 11 and so on (the 4th, 8th and 12th rows) get the bottom margin.
            // Position 999 also satisfies i % 4 == 3 but is given zero margin.
            if (i != 0 && i % 4 == 3 && i != 999)
            marginParams.setMargins(0, 0, 0, (int) context.getResources().getDimension(RManager.getDimenID(context, "fassdk_chunjamun_list_margin")));
            else marginParams.setMargins(0, 0, 0, 0);
            mainViewHolder.rl_chunjamun_item_list.setLayoutParams(marginParams);
            mainViewHolder.rl_chunjamun_item_list.requestLayout();

        }

        MainViewHolder mainViewHolder = (MainViewHolder) viewholder;
        // Clears any pressed state a recycled row view may still carry.
        mainViewHolder.itemView.setPressed(false);
        // Numbering is 1-based: position 0 shows "1.".
        mainViewHolder.tv_chunjamun_main_list_num.setText(String.valueOf((i + 1) + "."));
        mainViewHolder.tv_chunjamun_main_list_hanja.setText(list.get(i).getHanja());

        String means = list.get(i).getMeans();
        String sound = list.get(i).getSound();

        // One-line form. For example, a 3-character meaning and a 1-character sound give a
        // 6-character text; the span over indexes 4 to 6 then covers the second space and the
        // sound.
        final String text = means + separator + sound;

        // Study result rows the database reports as not correct get plain text, with both the
        // sound line and the hanja in the wrong-answer color and no sound highlight.
        if (context instanceof ChunjamunStudyResultActivity && !ChunjamunDatabase.getInstance(context).isCorrect(list.get(i).getId())) {
            mainViewHolder.tv_chunjamun_main_list_sound.setText(text);
            mainViewHolder.tv_chunjamun_main_list_sound.setTextColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_chunjamun_result_wrong_text")));
            mainViewHolder.tv_chunjamun_main_list_hanja.setTextColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_chunjamun_result_wrong_text")));
        } else {
            // Otherwise only the sound part gets its own color span. Resetting both text colors
            // here undoes wrong-answer colors that a recycled holder may carry.
            this.currentSpannable = new SpannableString(text);
            this.currentSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_chunjamun_sound_color"))), means.length() + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mainViewHolder.tv_chunjamun_main_list_sound.setText(this.currentSpannable);
            mainViewHolder.tv_chunjamun_main_list_sound.setTextColor(mainViewHolder.defaultSoundColors);
            mainViewHolder.tv_chunjamun_main_list_hanja.setTextColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_chunjamun_hanja_color")));

        }

        // Stores the position on the view so the pre-draw callback can look up this row's item for
        // its correctness check.
        mainViewHolder.tv_chunjamun_main_list_sound.setTag(i);
        // Runs on the first pre-draw after this bind and removes itself, so it acts once per bind.
        // If the one-line text wrapped onto two or more lines, it swaps the separator for a line
        // break so meaning and sound sit on separate lines. Returning true lets that frame draw.
        mainViewHolder.tv_chunjamun_main_list_sound.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ((MainViewHolder) viewholder).tv_chunjamun_main_list_sound.getViewTreeObserver().removeOnPreDrawListener(this);
                if (((MainViewHolder) viewholder).tv_chunjamun_main_list_sound.getLineCount() > 1) {

                    // With a newline the span still starts at means.length() + 1, which is now the
                    // first character of the sound, so only the sound is colored.
                    final String text = means + "\n" + sound;
                    if (context instanceof ChunjamunStudyResultActivity && !ChunjamunDatabase.getInstance(context).isCorrect(list.get((int) ((MainViewHolder) viewholder).tv_chunjamun_main_list_sound.getTag()).getId())) {
                        ((MainViewHolder) viewholder).tv_chunjamun_main_list_sound.setText(text);
                        ((MainViewHolder) viewholder).tv_chunjamun_main_list_sound.setTextColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_chunjamun_result_wrong_text")));
                    } else {
                        currentSpannable = new SpannableString(text);
                        currentSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_chunjamun_sound_color"))), means.length() + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((MainViewHolder) viewholder).tv_chunjamun_main_list_sound.setText(currentSpannable);
                    }
                }
                return true;
            }
        });

        // Detached first so that checked-state changes made during binding, including by
        // loadBookmark, reach no previously set listener.
        mainViewHolder.cb_chunjamun_main_list_bookmark.setOnCheckedChangeListener(null);
        // A tap anywhere in the bookmark area inverts the checkbox's current state.
        mainViewHolder.rl_chunjamun_main_list_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((MainViewHolder) viewholder).cb_chunjamun_main_list_bookmark.isChecked()) {
                    ((MainViewHolder) viewholder).cb_chunjamun_main_list_bookmark.setChecked(false);
                } else {
                    ((MainViewHolder) viewholder).cb_chunjamun_main_list_bookmark.setChecked(true);
                }
            }
        });
        // Bookmark and correctness state are read from the database on every bind, keyed by the
        // item's id.
        ChunjamunDatabase.getInstance(context).loadBookmark(mainViewHolder.cb_chunjamun_main_list_bookmark, list.get(i).getId());
        ChunjamunDatabase.getInstance(context).loadCorrect(context, mainViewHolder.iv_commosnsens_main_list_correct, list.get(i).getId());
    }

    @Override
    public long getItemId(int position) {
        // Uses the model id as the RecyclerView item id; position must be inside list.
        return (long) list.get(position).getId();
    }


    public ArrayList<ChunjamunModel> getList() {
        return list;
    }

    public void setList(ArrayList<ChunjamunModel> list) {
        this.list = list;
    }

    /**
     * Does nothing while list is null. Otherwise it posts an insert notice for the last position
     * followed by a full data change, which rebinds every visible row.
     */
    public void refresh() {
        if (list != null) {
            notifyItemInserted(list.size() - 1);
            notifyDataSetChanged();
        }
    }

}
