package com.zenbevex.alarmclock.free.item;

/**
 * A ringtone: its raw resource id, its shown name and whether it is the chosen one.
 */
public class ItemSound {
    private int sound;
    private String name;
    private boolean isChoose;

    public ItemSound(int sound, String name) {
        this.sound = sound;
        this.name = name;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public int getSound() {
        return sound;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return isChoose;
    }
}
