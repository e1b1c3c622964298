/*
 * Binds each alarm in the list to a row showing its time, a sun or moon icon, an on/off switch and
 * a repeat label. getView recycles rows through ViewHolder. The switch reports each toggle to the
 * owner through OnClockResult with the row position, and the owner updates the alarm. Enabled
 * alarms are drawn in darker colors than disabled ones.
 */
package com.zenbevex.alarmclock.free.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.custom.SwitchButton;
import com.zenbevex.alarmclock.free.item.ItemClock;
import com.zenbevex.alarmclock.free.until.OtherUntil;

import java.util.List;

public class AdapterClock extends ArrayAdapter<ItemClock> {
    /**
     * Receives switch toggles; it is called with the adapter position, not with the alarm itself.
     */
    private OnClockResult onClockResult;

    public AdapterClock(Context context, int resource, List<ItemClock> objects, OnClockResult onClockResult) {
        super(context, resource, objects);
        this.onClockResult = onClockResult;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_clock, parent, false);
            holder.imDay = convertView.findViewById(R.id.im_item_clock_day);
            holder.tvTime = convertView.findViewById(R.id.tv_item_clock_time);
            holder.tvDate = convertView.findViewById(R.id.tv_item_clock_day);
            holder.swButton = convertView.findViewById(R.id.sw_item_clock_ena);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ItemClock clock = getItem(position);
        if (clock != null) {
            // The listener is replaced on every bind so that a recycled row reports its current
            // position, not the one it was first built for.
            holder.swButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    onClockResult.onChangeEnable(isChecked, position);
                }
            });

            holder.tvTime.setText(OtherUntil.number(clock.getHour()) + ":" + OtherUntil.number(clock.getMinute()));
            // Hours 6 to 17 get the sun; hour 5, and 18 onward, get the moon.
            if (clock.getHour() > 5 && clock.getHour() < 18)
                holder.imDay.setImageResource(R.drawable.ic_sun);
            else holder.imDay.setImageResource(R.drawable.ic_moon);

            if (clock.isEna()) {
                holder.swButton.setChecked(true, false);
                holder.imDay.setColorFilter(Color.parseColor("#797979"));
                holder.tvTime.setTextColor(Color.parseColor("#212121"));
                holder.tvDate.setTextColor(Color.parseColor("#797979"));
            } else {
                holder.swButton.setChecked(false, false);
                holder.imDay.setColorFilter(Color.parseColor("#d2d2d2"));
                holder.tvTime.setTextColor(Color.parseColor("#a3a3a3"));
                holder.tvDate.setTextColor(Color.parseColor("#d2d2d2"));
            }

            // Alarms without repeat get an empty label, so a recycled row does not keep an old
            // one.
            if (clock.isEnaRepeat()) {

                /**
                 1: SUNDAY
                 2: MONDAY
                 3: TUESDAY
                 4: WEDNESDAY
                 5: THURSDAY
                 6: FRIDAY
                 7: SATURDAY
                 */

                String date = "";
                // The checks assume the days are ascending and distinct, as ActivityRepeat returns
                // them. Seven entries mean every day, and exactly {1, 7} is the weekend. Five
                // entries that neither start at 1 nor end at 7 can only be 2–6, Monday to Friday.
                // Anything else, such as {1, 3}, is listed as day names joined by commas.
                if (clock.getDays().length == 7)
                    holder.tvDate.setText("Every day");
                else if (clock.getDays().length == 2 && clock.getDays()[0] == 1 && clock.getDays()[1] == 7)
                    holder.tvDate.setText("Weekends");
                else if (clock.getDays().length == 5 && clock.getDays()[0] != 1 && clock.getDays()[4] != 7)
                    holder.tvDate.setText("Weekdays");
                else {
                    for (int i = 0; i < clock.getDays().length; i++)
                        if (i == 0)
                            date += OtherUntil.getDay(clock.getDays()[i]);
                        else date += ", " + OtherUntil.getDay(clock.getDays()[i]);
                    holder.tvDate.setText(date);
                }
            } else holder.tvDate.setText("");
        }
        return convertView;
    }

    /**
     * Implemented by the list owner to apply an enable change to the alarm at pos.
     */
    public interface OnClockResult {
        void onChangeEnable(boolean ena, int pos);
    }

    private class ViewHolder {
        TextView tvTime, tvDate;
        SwitchButton swButton;
        ImageView imDay;
    }
}
