/*
 * Declares string action names and integer IDs as constants shared across the app; nothing here
 * reads them.
 */
package com.zenbevex.alarmclock.free.until;

public class MyConst {

    public static final String ACTION_UPDATE = "action_update";
    public static final String ACTION_COUNT = "action_count";

    public static final int ID_NOTIFICATION = 193;
    public static final int ID_SNOOZE = 194;
    public static final int ID_COUNT = 195;

}
