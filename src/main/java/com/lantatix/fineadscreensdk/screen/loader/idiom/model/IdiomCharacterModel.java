package com.lantatix.fineadscreensdk.screen.loader.idiom.model;

/**
 * One character of an idiom: its Hangul sound, the Chinese character and the character's meaning.
 */
public class IdiomCharacterModel {
    private String sound;
    private String chinese;
    private String means;

    public IdiomCharacterModel(String sound, String chinese, String means) {
        this.sound = sound;
        this.chinese = chinese;
        this.means = means;
    }

    public IdiomCharacterModel(IdiomCharacterModel other) {
        this(other.sound, other.chinese, other.means);
    }

    public String getSound() {
        return sound;
    }

    public String getChinese() {
        return chinese;
    }

    public String getMeans() {
        return means;
    }
}
