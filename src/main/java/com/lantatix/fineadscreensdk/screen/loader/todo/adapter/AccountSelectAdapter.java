package com.lantatix.fineadscreensdk.screen.loader.todo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 선택 알림 목록 표시 리스트
 */
public class AccountSelectAdapter extends RecyclerView.Adapter {

    /**
     * Position 0 is always the header, so account rows start at position 1 and map to accountNames
     * index position - 1.
     */
    public final int viewTypeHeader = 0;
    public final int viewTypeItem = 1;
    public final Context context;
    /**
     * When false, tapping a row does not toggle its checkbox. The checkbox itself is never
     * clickable, so no other path toggles it.
     */
    public boolean checkboxEnabled = true; // 체크박스 활성화 여부

    //data
    public ArrayList<String> accountNames;
    /**
     * Holds the selected account names. Entries loaded in setListData keep any spaces from the
     * saved string, while names added by a tap come from the trimmed row text.
     */
    public ArrayList<String> selectedAccounts;

    public AccountSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * RecyclerView 아이템 뷰 타입 반환
     * @param position      position
     * @return      viewType
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return viewTypeHeader; // 헤더 타입
        } else {
            return viewTypeItem; // 기본 타입
        }
    }

    /**
     * RecyclerView 뷰홀더 생성시 호출
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     *               an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return      RecyclerView.ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 0 gets an account row layout; only 0 gets the header layout.
        if (viewType != 0) {
            View view = LayoutInflater.from(context).inflate(RManager.getLayoutID(context, "fassdk_todo_dialog_select_list_row"), parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(RManager.getLayoutID(context, "fassdk_todo_dialog_select_list_row_header"), parent, false);
            return new HeaderViewHolder(view);
        }
    }

    /**
     * List Item의 Count 반환
     * @return      List Item Count
     */
    @Override
    public int getItemCount() {
        // Adds one slot for the header, so 3 accounts give 4 rows. A null or empty list shows
        // nothing, not even the header.
        return  this.accountNames != null && !this.accountNames.isEmpty()
                ? (this.accountNames.size() + 1) : 0;
    }

    /**
     * 뷰홀더에 데이터 바인딩
     * @param holder        RecyclerView.ViewHolder
     * @param position      position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == viewTypeItem) {
            ItemViewHolder viewHolder = (ItemViewHolder)holder;

            // Shifts by one to skip the header row. The name is trimmed so that it matches the
            // trimmed saved names below.
            String account = this.accountNames.get(position - 1).trim();
            /**
             * 계정명 텍스트 입력 후 체크 여부 확인
             * 이미 체크된 계정일 경우
             * 체크박스 체크
             */
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(false);
            viewHolder.checkBox.setText(account);
            // The listener is attached before setChecked, so checking a saved account also runs
            // updateSelectedAccount, which skips names already present.
            viewHolder.checkBox.setOnCheckedChangeListener((view, isChecked) -> updateSelectedAccount(view, isChecked));

            if (this.selectedAccounts != null && !this.selectedAccounts.isEmpty()) {
                for (String selectedAccount: this.selectedAccounts) {
                    // Both sides are trimmed, so a saved value of "a, b" still checks the row "b".
                    if (account.equals(selectedAccount.trim())) {
                        viewHolder.checkBox.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * 데이터 설정
     * @param arrayList     String list
     */
    public void setListData(ArrayList<String> arrayList) {
        this.accountNames = arrayList;

        // The saved selection is one comma-separated string, for example "a,b".
        String selectedAccountList = TodoCalendarHelper.getSelectedAccountList(this.context);
        /**
         * 선택된 계정 확인
         * 기계정목록 쉼표 구분해서 저장
         */
        if (!TextUtils.isEmpty(selectedAccountList)) {
            // If the saved value is empty, selectedAccounts keeps whatever it held before.
            String[] accountList = selectedAccountList.split(",");
            if (accountList.length > 0) {
                this.selectedAccounts = new ArrayList<>();
                Collections.addAll(this.selectedAccounts, accountList);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * 선택된 계정목록 통합 문자열 반환
     * @return      String
     */
    public String getCheckAccountList() {
        // Returns null rather than an empty string when nothing is selected. Otherwise it joins
        // the trimmed names with commas, so ["a", " b"] gives "a,b".
        if (this.selectedAccounts != null && !this.selectedAccounts.isEmpty()) {
            StringBuilder accountList = new StringBuilder();
            int size = this.selectedAccounts.size();
            for (int i=0; i<size; i++) {
                accountList.append(this.selectedAccounts.get(i).trim());

                if (i < size - 1) {
                    accountList.append(",");
                }
            }
            if (accountList.length() > 0) {
                return accountList.toString();
            }
        }
        return null;
    }

    /**
     * 계정 선택 데이터 업데이트
     * @param buttonView        체크박스 버튼뷰
     * @param checked           체크 여부
     */
    private void updateSelectedAccount(CompoundButton buttonView, boolean checked) {
        // The row text is the trimmed account name, so it serves as the key into selectedAccounts.
        String account = buttonView.getText().toString();
        if (TextUtils.isEmpty(account)) {
            return;
        }

        if (checked) {
            if (this.selectedAccounts == null) {
                this.selectedAccounts = new ArrayList<>();
            }

            boolean find = false;
            // Trimmed comparison keeps repeated taps from adding the same name twice.
            for (String selectedAccount : this.selectedAccounts) {
                if (account.equals(selectedAccount.trim())) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                this.selectedAccounts.add(account);
            }
        } else {
            if (this.selectedAccounts != null && !this.selectedAccounts.isEmpty()) {
                // Removes only the first entry whose trimmed text equals the row text.
                for (int i = 0; i < this.selectedAccounts.size(); i++) {
                    if (account.equals(this.selectedAccounts.get(i).trim())) {
                        this.selectedAccounts.remove(i);
                        break;
                    }
                }
            }
        }
    }

    public void setCheckboxEnabled(boolean enabled) {
        this.checkboxEnabled = enabled;
    }

    /**
     * 계정명 뷰홀더 AppCompatCheckBox
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final AppCompatCheckBox checkBox;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            GraphicsUtil.setTypepace(itemView);
            /**
             * 계정명 체크폼 클릭이벤트 처리 위해 setOnClickListener 설정
             */
            itemView.setOnClickListener(this);
            /**
             * 계정명 체크폼
             * 클릭 이벤트 제외 처리
             */
            checkBox = itemView.findViewById(RManager.getID(context, "checkbox_todo_select_dialog_list"));
            // The row click listener is the only toggle path, and it checks checkboxEnabled first.
            checkBox.setClickable(false);
        }

        /**
         * 계정명 클릭 이벤트
         * 계정명 선택
         * @param view          View
         */
        @Override
        public void onClick(View view) {
            if (checkboxEnabled) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        }
    }

    /**
     * 계정명 헤더 표시용 뷰홀더
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            GraphicsUtil.setTypepace(itemView);
        }
    }
}
