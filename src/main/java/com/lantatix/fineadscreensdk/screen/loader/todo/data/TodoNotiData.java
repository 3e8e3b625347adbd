package com.lantatix.fineadscreensdk.screen.loader.todo.data;

/**
 * One todo as the status-bar notification and the widget show it: a title line and a content line.
 */
public class TodoNotiData {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
