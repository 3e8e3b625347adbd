/*
 * Pairs a question id with a correctness result; the result is a boxed Boolean, so it can be null
 * as well as true or false.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.model;

public class CommonsenseCorrectModel {
    int id;
    Boolean isCorrect;

    /**
     * Copy constructor that takes both fields from another model; passing null throws a
     * NullPointerException.
     */
    public CommonsenseCorrectModel(CommonsenseCorrectModel correctModel) {
        id = correctModel.id;
        isCorrect = correctModel.isCorrect;
    }

    public CommonsenseCorrectModel(int id, boolean isCorrect) {
        this.id = id;
        this.isCorrect = isCorrect;
    }

    public Boolean getCorrect() {
        return isCorrect;
    }

    public int getId() {
        return id;
    }

    public void setCorrect(Boolean correct) {
        isCorrect = correct;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CommonsenseCorrectModel{" +
                "id=" + id +
                ", isCorrect=" + isCorrect +
                '}';
    }
}
