package com.lantatix.fineadscreensdk.screen.loader.todo.data;

/**
 * An event read from the device calendar: its title and its start time text (empty when it has none).
 */
public interface CalendarEventBaseData {
    String getTitle();

    String getStartTime();
}
