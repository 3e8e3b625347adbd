/*
 * Supplies the idiom module's study-type choices: after the base class fills the list, four
 * localized labels keyed explain, hanja, korean and all are appended in that order, and the screen
 * background is set to the idiom main color.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.fragment;

import com.lantatix.fineadscreensdk.common.fragment.CommonStudyTypeFragment;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class IdiomProblemTypeFragment extends CommonStudyTypeFragment {
    public IdiomProblemTypeFragment() {
    }

    public static IdiomProblemTypeFragment newInstance() {
        return new IdiomProblemTypeFragment();
    }

    @Override
    public void setList(ArrayList<String> list) {
        // The base call runs first, so these four labels follow whatever entries it adds.
        super.setList(list);
        list.add(RManager.getText(getContext(), "fassdk_idiom_problem_explain"));
        list.add(RManager.getText(getContext(), "fassdk_idiom_problem_hanja"));
        list.add(RManager.getText(getContext(), "fassdk_idiom_problem_korean"));
        list.add(RManager.getText(getContext(), "fassdk_idiom_problem_all"));
        setBackgroundColor("fassdk_idiom_main_color");
    }
}
