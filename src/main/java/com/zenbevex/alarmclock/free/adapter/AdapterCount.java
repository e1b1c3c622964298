/*
 * Feeds the timer list of a RecyclerView, one row per ItemCount. Each row shows the label, the run
 * value formatted by OtherUntil.long2Count, and the Start, Pause or Resume, and Reset controls.
 * Every tap goes to the owner through OnItemCountResult with the row's layout position. The
 * adapter changes no timer itself, so the owner must update the item and notify the adapter to
 * redraw.
 */
package com.zenbevex.alarmclock.free.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.item.ItemCount;
import com.zenbevex.alarmclock.free.until.OtherUntil;

import java.util.ArrayList;

public class AdapterCount extends RecyclerView.Adapter<AdapterCount.ViewHolder> {

    private OnItemCountResult onItemCountResult;
    private Context context;
    private ArrayList<ItemCount> arrCount;

    public AdapterCount(Context context, ArrayList<ItemCount> arrCount, OnItemCountResult onItemCountResult) {
        this.context = context;
        this.arrCount = arrCount;
        this.onItemCountResult = onItemCountResult;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_count, parent, false);
        return new ViewHolder(view, onItemCountResult);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String content = arrCount.get(position).getName();
        // An empty name shows the placeholder instead of a blank label.
        if (content.isEmpty())
            content = "Timer label";
        holder.tvName.setText(content);
        holder.tvCount.setText(OtherUntil.long2Count(arrCount.get(position).getRun()));

        // A run value that differs from the time value marks a timer that has been started, so
        // Pause and Reset replace Start; Pause reads Resume when isEna is false. Start is hidden
        // with INVISIBLE and keeps its space, while Pause and Reset use GONE in the other branch
        // and take none.
        if (arrCount.get(position).getRun() != arrCount.get(position).getTime()) {
            holder.tvStart.setVisibility(View.INVISIBLE);
            holder.tvPause.setVisibility(View.VISIBLE);
            holder.tvReset.setVisibility(View.VISIBLE);
            if (arrCount.get(position).isEna()) holder.tvPause.setText("Pause");
            else holder.tvPause.setText("Resume");
        } else {
            holder.tvStart.setVisibility(View.VISIBLE);
            holder.tvPause.setVisibility(View.GONE);
            holder.tvReset.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrCount.size();
    }

    /**
     * Built once per created view and reused across positions, so clicks read getLayoutPosition at
     * tap time instead of a stored index.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName, tvCount, tvStart, tvReset, tvPause;
        private OnItemCountResult onItemCountResult;

        ViewHolder(View itemView, OnItemCountResult onItemCountResult) {
            super(itemView);
            this.onItemCountResult = onItemCountResult;
            tvName = itemView.findViewById(R.id.tv_item_label);
            tvCount = itemView.findViewById(R.id.tv_item_count);
            tvPause = itemView.findViewById(R.id.tv_item_pause);
            tvReset = itemView.findViewById(R.id.tv_item_reset);
            tvStart = itemView.findViewById(R.id.tv_item_start);
            itemView.findViewById(R.id.im_item_edit).setOnClickListener(this);
            itemView.findViewById(R.id.im_item_music).setOnClickListener(this);
            itemView.findViewById(R.id.im_item_delete).setOnClickListener(this);
            tvStart.setOnClickListener(this);
            tvReset.setOnClickListener(this);
            tvPause.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.im_item_music:
                    onItemCountResult.onMusic(getLayoutPosition());
                    break;
                case R.id.im_item_edit:
                    onItemCountResult.onEdit(getLayoutPosition());
                    break;
                case R.id.im_item_delete:
                    onItemCountResult.onDelete(getLayoutPosition());
                    break;
                // Start, Pause and Reset all land here, and the owner tells them apart by the view
                // id passed along.
                default:
                    onItemCountResult.onAction(getLayoutPosition(), v.getId());
                    break;
            }
        }
    }

    /**
     * Implemented by the timer list owner; every method takes the tapped row's position.
     */
    public interface OnItemCountResult {
        void onMusic(int pos);

        void onEdit(int pos);

        void onDelete(int pos);

        void onAction(int pos, int id);
    }
}
