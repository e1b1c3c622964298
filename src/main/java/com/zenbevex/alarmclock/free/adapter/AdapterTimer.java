/*
 * Binds a list of ItemTimer laps to rows of the item_timer layout. getView inflates a row only
 * when no recycled view is passed in. It caches the row's three text views in a ViewHolder stored
 * as the view's tag, so recycled rows skip the lookups. Each row then shows a "Lap" label built
 * from the item's position, and the item's start time and timer value, both formatted by
 * OtherUntil.long2String.
 */
package com.zenbevex.alarmclock.free.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.item.ItemTimer;
import com.zenbevex.alarmclock.free.until.OtherUntil;

import java.util.List;

public class AdapterTimer extends ArrayAdapter<ItemTimer> {

    public AdapterTimer(Context context, int resource, List<ItemTimer> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_timer, parent, false);
            holder.tvLap = convertView.findViewById(R.id.tv_lap);
            holder.tvStart = convertView.findViewById(R.id.tv_time_start);
            holder.tvTimer = convertView.findViewById(R.id.tv_timer);
            convertView.setTag(holder);
        } else {
            // A recycled row from this adapter always carries a holder, because every row created
            // above gets its tag set before it is returned.
            holder = (ViewHolder) convertView.getTag();
        }
        ItemTimer item = getItem(position);
        // A null item leaves the recycled row showing whatever texts it held before.
        if (item != null) {
            holder.tvLap.setText("Lap " + OtherUntil.number(item.getPos()));
            holder.tvStart.setText(OtherUntil.long2String(item.getTimeStart()));
            holder.tvTimer.setText(OtherUntil.long2String(item.getTimer()));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvLap;
        TextView tvStart;
        TextView tvTimer;
    }
}
