/*
 * Holds an alarm's settings in plain mutable fields, each with a getter and a setter. The
 * constructor takes every field except snooze, which keeps its default until setSnooze is called.
 */
package com.zenbevex.alarmclock.free.item;

import java.io.Serializable;

/**
 * One alarm. Serializable so it can travel as the "data" and "alarm" extras; ShareUntil stores it
 * through Gson. days holds Calendar.DAY_OF_WEEK codes and sound a raw resource id. snooze is in
 * minutes and starts at 5, the default ShareUntil.getSnooze gives.
 */
public class ItemClock implements Serializable {
    private int hour;
    private int minute;
    /**
     * The constructor and setDays keep the caller's array itself, so later changes to that array
     * change this alarm.
     */
    private int[] days;
    private boolean ena;
    /**
     * This flag is separate from days. The editor can return all seven codes with enaRepeat false
     * when no repeat day was chosen.
     */
    private boolean enaRepeat;
    private boolean vibrate;
    private String name;
    private int sound;
    private int snooze = 5;

    /**
     * The argument order differs from the field order, with enaRepeat last after sound. So
     * Device.alarm's call new ItemClock(h, m, new int[0], ena, true, "", R.raw.bells, false) gives
     * vibrate true and enaRepeat false.
     */
    public ItemClock(int hour, int minute, int[] days, boolean ena, boolean vibrate, String name, int sound, boolean enaRepeat) {
        this.hour = hour;
        this.minute = minute;
        this.days = days;
        this.ena = ena;
        this.vibrate = vibrate;
        this.name = name;
        this.sound = sound;
        this.enaRepeat = enaRepeat;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setDays(int[] days) {
        this.days = days;
    }

    public void setEna(boolean ena) {
        this.ena = ena;
    }

    public void setEnaRepeat(boolean enaRepeat) {
        this.enaRepeat = enaRepeat;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    /**
     * No range check happens here. In the edit test the picker moves the value by one whole
     * minute, from 5 to 6.
     */
    public void setSnooze(int snooze) {
        this.snooze = snooze;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int[] getDays() {
        return days;
    }

    public boolean isEna() {
        return ena;
    }

    public boolean isEnaRepeat() {
        return enaRepeat;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public String getName() {
        return name;
    }

    public int getSound() {
        return sound;
    }

    public int getSnooze() {
        return snooze;
    }
}
