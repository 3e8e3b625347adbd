package com.lantatix.finetranslationsdk.database.data;

/**
 * One translation: source and target language codes, the original text, the translation and,
 * for a single word, its dictionary entries as HTML.
 */
public class FineTransData {
    public String source_lang;
    public String target_lang;
    public String org;
    public String trans;
    public String dic_html;
    public long time;
}
