/*
 * Collects stateless static helpers for display and ordering: converting dp to pixels,
 * zero-padding numbers, formatting dates and millisecond durations, building the fixed list of
 * bundled alarm sounds, and sorting alarm and countdown lists in place. The formatters build on
 * number, and getDate builds on getDay, so any change to padding or day labels flows through every
 * formatted string.
 */
package com.zenbevex.alarmclock.free.until;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.item.ItemClock;
import com.zenbevex.alarmclock.free.item.ItemCount;
import com.zenbevex.alarmclock.free.item.ItemSound;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class OtherUntil {

    /**
     * Scales dp by the current display density through TypedValue; the cast truncates, so 3 dp at
     * density 1.5 gives 4.5, which becomes 4 pixels.
     */
    public static int dpToPixel(Context context, int dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Pads single digits with a leading zero for clock-style output: 7 gives "07", while 12 and
     * 123 pass through unchanged.
     */
    public static String number(int value) {
        String s = "";
        if (value < 10) {
            s = "0" + value;
        } else {
            s = value + "";
        }
        return s;
    }

    /**
     * Builds a short label such as "Tue, Mar 5" from DAY_OF_WEEK, the zero-based MONTH (2 is
     * March) and the day of month; a month outside 0 to 11 adds no text.
     */
    public static String getDate(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        String date = getDay(day) + ", ";
        int mon = calendar.get(Calendar.MONTH);
        if (mon == 0) {
            date += "Jan";
        } else if (mon == 1) {
            date += "Feb";
        } else if (mon == 2) {
            date += "Mar";
        } else if (mon == 3) {
            date += "Apr";
        } else if (mon == 4) {
            date += "May";
        } else if (mon == 5) {
            date += "Jun";
        } else if (mon == 6) {
            date += "Jul";
        } else if (mon == 7) {
            date += "Aug";
        } else if (mon == 8) {
            date += "Sep";
        } else if (mon == 9) {
            date += "Oct";
        } else if (mon == 10) {
            date += "Nov";
        } else if (mon == 11) {
            date += "Dec";
        }
        // The day of month is appended without padding, so the 5th stays "5" rather than "05".
        date += " " + calendar.get(Calendar.DATE);
        return date;
    }

    // Formats milliseconds as mm:ss.cc
    public static String long2String(long millis) {
        // Minutes wrap at 60, so whole hours are dropped: 3723456 ms gives 62 % 60 = 2 minutes, 3
        // seconds and 45 hundredths, which formats as "02:03.45".
        int minutes = (int) ((millis / 60000) % 60);
        int seconds = (int) ((millis / 1000) % 60);
        int hundredths = (int) ((millis % 1000) / 10);
        return number(minutes) + ":" + number(seconds) + "." + number(hundredths);
    }

    // Formats milliseconds as hh:mm:ss
    public static String long2Count(long millis) {
        // Hours are not wrapped, so durations past a day keep counting: 90061000 ms gives 25
        // hours, 1 minute and 1 second, which formats as "25:01:01".
        int hours = (int) (millis / 3600000);
        int minutes = (int) ((millis / 60000) % 60);
        int seconds = (int) ((millis / 1000) % 60);

        return number(hours) + ":" + number(minutes) + ":" + number(seconds);
    }


    /**
     * Returns a new list on every call, pairing each raw sound resource with its name in a fixed
     * order of 23 entries.
     */
    public static ArrayList<ItemSound> arrSound() {
        ArrayList<ItemSound> arr = new ArrayList<>();
        arr.add(new ItemSound(R.raw.bells, "bells"));
        arr.add(new ItemSound(R.raw.digital, "digital"));
        arr.add(new ItemSound(R.raw.electro, "electro"));
        arr.add(new ItemSound(R.raw.fallbackring, "fallbackring"));
        arr.add(new ItemSound(R.raw.fireplace_noise, "fireplace_noise"));
        arr.add(new ItemSound(R.raw.future, "future"));
        arr.add(new ItemSound(R.raw.get_funky, "get_funky"));
        arr.add(new ItemSound(R.raw.good_morning, "good_morning"));
        arr.add(new ItemSound(R.raw.loud1, "loud1"));
        arr.add(new ItemSound(R.raw.loud2, "loud2"));
        arr.add(new ItemSound(R.raw.loud3, "loud3"));
        arr.add(new ItemSound(R.raw.loud4, "loud4"));
        arr.add(new ItemSound(R.raw.loud5, "loud5"));
        arr.add(new ItemSound(R.raw.loud6, "loud6"));
        arr.add(new ItemSound(R.raw.loud7, "loud7"));
        arr.add(new ItemSound(R.raw.loud8, "loud8"));
        arr.add(new ItemSound(R.raw.mellow, "mellow"));
        arr.add(new ItemSound(R.raw.mountain, "mountain"));
        arr.add(new ItemSound(R.raw.noise, "noise"));
        arr.add(new ItemSound(R.raw.ocean_noise, "ocean_noise"));
        arr.add(new ItemSound(R.raw.old_alarm_clock, "old_alarm_clock"));
        arr.add(new ItemSound(R.raw.rain_noise, "rain_noise"));
        arr.add(new ItemSound(R.raw.zxing_beep, "zxing_beep"));
        return arr;
    }

    /**
     * Orders alarms ascending by minutes since midnight, in place: 7:30 (450) comes before 8:05
     * (485), and because Collections.sort is stable, equal times keep their prior order.
     */
    public static void sortArrClock(ArrayList<ItemClock> arr) {
        Collections.sort(arr, new Comparator<ItemClock>() {
            @Override
            public int compare(ItemClock t0, ItemClock t1) {
                int time0 = t0.getHour() * 60 + t0.getMinute();
                int time1 = t1.getHour() * 60 + t1.getMinute();
                if (time0 < time1) {
                    return -1;
                } else {
                    return time0 == time1 ? 0 : 1;
                }
            }
        });
    }

    /**
     * Orders countdown items ascending by getTime, in place; items with equal times keep their
     * prior order.
     */
    public static void sortArrCount(ArrayList<ItemCount> arr) {
        Collections.sort(arr, new Comparator<ItemCount>() {
            @Override
            public int compare(ItemCount t0, ItemCount t1) {
                if (t0.getTime() < t1.getTime()) {
                    return -1;
                } else {
                    return t0.getTime() == t1.getTime() ? 0 : 1;
                }
            }
        });
    }

    /**
     * Maps a Calendar day-of-week constant to a three-letter label; any value outside those seven
     * constants returns an empty string.
     */
    public static String getDay(int number) {
        String day = "";
        if (Calendar.MONDAY == number) {
            day = "Mon";
        } else if (Calendar.TUESDAY == number) {
            day = "Tue";
        } else if (Calendar.WEDNESDAY == number) {
            day = "Wed";
        } else if (Calendar.THURSDAY == number) {
            day = "Thu";
        } else if (Calendar.FRIDAY == number) {
            day = "Fri";
        } else if (Calendar.SATURDAY == number) {
            day = "Sat";
        } else if (Calendar.SUNDAY == number) {
            day = "Sun";
        }
        return day;
    }


}
