/*
 * Draws each sound as a row with its name and a check icon that is filled only when the entry's
 * chosen flag is set. ActivitySound flips those flags on a tap and calls notifyDataSetChanged,
 * which re-runs getView so the icons follow. Rows are recycled through ViewHolder, which caches
 * both views.
 */
package com.zenbevex.alarmclock.free.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.item.ItemSound;

import java.util.List;

public class AdapterRingtone extends ArrayAdapter<ItemSound> {
    public AdapterRingtone(Context context, int resource, List<ItemSound> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sound, parent, false);
            holder.imChoose = convertView.findViewById(R.id.im_item_choose);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the recycled row showing its previous name and icon.
        ItemSound sound = getItem(position);
        if (sound != null) {
            if (sound.isChoose())
                holder.imChoose.setImageResource(R.drawable.ic_checked);
            else holder.imChoose.setImageResource(R.drawable.ic_check);

            holder.tvName.setText(sound.getName());
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView imChoose;
        private TextView tvName;
    }
}
