package com.ralvarel.english.data;

import java.io.Serializable;

/**
 * <pre>
 * 단어 데이터 Class
 * </pre>
 */
public class StudyWordData implements Serializable
{
	/**
	 * DB 데이터 ID (Primary Key)
	 */
	private int m_id = 0;
	
	/**
	 * 단어 데이터 ID (AppDatabase WordData Table 참조)
	 */
	private int word_id = 0;
	
	/**
	 * 단어 카테고리 데이터 ID (AppDatabase Category Table 참조)
	 */
	private int category_id = 0;

	/**
	 * Null until setWordData is called. It is not loaded from word_id.
	 */
	private WordData wordData;
	
	/**
	 * @return the m_id
	 */
	public int getID() {
		// This is the row's own key, separate from word_id, which refers to the word table.
		return m_id;
	}

	/**
	 * @param m_id the m_id to set
	 */
	public void setID(int m_id) {
		this.m_id = m_id;
	}

	/**
	 * @return the word_id
	 */
	public int getWordID() {
		return word_id;
	}

	/**
	 * @param word_id the word_id to set
	 */
	public void setWordID(int word_id) {
		this.word_id = word_id;
	}

	/**
	 * @return the category_id
	 */
	public int getCategoryID() {
		return category_id;
	}

	/**
	 * @param category_id the category_id to set
	 */
	public void setCategoryID(int category_id) {
		this.category_id = category_id;
	}


	public WordData getWordData() {
		return wordData;
	}

	public void setWordData(WordData wordData) {
		this.wordData = wordData;
	}
}
