/*
 * Persists app settings and lists in one private SharedPreferences file, each value under its own
 * fixed key. The lists and the snoozed alarm are stored as Gson JSON strings and parsed back with
 * TypeToken types. Each getter falls back to a default when its key is absent, and the JSON
 * getters return null rather than an empty list.
 */
package com.zenbevex.alarmclock.free.until;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbevex.alarmclock.free.item.ItemClock;
import com.zenbevex.alarmclock.free.item.ItemCount;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ShareUntil {

    private SharedPreferences preferences;

    public ShareUntil(Context context) {
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public void putPage(int page) {
        // apply() writes to disk asynchronously, so the call returns before the value is saved,
        // but later reads through the same preferences already see the new value.
        preferences.edit().putInt("page", page).apply();
    }

    public int getPage() {
        return preferences.getInt("page", 0);
    }

    public void putRated(boolean rated) {
        preferences.edit().putBoolean("rated", rated).apply();
    }

    public boolean isRated() {
        return preferences.getBoolean("rated", false);
    }

    public void putArrClock(ArrayList<ItemClock> arr) {
        String json = new Gson().toJson(arr);
        preferences.edit().putString("arr_clock", json).apply();
    }

    public ArrayList<ItemClock> getArrClock() {
        String json = preferences.getString("arr_clock", "");
        // An absent key yields null, not an empty list, so callers must handle null before
        // iterating.
        if(json.isEmpty()){
            return null;
        } else {
            Type type = new TypeToken<ArrayList<ItemClock>>() {}.getType();
            return new Gson().fromJson(json, type);
        }
    }

    public void putArrCount(ArrayList<ItemCount> arr) {
        String json = new Gson().toJson(arr);
        preferences.edit().putString("arr_count", json).apply();
    }

    public ArrayList<ItemCount> getArrCount() {
        String json = preferences.getString("arr_count", "");
        if (json.isEmpty()) {
            return null;
        } else {
            Type type = new TypeToken<ArrayList<ItemCount>>() {}.getType();
            return new Gson().fromJson(json, type);
        }
    }

    public void putSnooze(int snooze) {
        preferences.edit().putInt("snooze", snooze).apply();
    }

    public int getSnooze() {
        // Defaults to 5 when no snooze value has been stored.
        return preferences.getInt("snooze", 5);
    }

    public void putItemSnooze(ItemClock item) {
        String json = new Gson().toJson(item);
        // The key "putItemSnooze" must match the one read in getItemSnooze.
        preferences.edit().putString("putItemSnooze", json).apply();
    }

    public ItemClock getItemSnooze() {
        String json = preferences.getString("putItemSnooze", "");
        if (json.isEmpty()) {
            return null;
        } else {
            Type type = new TypeToken<ItemClock>() {}.getType();
            return new Gson().fromJson(json, type);
        }
    }

}
