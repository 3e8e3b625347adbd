/*
 * Builds a settings screen from the CustomSettingItem lists that each content loader provides.
 * update() first chooses the categories: the single category from the base class, or every
 * selected content category when that is empty. It loads each category's items through
 * ScreenManager, groups them by categoryID in ascending order, and inflates one category block per
 * group filled with rows from createSettingItemView. The root view is inflated once and cached in
 * settingView, and update() clears and rebuilds its ll_main container on every resume and settings
 * change, so rows never pile up. SettingItemHolder binds each row's child views by resource name
 * and is stored as the row's tag.
 */
package com.lantatix.fineadscreensdk.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.ScreenContentsManager;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 컨텐츠 설정정보를 관리하는 Fragment
 */
public class SettingFragment extends SettingBaseFragment {

    /**
     * Assigned in onCreate and used by setHeaderView for per-category titles.
     */
    public ScreenContentsManager contentsManager;
    /**
     * Cached root layout, kept across view recreation so onCreateView inflates it only once.
     */
    public View settingView;
    /**
     * Rebuilt on each update call; holds either the one chosen category or the selected content
     * categories.
     */
    public ArrayList<String> categoryList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentsManager = ScreenContentsManager.getInstance(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (settingView == null) {
            // Later calls return this same view instance instead of inflating again.
            settingView = getResourceLoader().inflateLayout(themeWrapper, "fassdk_view_setting_main");
        }
        return settingView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls the base clearCheckListeners on the cached view; onResume then rebuilds every row
        // through update, which registers fresh listeners.
        clearCheckListeners(settingView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up settings changed while the fragment was not visible.
        update();
    }

    @Override
    public void onSettingChanged() {
        update();
    }

    /**
     * An empty category means the combined screen, so the generic contents-setting string is used;
     * otherwise the contents manager supplies that category's title.
     */
    @Override
    public void setHeaderView(View headerView) {
        ((TextView) headerView.findViewById(getResourceLoader().id.get("title"))).setText(TextUtils.isEmpty(category) ? getResourceLoader().getString("fassdk_contents_setting") : contentsManager.getContentsSettingTitle(category));
    }

    /**
     * 카테고리 설정 정보를 불러오는 메서드
     *
     * @return 로딩한 설정 정보
     */
    @Nullable
    public final ArrayList<CustomSettingItem> loadSettingItems(String category) {
        try {
            // Creates a new ScreenManager on each call and asks it for this category's loader.
            return new ScreenManager(getContext()).getScreenContentsLoader(category).getContenstSetting();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            // Any exception becomes null, which update treats as a category with nothing to show.
            return null;
        }
    }

    /**
     * 아이템 UI를 생성하는 메서드
     *
     * @param customSettingItem 표시할 설정 아이템
     * @param isLastItem        카테고리의 마지막 아이템 여부
     * @return 생성된 아이템 뷰, 실패 시 null
     */
    @Nullable
    public final View createSettingItemView(final CustomSettingItem customSettingItem, boolean isLastItem) {
        // A failing item makes this method return null, and update skips that row while the others
        // still render.
        try {
            //새로운 뷰를 생성하고 해당 뷰의 자식 태그 및 값 셋팅
            View customItemView = getSettingItemView("fassdk_view_setting_main_item");
            final SettingItemHolder holder = new SettingItemHolder(customItemView);
            // The holder is kept as the view's tag, so the row's child views can be reached from
            // the view later.
            customItemView.setTag(holder);

            // An icon id of 0 means no icon, so the image view is hidden instead of keeping stale
            // content.
            if (customSettingItem.iconRcsID != 0) {
                try {
                    holder.iv_icon.setVisibility(View.VISIBLE);
                    holder.iv_icon.setImageResource(customSettingItem.iconRcsID);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            } else {
                holder.iv_icon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(customSettingItem.title)) {
                holder.tv_title.setText(customSettingItem.title);
            }

            // The description and option are shown only when non-empty; otherwise they keep
            // whatever visibility the layout declares.
            if (!TextUtils.isEmpty(customSettingItem.summary)) {
                holder.tv_desc.setText(customSettingItem.summary);
                holder.tv_desc.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(customSettingItem.option)) {
                holder.tv_otpion.setText(customSettingItem.option);
                holder.tv_otpion.setVisibility(View.VISIBLE);
            }

            //main 화면 클릭 이벤트 등록
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click listener takes precedence. Without one, a row with a change listener
                    // toggles its switch, which fires the checked-change listener set below. Rows
                    // with neither listener ignore taps.
                    if (customSettingItem.clickListner != null) {
                        customSettingItem.clickListner.onCustomSettingClick(customSettingItem);
                    } else if (customSettingItem.changeListner != null) {
                        holder.cb_option.setChecked(!holder.cb_option.isChecked());
                    }
                }
            });


            if (customSettingItem.changeListner != null) {
                holder.cb_option.setVisibility(View.VISIBLE);
                // The checked state is set before the listener is attached, so the initial value
                // does not call OnCustomSettingChange.
                holder.cb_option.setChecked(customSettingItem.isChecked);
                holder.cb_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                        if (customSettingItem.changeListner != null) {
                            customSettingItem.changeListner.OnCustomSettingChange(bChecked);
                        }
                    }
                });
            }

            // INVISIBLE rather than GONE hides the last row's divider while keeping its space.
            if (isLastItem) {
                holder.ll_divider.setVisibility(View.INVISIBLE);
            }

            if (customSettingItem.mCustomSettingView != null) {
                holder.ll_option.setVisibility(View.VISIBLE);
                // Existing children are removed first, so the container holds only this item's
                // custom view.
                holder.ll_option.removeAllViews();
                holder.ll_option.addView(customSettingItem.mCustomSettingView);
            } else {
                holder.ll_option.setVisibility(View.GONE);
            }


            holder.iv_new.setVisibility(customSettingItem.isNew ? View.VISIBLE : View.GONE);

            return customItemView;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    /**
     * 아이템 UI 정보를 Holder 객체에 매핑시켜주는 내부 클래스
     */
    public class SettingItemHolder {
        public LinearLayout ll_item;
        public ImageView iv_icon;
        public TextView tv_title;
        public ImageView iv_new;
        public TextView tv_desc;
        public TextView tv_otpion;
        public SwitchCompat cb_option;
        public LinearLayout ll_option;
        public LinearLayout ll_divider;

        /**
         * Each child is found by a name looked up through the resource loader; if a lookup throws,
         * the fields after it stay null.
         */
        public SettingItemHolder(View view) {
            try {
                ResourceLoader loader = getResourceLoader();
                this.ll_item = (LinearLayout) view.findViewById(loader.id.get("ll_item"));
                this.iv_icon = (ImageView) view.findViewById(loader.id.get("iv_icon"));
                this.tv_title = (TextView) view.findViewById(loader.id.get("tv_title"));
                this.iv_new = (ImageView) view.findViewById(loader.id.get("iv_new"));
                this.tv_desc = (TextView) view.findViewById(loader.id.get("tv_desc"));
                this.tv_otpion = (TextView) view.findViewById(loader.id.get("tv_otpion"));
                this.cb_option = (SwitchCompat) view.findViewById(loader.id.get("cb_option"));
                this.ll_option = (LinearLayout) view.findViewById(loader.id.get("ll_option"));
                this.ll_divider = (LinearLayout) view.findViewById(loader.id.get("ll_divider"));
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        /**
         * Only the row's clickability, the title, the option text and the switch change; the icon,
         * description and new badge are left as they are.
         */
        public void setEnable(boolean enable) {
            ll_item.setClickable(enable);
            tv_title.setEnabled(enable);
            tv_otpion.setEnabled(enable);
            cb_option.setEnabled(enable);
        }
    }

    /**
     * 컨텐츠 설정정보 UI를 업데이트하는 메서드
     */
    @Override
    public void update() {
        try {
            // category comes from the base class; when it is empty, every selected content
            // category is listed.
            if (TextUtils.isEmpty(category)) {
                this.categoryList = ConfigManager.getInstance(getContext()).getSelectedContentsCategory();
            } else {
                this.categoryList = new ArrayList<>();
                categoryList.add(category);
            }

            LinearLayout ll_main = settingView.findViewById(getResourceLoader().id.get("ll_main")); //메인
            // Clearing first keeps repeated update calls from duplicating category blocks.
            ll_main.removeAllViews();                                                                   //뷰가 새로 셋팅될 때마다 리셋

            //선택된 카테고리 수만큼 만들어준다.
            for (String category : categoryList) {

                //설정 정보 가져오기
                ArrayList<CustomSettingItem> settingItems = this.loadSettingItems(category);
                if (settingItems == null) continue;

                //카테고리 추출
                ArrayList<Integer> settingCategories = new ArrayList<>();
                for (CustomSettingItem customSettingItem : settingItems) {
                    LogUtil.e("SettingFragment", "customSettingItem.categoryID : " + customSettingItem.categoryID);
                    // Collects distinct category IDs in first-seen order; items with IDs 2, 1, 2
                    // give [2, 1], which the sort turns into [1, 2].
                    if (!settingCategories.contains(customSettingItem.categoryID)) {
                        settingCategories.add(customSettingItem.categoryID);
                    }
                }

                // 카테고리 ID 순으로 정렬하여 순서대로 화면이 나오게 한다.
                Collections.sort(settingCategories);

                LogUtil.e("SettingFragment", "settingCategories : " + settingCategories.size());

                //카테고리별로 리스트 만들어 넣어주기
                for (int categoryID : settingCategories) {

                    LogUtil.e("SettingFragment", "categoryID : " + categoryID);

                    //일치하는 카테고리의 아이템
                    ArrayList<CustomSettingItem> categorySettingItems = new ArrayList<>();
                    // Items keep their loaded order within a group, so in the example above both
                    // ID 2 items appear in load order under the second block.
                    for (CustomSettingItem customSettingItem : settingItems) {
                        if (categoryID == customSettingItem.categoryID) {
                            categorySettingItems.add(customSettingItem);
                        }
                    }

                    LogUtil.e("SettingFragment", "categorySettingItems : " + categorySettingItems.size());

                    //화면 만들기
                    View categoryView = getResourceLoader().inflateLayout(themeWrapper, "fassdk_view_setting_category");
                    LinearLayout ll_list = categoryView.findViewById(getResourceLoader().id.get("ll_list")); //카테고리별 설정내용 담아줄 리스트

                    //리스트 넣어주기
                    int max = categorySettingItems.size();

                    for (int i = 0; i < max; i++) {
                        LogUtil.e("SettingFragment", "categorySettingItems : " + categorySettingItems.get(i).toString());
                        // Only the final row of a group is flagged as last; with three items, i ==
                        // 2 gets the hidden divider.
                        View view = createSettingItemView(categorySettingItems.get(i), (i == max - 1));
                        if (null != view) {
                            ll_list.addView(view);
                        }
                    }

                    //하위 뷰가 있는 경우에만 카테고리 층 그려주기
                    if (ll_list.getChildCount() > 0) {
                        // A group whose rows all failed to build is not added, so no empty header
                        // block appears.
                        ll_main.addView(categoryView);
                    }

                }
            }

        } catch (Exception e) {
            // An exception here stops the rebuild, and blocks already added to ll_main stay on
            // screen.
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void onClick(final View view) {
    }
}
