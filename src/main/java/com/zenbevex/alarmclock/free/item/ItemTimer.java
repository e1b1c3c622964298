/*
 * Immutable value made of an int position and two long values, set once in the constructor and
 * only read through getters.
 */
package com.zenbevex.alarmclock.free.item;

public class ItemTimer {
    private int pos;
    private long timeStart;
    private long timer;

    public ItemTimer(int pos, long timeStart, long timer) {
        this.pos = pos;
        this.timeStart = timeStart;
        this.timer = timer;
    }

    public int getPos() {
        return pos;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public long getTimer() {
        return timer;
    }
}
