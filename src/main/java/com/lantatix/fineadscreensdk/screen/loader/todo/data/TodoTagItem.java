package com.lantatix.fineadscreensdk.screen.loader.todo.data;

/**
 * 할일 TAG 관련 정보
 */
public class TodoTagItem extends TodoBaseItem implements CalendarEventBaseData {

    /**
     * Values are stored as given. startTime is kept as a string, with no format check.
     */
    public int id;         // 태그 버튼 아이디
    public String startTime;   // 시작시간
    public String tagText; // 태그 버튼 문자열

    public int getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTagText() {
        return tagText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }
}
