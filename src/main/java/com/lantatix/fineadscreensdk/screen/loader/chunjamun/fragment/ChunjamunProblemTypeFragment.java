/*
 * Adds the chunjamun study-type choices to the common type-selection list and tints that screen
 * with the chunjamun main color.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.fragment;

import com.lantatix.fineadscreensdk.common.fragment.CommonStudyTypeFragment;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class ChunjamunProblemTypeFragment extends CommonStudyTypeFragment{

    public static ChunjamunProblemTypeFragment newInstance() {
        return new ChunjamunProblemTypeFragment();
    }

    @Override
    public void setList(ArrayList<String> list) {
        // The labels are appended after the superclass has handled the list. They end up in the
        // order hanja only, sound-and-meaning, then all.
        super.setList(list);
        list.add(RManager.getText(getContext(),"fassdk_chunjamun_problem_hanja"));
        list.add(RManager.getText(getContext(),"fassdk_chunjamun_problem_soundmeans"));
        list.add(RManager.getText(getContext(),"fassdk_chunjamun_problem_all"));
       setBackgroundColor("fassdk_chunjamun_main_color");
    }
}
