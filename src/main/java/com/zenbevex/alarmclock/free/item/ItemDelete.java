/*
 * Pairs an alarm with a selection flag; the alarm is fixed at construction and only the flag can
 * change afterwards.
 */
package com.zenbevex.alarmclock.free.item;

public class ItemDelete {
    private ItemClock itemClock;
    private boolean isChoose;

    public ItemDelete(ItemClock itemClock, boolean isChoose) {
        this.itemClock = itemClock;
        this.isChoose = isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public ItemClock getItemClock() {
        return itemClock;
    }

    public boolean isChoose() {
        return isChoose;
    }
}
