package com.lantatix.fineadscreensdk.screen.loader.todo.data;

/**
 * 할일 상세 정보 관련 데이터
 */
public class TodoDetailItem extends TodoBaseItem {

    //meta data
    public long primaryKey;
    /**
     * Dates for the task and its D-DAY are held as strings, unlike the long time fields below;
     * their format is set by whoever writes them.
     */
    public String specifyDate;     // 할일 날짜
    public String ddayDate;        // D-DAY 날짜
    public long regTime;           // 최초등록시간
    public long completeDate;      // 완료처리된 최신 날짜
    /**
     * Repeat end is stored two ways, as a date and as a count; both stay 0 unless set, and nothing
     * here chooses between them.
     */
    public long repeatEndDate;     // 반복 종료일
    public int repeatEndCount;     // 반복 종료 횟수
    /**
     * Two separate ordering values exist, this index and userSort; neither is updated when the
     * other changes.
     */
    public int orderByIndex;       // 순서관리용 인덱스 번호
    public int userSort;        // 사용자 설정에 따른 정렬 순서

    //반복정보
    public int repeatCycle;
    public String repeatOption;
    public String memo;            // 메모
    public int textColor;          // 일정 글자 컬러

    /**
     * Kept as a string rather than a number, like the date fields above.
     */
    public String notifyTime;          // 알림 시간

    public long getCompleteDate() {
        return completeDate;
    }

    public String getDdayDate() {
        return ddayDate;
    }

    public String getMemo() {
        return memo;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    public int getOrderByIndex() {
        return orderByIndex;
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public long getRegTime() {
        return regTime;
    }

    public int getRepeatCycle() {
        return repeatCycle;
    }

    public int getRepeatEndCount() {
        return repeatEndCount;
    }

    public long getRepeatEndDate() {
        return repeatEndDate;
    }

    public String getRepeatOption() {
        return repeatOption;
    }

    public String getSpecifyDate() {
        return specifyDate;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getUserSort() {
        return userSort;
    }

    public void setCompleteDate(long completeDate) {
        this.completeDate = completeDate;
    }

    public void setDdayDate(String ddayDate) {
        this.ddayDate = ddayDate;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public void setOrderByIndex(int orderByIndex) {
        this.orderByIndex = orderByIndex;
    }

    public void setPrimaryKey(long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setRegTime(long regTime) {
        this.regTime = regTime;
    }

    public void setRepeatCycle(int repeatCycle) {
        this.repeatCycle = repeatCycle;
    }

    public void setRepeatEndCount(int repeatEndCount) {
        this.repeatEndCount = repeatEndCount;
    }

    public void setRepeatEndDate(long repeatEndDate) {
        this.repeatEndDate = repeatEndDate;
    }

    public void setRepeatOption(String repeatOption) {
        this.repeatOption = repeatOption;
    }

    public void setSpecifyDate(String specifyDate) {
        this.specifyDate = specifyDate;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setUserSort(int userSort) {
        this.userSort = userSort;
    }
}
