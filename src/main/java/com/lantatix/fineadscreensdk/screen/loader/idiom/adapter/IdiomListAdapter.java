/*
 * Binds idiom rows into a parallax RecyclerView and opens the details screen when a row is
 * clicked. Each row shows a 1-based number, the reading and idiom text, a bookmark checkbox and a
 * correctness icon whose states are loaded from IdiomDatabase by idiom id. On the study result
 * screen a row instead reads the static study-type and selected-choice lists held by
 * IdiomStudyFragment, indexed by the same position as this adapter's list. Elsewhere the text is
 * re-laid out after measuring and partly colored.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.adapter;

import android.content.Context;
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

import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomSearchActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomStudyResultActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.fragment.IdiomStudyFragment;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomSetting;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.List;

public class IdiomListAdapter extends ParallaxRecyclerAdapter{
    public Context context;
    public ArrayList<IdiomModel> list;
    /**
     * Holds the spannable from the latest bind or pre-draw pass of any row, so it reflects only
     * whichever row was handled last.
     */
    public Spannable currentSpannable;
    /**
     * The reading and the idiom are joined by three spaces on one-line rows; the span offsets
     * below depend on this length.
     */
    public final String separator = "   ";

    /**
     * The data must be an ArrayList of IdiomModel or the cast throws here; the same object is also
     * handed to the base adapter.
     */
    public IdiomListAdapter(Context context, List data) {
        super(data);
        this.context = context;
        this.list = (ArrayList<IdiomModel>) data;
    }

    public IdiomListAdapter(Context context, List data, RecyclerView view) {
        super(data);
        this.context = context;
        this.list = (ArrayList<IdiomModel>) data;
        // Additionally wires the base adapter's load-more handling to the given RecyclerView.
        initLoadMoreListener(view);
    }

    @Override
    public void onBindViewHolderImpl(final RecyclerView.ViewHolder holder, ParallaxRecyclerAdapter adapter,  int i) {
        final IdiomViewHolder h = (IdiomViewHolder) holder;
        h.itemView.setPressed(false);
        h.tv_idiom_main_list_num.setText(String.valueOf(i+1+"."));

        String sound = list.get(i).getSound();
        String idiom = list.get(i).getIdiom();
        String msg = sound+separator+idiom;
        currentSpannable = new SpannableString(msg);

        if (context instanceof IdiomStudyResultActivity) {
            //학습결과 화면에서는 정답 여부에 따라 관련처리

            //NPE방지
            if(IdiomStudyFragment.mStudyTypeList != null && IdiomStudyFragment.mStudyTypeList.size() > i) {
                String correctAnswer = "";
                String selectedChoice = "";
                // Type 0 compares idioms, with the reading prepended when the example-sound
                // setting is on; type 1 compares readings; type 2 idioms alone. Any other type
                // leaves both strings empty.
                if (IdiomStudyFragment.mStudyTypeList.get(i) == 0) {
                    correctAnswer = "(정답) " + (IdiomSetting.getInstance(context).isShowExampleSound() ? msg : idiom);
                    selectedChoice = IdiomSetting.getInstance(context).isShowExampleSound() ? IdiomStudyFragment.mSelectedList.get(i).getSound() + separator + IdiomStudyFragment.mSelectedList.get(i).getIdiom() : IdiomStudyFragment.mSelectedList.get(i).getIdiom();
                } else if (IdiomStudyFragment.mStudyTypeList.get(i) == 1) {
                    correctAnswer = "(정답) " + sound;
                    selectedChoice = IdiomStudyFragment.mSelectedList.get(i).getSound();
                } else if (IdiomStudyFragment.mStudyTypeList.get(i) == 2) {
                    correctAnswer = "(정답) " + idiom;
                    selectedChoice = IdiomStudyFragment.mSelectedList.get(i).getIdiom();
                }
                // Correctness comes from the database by id, not from comparing the choice; a
                // wrong answer shows the expected one on the extra line, a right one hides it.
                if (!IdiomDatabase.getInstance(context).isCorrect(list.get(i).getId())) {//오답
                    h.tv_idiom_main_list_answer.setText(correctAnswer);
                    h.tv_idiom_main_list_answer.setVisibility(View.VISIBLE);

                }else{//정답
                    h.tv_idiom_main_list_answer.setVisibility(View.GONE);
                }
                // The main line shows the user's pick, not this row's idiom.
                h.tv_idiom_main_list_sound.setText(selectedChoice);
            }
        }else{//일반 목록 화면
            h.tv_idiom_main_list_answer.setVisibility(View.GONE);
            h.tv_idiom_main_list_sound.setText(msg);
            // The line count is known only after layout, so the one-line or two-line choice waits
            // until just before this row is drawn.
            h.tv_idiom_main_list_sound.getViewTreeObserver()
                    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removes itself first so the check runs once per bind rather than
                            // before every draw.
                            h.tv_idiom_main_list_sound.getViewTreeObserver().removeOnPreDrawListener(this);
                            // 텍스트가 한 줄에 들어가고 sound가 8자 미만이면 한 줄로 지정
                            if (h.tv_idiom_main_list_sound.getLineCount() <= 1 && sound.length() < 8) {
                                currentSpannable = new SpannableString(msg);
                                currentSpannable.setSpan(new ForegroundColorSpan(
                                                ContextCompat.getColor(context,
                                                        RManager.getColorID(context, "fassdk_idiom_idiom_color"))),
                                        sound.length() + 2,
                                        msg.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                h.tv_idiom_main_list_sound.setText(currentSpannable);
                            } else {//나머지 경우는 개행(\n)
                                // The span starts at the newline, index sound.length(), so the
                                // whole second line is colored.
                                String msg = sound + "\n" + idiom;
                                currentSpannable = new SpannableString(msg);
                                currentSpannable.setSpan(new ForegroundColorSpan(
                                                ContextCompat.getColor(context,
                                                        RManager.getColorID(context, "fassdk_idiom_idiom_color"))),
                                        sound.length(),
                                        msg.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                h.tv_idiom_main_list_sound.setText(currentSpannable);
                            }
                            return true;
                        }
                    });
        }

        // Clears any checked-change listener left on this recycled checkbox from an earlier bind
        // before this item's bookmark state is loaded into it.
        h.cb_idiom_main_list_bookmark.setOnCheckedChangeListener(null);
        // Makes the whole surrounding layout act as the checkbox: a tap flips its checked state,
        // which then goes through whatever listener the checkbox holds.
        h.rl_idiom_main_list_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h.cb_idiom_main_list_bookmark.isChecked()) {
                    h.cb_idiom_main_list_bookmark.setChecked(false);
                } else {
                    h.cb_idiom_main_list_bookmark.setChecked(true);
                }
            }
        });

        IdiomDatabase.getInstance(context).loadBookmark(h.cb_idiom_main_list_bookmark, list.get(i).getId());

        IdiomDatabase.getInstance(context).loadCorrect(context, h.iv_idiom_main_list_correct, list.get(i).getId());
    }

    /**
     * Positions outside the list are ignored. The full list, with true as the last argument, is
     * passed only from the search screen or from the main screen in "bookmark" display mode; every
     * other case passes null and false.
     */
    public void onClick(final int pos) {
        if(list != null && list.size() > pos) {
            if (context instanceof IdiomSearchActivity) {
                IdiomDetailsActivity.startActivity(context, list.get(pos), list, pos, false, true);
            } else if (context instanceof IdiomMainActivity) {
                if (((IdiomMainActivity) context).getDispalyMode().equals("bookmark")) {
                    IdiomDetailsActivity.startActivity(context, list.get(pos), list, pos, false, true);
                } else {
                    IdiomDetailsActivity.startActivity(context, list.get(pos), null, pos, false, false);
                }
            } else {
                IdiomDetailsActivity.startActivity(context, list.get(pos), null, pos, false, false);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup viewGroup, ParallaxRecyclerAdapter adapter, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(RManager.getLayoutID(context,"fassdk_idiom_list_item"), viewGroup, false);
        return new IdiomViewHolder(view);
    }

    @Override
    public int getItemCountImpl(ParallaxRecyclerAdapter adapter) {
        // A null list reports zero rows.
        if (list != null) {
            return list.size();
        }
        return 0;

    }

    @Override
    public long getItemId(int position) {
        // Rows are identified by their idiom's id rather than by position.
        return list.get(position).getId();
    }

    @Override
    public void setOnClickEvent(ParallaxRecyclerAdapter.OnClickEvent onClickEvent){
        super.setOnClickEvent(onClickEvent);
    }

    public ArrayList<IdiomModel> getList() {
        return list;
    }

    /**
     * Only swaps the reference used here and sends no notification; call refresh afterwards to
     * redraw.
     */
    public void setList(ArrayList<IdiomModel> list) {
        this.list = list;
    }

    /**
     * Does nothing for a null list; otherwise reports an insert at the last index and then a full
     * data change, so every visible row is rebound.
     */
    public void refresh() {
        if (list != null) {
            notifyItemInserted(list.size() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * A non-static inner class, so the by-name id lookups can use the adapter's context.
     */
    public class IdiomViewHolder extends RecyclerView.ViewHolder {
        public CardView cv_idiom_itme_list;
        public TextView tv_idiom_main_list_num, tv_idiom_main_list_sound, tv_idiom_main_list_answer;
        public ImageView iv_idiom_main_list_correct;
        public RelativeLayout rl_idiom_main_list_bookmark;
        public CheckBox cb_idiom_main_list_bookmark;
        public View view_idiom_main_list_line;
        public RelativeLayout rl_idiom_item_list;

        public IdiomViewHolder(View view) {
            super(view);
            GraphicsUtil.setTypepace(view);
            rl_idiom_item_list = (RelativeLayout)view.findViewById(RManager.getID(context, "rl_idiom_item_list"));
            cv_idiom_itme_list = (CardView) view.findViewById(RManager.getID(context, "cv_idiom_itme_list"));
            tv_idiom_main_list_num = (TextView) view.findViewById(RManager.getID(context, "tv_idiom_main_list_num"));
            iv_idiom_main_list_correct = (ImageView) view.findViewById(RManager.getID(context, "iv_idiom_main_list_correct"));
            tv_idiom_main_list_sound = (TextView) view.findViewById(RManager.getID(context, "tv_idiom_main_list_sound"));
            tv_idiom_main_list_answer = (TextView) view.findViewById(RManager.getID(context, "tv_idiom_main_list_answer"));
            rl_idiom_main_list_bookmark = (RelativeLayout) view.findViewById(RManager.getID(context, "rl_idiom_main_list_bookmark"));
            cb_idiom_main_list_bookmark = (CheckBox) view.findViewById(RManager.getID(context, "cb_idiom_main_list_bookmark"));
            view_idiom_main_list_line = (View) view.findViewById(RManager.getID(context, "view_idiom_main_list_line"));
        }
    }
}
