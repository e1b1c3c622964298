/*
 * Serializable record of one countdown timer: a label, an enabled flag, a full duration, the
 * remaining time and a sound value. ServiceCount takes 1000 off run on each one-second tick while
 * ena is true. When run reaches zero it clears ena and copies time back into run, so time stays
 * the reset value.
 */
package com.zenbevex.alarmclock.free.item;

import java.io.Serializable;

public class ItemCount implements Serializable {
    private String name;
    private boolean ena;
    private long time;
    private long run;
    private int sound;

    public ItemCount(String name, boolean ena, long time, long run, int sound) {
        this.name = name;
        this.ena = ena;
        this.time = time;
        this.run = run;
        this.sound = sound;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEna(boolean ena) {
        this.ena = ena;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setRun(long run) {
        this.run = run;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public String getName() {
        return name;
    }

    public boolean isEna() {
        return ena;
    }

    public long getTime() {
        return time;
    }

    public long getRun() {
        return run;
    }

    public int getSound() {
        return sound;
    }
}
