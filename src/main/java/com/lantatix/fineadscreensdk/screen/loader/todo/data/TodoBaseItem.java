package com.lantatix.fineadscreensdk.screen.loader.todo.data;

/**
 * 투두리스트 항목에 대한 기본 정보
 */
public class TodoBaseItem {

    public String title;               // 제목
    public int viewType;               // 투두아이템 뷰타입 식별자
    public long activeTime;            // 일정활성시간
    public boolean deleteChecked;      // 삭제 선택 여부
    public boolean removeTodayTodo;    // 오늘 할일 제거 여부
    /**
     * Only this flag is given an explicit default; the other fields start at Java defaults (null,
     * 0 or false) until set.
     */
    public boolean header = false;     // 헤더 여부

    public long getActiveTime() {
        return activeTime;
    }

    public String getTitle() {
        return title;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isDeleteChecked() {
        return deleteChecked;
    }

    public boolean isHeader() {
        return header;
    }

    public boolean isRemoveTodayTodo() {
        return removeTodayTodo;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setDeleteChecked(boolean deleteChecked) {
        this.deleteChecked = deleteChecked;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setRemoveTodayTodo(boolean removeTodayTodo) {
        this.removeTodayTodo = removeTodayTodo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

}
