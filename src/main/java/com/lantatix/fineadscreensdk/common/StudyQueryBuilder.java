/*
 * Builds the tail of a SQLite query, from the JOIN clauses onward, so the caller must supply the
 * SELECT and FROM part for the table. The query picks up to 10 random rows of that table whose id
 * has no tb_study row with isCorrect = 1. The three builders differ in how rows are chosen: by
 * bookmark, by category, or by presence in tb_list. With isContainYoutube set, each also requires
 * a non-empty explain column.
 */
package com.lantatix.fineadscreensdk.common;

public class StudyQueryBuilder {

    public static String getStudyForBookmarkQuery(String tableName, boolean isContainYoutube) {
        StringBuilder builder = new StringBuilder();
        // The inner join on tb_bookmark plus isBookmark = 1 keeps only bookmarked rows; when
        // isContainYoutube is false a bare newline replaces the explain test, so WHERE runs
        // straight into the bookmark condition.
        builder    .append("JOIN tb_bookmark ON ").append(tableName).append(".id = ").append("tb_bookmark").append(".id")
                .append("\n")
                .append("LEFT JOIN ").append("tb_study").append(" ON ").append(tableName).append(".id = ").append("tb_study").append(".id")
                .append("\n")
                .append("WHERE")
                .append("\n")
                .append(isContainYoutube ? "ifnull(length(explain), 0) != 0" + "\n" + "AND" + "\n" : "\n")
                .append("tb_bookmark").append(".isBookmark = 1") // 책갈피가 된 데이터만
                .append("\n")
                .append("AND")
                .append("\n")
                .append(tableName).append(".id NOT IN").append("\n")
                .append("(SELECT ").append("tb_study").append(".id FROM ").append("tb_study").append(" WHERE ")
                .append("tb_study").append(".isCorrect = 1").append(")" + "\n" + "ORDER BY RANDOM()"+ "\n" + "LIMIT ").append(10)
                .append("\n");
        return builder.toString();
    }

    public static String getStudyForCategoryQuery(String tableName, int category, boolean isContainYoutube) {
        StringBuilder builder = new StringBuilder();
        builder    .append("LEFT JOIN ").append("tb_study").append(" ON ").append(tableName).append(".id = ").append("tb_study").append(".id")
                .append("\n")
                .append(category != 10000 ? "WHERE " + tableName + ".category = " + category + "\n" : "WHERE " + "tb_study" + ".isCorrect = 0" + "\n")
                .append("AND")
                .append("\n")
                .append(isContainYoutube ? "ifnull(length(explain), 0) != 0" + "\n" + "AND" + "\n" : "\n")
                .append(tableName).append(".id NOT IN").append("\n")
                .append("(SELECT ").append("tb_study").append(".id FROM ").append("tb_study").append(" WHERE ")
                .append("tb_study").append(".isCorrect = 1").append(")" + "\n" + "ORDER BY RANDOM()"+ "\n" + "LIMIT ").append(10)
                .append("\n");
        return builder.toString();
    }

    public static String getStudyQuery(String tableName, boolean isContainYoutube) {
        StringBuilder builder = new StringBuilder();

        // For tableName tb_word and isContainYoutube false the result reads JOIN tb_list ON
        // tb_word.id = tb_list.id, LEFT JOIN tb_study ON tb_word.id = tb_study.id, WHERE,
        // tb_word.id NOT IN (SELECT tb_study.id FROM tb_study WHERE tb_study.isCorrect = 1), ORDER
        // BY RANDOM(), LIMIT 10, each on its own line.
        builder    .append("JOIN tb_list ON ").append(tableName).append(".id = ").append("tb_list").append(".id")
                .append("\n")
                .append("LEFT JOIN ").append("tb_study").append(" ON ").append(tableName).append(".id = ").append("tb_study").append(".id")
                .append("\n")
                .append("WHERE")
                .append("\n")
                .append(isContainYoutube ? "ifnull(length(explain), 0) != 0" + "\n" + "AND" + "\n" : "\n")
                .append(tableName).append(".id NOT IN").append("\n")
                .append("(SELECT ").append("tb_study").append(".id FROM ").append("tb_study").append(" WHERE ")
                .append("tb_study").append(".isCorrect = 1").append(")" + "\n" + "ORDER BY" + "\n" + "RANDOM()"+ "\n" + "LIMIT ").append(10)
                .append("\n");
        return builder.toString();
    }

}
