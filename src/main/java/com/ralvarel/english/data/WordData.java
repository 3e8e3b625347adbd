package com.ralvarel.english.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of db_word (tb_word or tb_conversation). memorized holds the memorize column:
 * 0 don't know, 1 memorized, 3 new, 4 known. category is the row's category bitmask;
 * category_id is the tb_category row it was read through. Travels as Gson JSON.
 */
public class WordData implements Serializable {

    public int m_id = 0;
    public int memorized = 3;
    public int correct = 0;

    private String word = null;
    private String mean = null;
    private String phonetics = null;
    private String example_org = null;
    private String example_trans = null;
    private int word_type = 0;
    private int category_id = 0;
    private int category = 0;

    public String getWord() { return word; }
    public void setWord(String word) { this.word = word; }

    /** The meaning column as stored, e.g. "apple, apple tree". */
    public String getRawMean() { return mean; }
    public void setMean(String mean) { this.mean = mean; }

    /**
     * The meanings split at ',', ';' or a line break, trimmed, empties dropped. Null when there
     * is no meaning.
     */
    public String[] getMean() {
        if (TextUtils.isEmpty(mean))
            return null;
        ArrayList<String> list = new ArrayList<String>();
        for (String part : mean.split("[,;\\n]")) {
            String s = part.trim();
            if (s.length() > 0)
                list.add(s);
        }
        return list.toArray(new String[0]);
    }

    /** The first meaning, or the raw meaning ("" if none) when it cannot be split. */
    public String getMeanOne() {
        String[] means = getMean();
        if (means != null && means.length > 0)
            return means[0];
        return mean == null ? "" : mean;
    }

    public String getPhonetics() { return phonetics; }
    public void setPhonetics(String phonetics) { this.phonetics = phonetics; }

    public String getExampleOrg() { return example_org; }
    public void setExampleOrg(String exampleOrg) { this.example_org = exampleOrg; }

    public String getExampleTrans() { return example_trans; }
    public void setExampleTrans(String exampleTrans) { this.example_trans = exampleTrans; }

    /** 0 word, 1 sentence (tb_conversation), 2 image word. */
    public int getWordType() { return word_type; }
    public void setWordType(int wordType) { this.word_type = wordType; }

    public int getCategoryID() { return category_id; }
    public void setCategoryID(int categoryID) { this.category_id = categoryID; }

    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }
}
