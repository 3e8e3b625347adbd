package com.ralvarel.english.data;

import java.io.Serializable;

/**
 * One tb_category row of db_word: a word set. bit_flag is the bit(s) a word's category mask must
 * hold to belong to it; word_type 0 words, 1 sentences, 2 image words; amount the word count.
 */
public class CategoryData implements Serializable {

    private int m_id = 0;
    private String category = null;
    private int bit_flag = 0;
    private int amount = 0;
    private int word_type = 0;

    public int getID() { return m_id; }
    public void setID(int id) { this.m_id = id; }

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }

    public int getBitFlag() { return bit_flag; }
    public void setBitFlag(int bitFlag) { this.bit_flag = bitFlag; }

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    public int getWordType() { return word_type; }
    public void setWordType(int wordType) { this.word_type = wordType; }
}
