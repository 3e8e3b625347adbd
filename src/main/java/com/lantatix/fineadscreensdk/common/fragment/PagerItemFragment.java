/*
 * Base fragment for one page of a paged list. It reads its position, the list size, a search flag
 * and a search word from its arguments, and applies the typeface to its view tree once the
 * activity is created. It hides the left or right arrow at the ends of the list.
 */
package com.lantatix.fineadscreensdk.common.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantatix.util.GraphicsUtil;

public class PagerItemFragment extends Fragment {


                       public int mListIndex = 0,mListSize = 0;
                       public boolean isSearch = false;
                       public String mFindStr = "";


                       /**
                        * Must run before setArrowView for the arrows to reflect the arguments.
                        * Missing keys give 0 for index and size, false for isSearch and an empty
                        * find word. With no arguments at all, the fields keep their current
                        * values.
                        */
                       public void getIntentData() {
                                           if(getArguments() != null) {
                                                               mListIndex = getArguments().getInt("listIndex");
                                                               mListSize = getArguments().getInt("listSize");
                                                               isSearch = getArguments().getBoolean("isSearch");
                                                               mFindStr = getArguments().getString("str_find_word","");
                           }
                       }

                       @Override
                       public void onActivityCreated(@Nullable Bundle savedInstanceState) {
                                           super.onActivityCreated(savedInstanceState);
                                           GraphicsUtil.setTypepace(getView());
                       }


                       /**
                        * Only hides arrows and never shows them, so both must start visible.
                        * Example: size 1 hides both; size 4 at index 0 hides the left one, at
                        * index 3 the right one, and at 1 or 2 neither. Size 0 falls to the else
                        * branch and hides the left arrow at index 0.
                        */
                       public void setArrowView(ImageView ivLeft, ImageView ivRight){
                                           //좌우 화살표 이미지
                                           if(mListSize==1){
                                                               ivLeft.setVisibility(View.INVISIBLE);
                                                               ivRight.setVisibility(View.INVISIBLE);
                                           }else{
                                                               if(mListIndex==0){
                                                                                   ivLeft.setVisibility(View.INVISIBLE);
                                                               }else if(mListIndex==mListSize-1){
                                                                                   ivRight.setVisibility(View.INVISIBLE);
                                                               }
                                           }
                       }

}
