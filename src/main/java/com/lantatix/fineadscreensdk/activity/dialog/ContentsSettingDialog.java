/*
 * Lets the user pick which content categories the screen shows, plus a quick-menu on/off switch,
 * and saves the choice after requesting any permissions those categories need. The constructor
 * reads the available categories and the current selection from ConfigManager and builds the save
 * handler; bindViews lays the categories out as wrapping chips and adds the switch row. On save,
 * PermissionChecker checks the permission group of each selected category. Full grant saves the
 * selection as it is; a denial saves only the categories whose group is granted.
 * saveSelectedContents stores the list, then either reports success at once or has
 * ScreenContentsManager update its database, rolling back to initialSelection on failure, and
 * showSaveResult finishes on the handler.
 */
package com.lantatix.fineadscreensdk.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.PermCheckListener;
import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.ScreenCategoryDBListener;
import com.lantatix.fineadscreensdk.config.ScreenContentsManager;
import com.lantatix.fineadscreensdk.data.ContentsCategory;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.SpaceItemDecoration;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.ScreenPreference;

import java.util.ArrayList;

public class ContentsSettingDialog extends BottomSettingDialog {


    public ScreenContentsManager contentsManager;
    public ConfigManager configManager;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that built the dialog; showSaveResult uses it to run result handling there.
     */
    public Handler handler;
    /**
     * Categories available for display, read once in the constructor; the adapter indexes into it
     * by position.
     */
    public ArrayList<ContentsCategory> contentsCategories;
    /**
     * Its checked state is persisted only by a successful showSaveResult, so a cancel or a failed
     * save leaves the stored quick-menu setting unchanged.
     */
    public SwitchCompat switchQuickMenu;
    /**
     * Working selection of category strings, toggled by chip taps and read on save.
     */
    public ArrayList<String> selectedContents;
    /**
     * Selection as read when the dialog opened; written back to ConfigManager if the database
     * update reports failure.
     */
    public ArrayList<String> initialSelection;
    public ContentsSettingDialog(@NonNull Context context) {
        super(context);

        configManager = ConfigManager.getInstance(context);
        contentsManager = ScreenContentsManager.getInstance(context);
        handler = new Handler();

        contentsCategories = configManager.getContentsCategory();
        selectedContents = configManager.getSelectedContentsCategory();
        initialSelection = configManager.getSelectedContentsCategory();

        contentsAdapter = new ContentsAdapter();
        setPositiveButton(resourceLoader.getString("fassdk_screen_save"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is refused with a toast, and nothing is saved or dismissed.
                if(selectedContents.size() == 0){
                    Toast.makeText(getContext(), RManager.getText(getContext(), "fassdk_screen_category_available_cnt"), Toast.LENGTH_LONG).show();
                    return ;
                }



                // progressBar comes from the base dialog and may be null, hence the check.
                if(progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // 권한 체크
                final PermissionChecker checker = new PermissionChecker(getContext());
                ArrayList<String> reqPermissions = new ArrayList<>();
                // Each selected category is mapped to its permission group, and categories for
                // which getPermGroupByCategory gives null or an empty string add nothing to the
                // request.
                for(String category : selectedContents){

                    String perm = checker.getPermGroupByCategory(category);
                    if(!TextUtils.isEmpty(perm)){
                        reqPermissions.add(perm);
                    }
                }

                checker.doCheck(reqPermissions.toArray(new String[0]), true, new PermCheckListener() {
                    @Override
                    public void onPermissionDenied(boolean isSettingsShow) {

                        //권한이 부여된것만 저장 한다.
                        ArrayList<String> saveCategory = new ArrayList<>();
                        // A category is kept only if its group counts as granted; for the weather
                        // group, the location agreement stored in ScreenPreference is also
                        // required. For example, with selection [X, Y], where X maps to
                        // GROUP_WEATHER_PERMISSION and is granted but isAgreeLocation is false,
                        // only Y can be saved.
                        for(String category : selectedContents){
                            String perm = checker.getPermGroupByCategory(category);
                            if(checker.isGrantedByGroup(perm)){
                                if("GROUP_WEATHER_PERMISSION".equalsIgnoreCase(perm)){
                                    if(ScreenPreference.getInstance(themeContext).isAgreeLocation()){
                                        saveCategory.add(category);
                                    }
                                }else{
                                    saveCategory.add(category);
                                }
                            }
                        }

                        // The reduced list may be empty here; it is saved without the
                        // empty-selection check the button makes.
                        saveSelectedContents(saveCategory);

                        // App settings open only when ScreenPreference reports setup complete for
                        // the value of database.isUpdateUser() and the checker passes
                        // isSettingsShow as true.
                        if(ScreenPreference.getInstance(themeContext).isInitComplete(database.isUpdateUser())) {
                            if (isSettingsShow) {
                                //영구 거부 시 앱 설정 화면을 연다
                                CommonUtil.doOpenAppSetting(themeContext);
                            }
                        }
                    }

                    @Override
                    public void onPermissionGranted() {
                        // With every requested group granted, the whole working selection is saved
                        // unchanged.
                        saveSelectedContents(selectedContents);
                    }
                });


            }
        });

    }

    @Override
    public void bindViews() {
        super.bindViews();
            try{
                setTitle(resourceLoader.getString("fassdk_screen_contents_setting"));
                setCanceledOnTouchOutside(true);
                // Replaced by the Flexbox manager below; only the last setLayoutManager call takes
                // effect.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(contentsAdapter);
                recyclerView.setHasFixedSize(true);

                SpaceItemDecoration dividerItemDecoration = new SpaceItemDecoration((int)getContext().getResources().getDimension(RManager.getDimenID(getContext(), "fassdk_commonsense_category_item_space")));
                recyclerView.addItemDecoration(dividerItemDecoration);

                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
                // row, flex-start, wrap
                layoutManager.setFlexDirection(FlexDirection.ROW);
                layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                layoutManager.setFlexWrap(FlexWrap.WRAP);
                recyclerView.setLayoutManager(layoutManager);

                removeExtraViews();

                //option(퀵메뉴 설정)
                View optionView =  resourceLoader.inflateLayout(themeContext, "fassdk_view_setting_dialog_switch_item");
                TextView tv_title = (TextView) resourceLoader.findViewById(optionView, "tv_title");
                tv_title.setText(resourceLoader.getString("fassdk_screen_quickmenu_ofoff"));
                switchQuickMenu = (SwitchCompat) resourceLoader.findViewById(optionView, "cb_option");
                // The switch starts from the stored quick-menu flag; changes stay local to the
                // switch until a successful save.
                switchQuickMenu.setChecked(AppDatabase.getDatabase(themeContext).isQuickMenuEnabled());
                // A tap anywhere on the row flips the switch, not only a tap on the switch itself.
                optionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchQuickMenu.setChecked(!switchQuickMenu.isChecked());
                    }
                });

                addExtraView(optionView);


            }catch (Exception e){
                LogUtil.printStackTrace(e);
            }
    }

    /**
     * 컨텐츠 카테고리 업데이트
     */
    public final boolean updateContentsDb(){

        // The outcome reaches the user only through onLoad and showSaveResult. The method returns
        // true in every case, and an exception here is only printed.
        try{
            ScreenContentsManager
                    .getInstance(themeContext)
                    .doCheckAndUpdateDB(new ScreenCategoryDBListener() {
                        @Override
                        public void onLoad(int result) {


                            // 2: 실패
                            if(result != 2) {
                                ContentsSettingDialog.this.showSaveResult(true);
                            }else{
                                //이전상태로 롤백한다.
                                ConfigManager.getInstance(getContext()).setSelectedContentsCategory(initialSelection);
                                // The rollback restores the selection stored in ConfigManager, not
                                // the in-dialog selectedContents list.
                                ContentsSettingDialog.this.showSaveResult(false);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 선택된 카테고리를 저장 한다
     */
    public final void saveSelectedContents(ArrayList<String> selectedCategories) {

        //카테고리 저장
        configManager.setSelectedContentsCategory(selectedCategories);

        // The new selection is already stored before this branch. If no download is needed,
        // success is reported at once; otherwise the database update decides the message, and only
        // its failure path reverts the stored list.
        if(!ScreenContentsManager.getInstance(themeContext).isNeedDownloadContents(selectedCategories)){
            showSaveResult(true);

        }else{
            updateContentsDb();
        }
    }

    public ContentsAdapter contentsAdapter;
    /**
     * Posting to handler runs the toast, the preference writes and dismiss on the handler's
     * thread, whatever thread the caller is on.
     */
    public final void showSaveResult(final boolean result){

        handler.post(new Runnable() {
            @Override
            public void run() {

                String message;
                if (result) {
                    message = RManager.getText(getContext(), "fassdk_screen_category_saved");
                    // Only a successful save marks contents as selected in ScreenPreference and
                    // stores the switch state as the quick-menu setting.
                    ScreenPreference.getInstance(getContext()).setSelectScreenContents(true);
                    AppDatabase.getDatabase(getContext()).enableQuickMenu(switchQuickMenu.isChecked());
                } else {
                    message = RManager.getText(getContext(), "fassdk_screen_notify_inavailable");
                }
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                // owner is notified and the dialog dismissed on failure too, after the failure
                // message.
                if (owner != null) {
                    owner.onSettingChanged();
                }
                dismiss();
            }
        });
    }

    /**
     * 컨텐츠어뎁터
     */
    public class ContentsAdapter extends RecyclerView.Adapter<ContentsViewHolder>{


        @NonNull
        @Override
        public ContentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = resourceLoader.inflateLayout(themeContext, "fassdk_view_setting_contents_item", parent, false);
            ContentsViewHolder holder = new ContentsViewHolder(view);
            // Holders are marked non-recyclable, so RecyclerView does not hand them to other
            // positions.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ContentsViewHolder holder, int position) {
            holder.bind(contentsCategories.get(position), isSelected(position));
        }

        @Override
        public int getItemCount() {
            try{
                return contentsCategories.size();
            }catch (Exception e){
                LogUtil.printStackTrace(e);
            }
            return 0;
        }

        public final boolean isSelected(int position){
            // Selection is matched by category string against selectedContents.
            String category = contentsCategories.get(position).category;
            return selectedContents.contains(category);
        }
    }

    /**
     * 컨텐츠 아이템 뷰 홀더
     */
    public class ContentsViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout ll_btn;
        public ImageView iv_icon;
        public TextView tv_title;
        public ContentsCategory contentsCategory;

        public ContentsViewHolder(View itemView) {
            super(itemView);

            ll_btn = itemView.findViewById(resourceLoader.id.get("ll_btn"));

            iv_icon = itemView.findViewById(resourceLoader.id.get("iv_icon"));
            tv_title = itemView.findViewById(resourceLoader.id.get("tv_title"));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{

                        // Toggle: a selected category is removed and an unselected one appended,
                        // and then all rows are rebound so each reads its state again through
                        // isSelected.
                        if(selectedContents.contains(contentsCategory.category)) {
                            selectedContents.remove(contentsCategory.category);
                        }else {
                            selectedContents.add(contentsCategory.category);
                        }

                        contentsAdapter.notifyDataSetChanged();
                    }catch (Exception e){
                        LogUtil.printStackTrace(e);
                    }
                }
            });
        }


        public void bind(ContentsCategory mItem, boolean isSelect){
            contentsCategory = mItem;
            itemView.setSelected(isSelect);
            try{
                // Icon and name are looked up in ScreenContentsManager by category string; if the
                // lookup throws, it is logged and the row keeps what the layout already shows.
                iv_icon.setImageResource(contentsManager.getContentsCategoryIcon(mItem.category));
                tv_title.setText(contentsManager.getContentsCategoryName(mItem.category));
            }catch (Exception e){
                LogUtil.printStackTrace(e);
            }
            updateSelectionState(isSelect);
        }

        public final void updateSelectionState(boolean isSelect){
            try{

                //색상 지정
                if(!"app".equalsIgnoreCase(contentsCategory.category)) {
                    if(isSelect){
                        iv_icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    }else {
                        iv_icon.setColorFilter(resourceLoader.getColor("fassdk_setting_contents_disable"), PorterDuff.Mode.SRC_IN);
                    }
                }

                tv_title.setSelected(isSelect);
            }catch (Exception e){
                LogUtil.printStackTrace(e);
            }

        }
    }
}
