/*
 * Draws each entry of the delete list as a row with a check icon, the alarm's time and its name.
 * The icon follows the entry's chosen flag, so whoever flips that flag must call
 * notifyDataSetChanged for the row to redraw. Rows are recycled through ViewHolder, which caches
 * the three views.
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
import com.zenbevex.alarmclock.free.item.ItemDelete;
import com.zenbevex.alarmclock.free.until.OtherUntil;

import java.util.List;

public class AdapterDelete extends ArrayAdapter<ItemDelete> {
    public AdapterDelete(Context context, int resource, List<ItemDelete> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_delete, parent, false);
            holder = new ViewHolder();
            holder.im = convertView.findViewById(R.id.im_check_delete);
            holder.tvName = convertView.findViewById(R.id.tv_item_name);
            holder.tvTime = convertView.findViewById(R.id.tv_item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the recycled row showing whatever it held before.
        ItemDelete delete = getItem(position);
        if (delete != null) {
            if (delete.isChoose())
                holder.im.setImageResource(R.drawable.ic_checked);
            else holder.im.setImageResource(R.drawable.ic_check);

            // Time and name come from the ItemClock wrapped by the entry; hour and minute each
            // pass through OtherUntil.number and are joined by a colon.
            holder.tvTime.setText(OtherUntil.number(delete.getItemClock().getHour()) + ":" + OtherUntil.number(delete.getItemClock().getMinute()));
            holder.tvName.setText(delete.getItemClock().getName());
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView im;
        TextView tvName, tvTime;
    }
}
