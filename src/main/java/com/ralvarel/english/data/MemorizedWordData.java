package com.ralvarel.english.data;

/**
 * A memorize state (2 all, 4 known, 0 don't know, 1 memorized) and how many words are in it;
 * one row of the word-list filter popup.
 */
public class MemorizedWordData {
    public int memorized = 0;
    public int count = 0;
}
