/*
 * Shows console log entries as one coloured text line each. addLog only appends to the public
 * list, so the view redraws only once notifyDataSetChanged is called. getView builds each line
 * from the elapsed time, a level tag and the message, then colours it by level.
 */
package app.ui.adapter;

import app.binding.ConsoleLogItemBinding;
import app.resources2.LayoutIds;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import sk.valretix.tssmonitoring.model.Requests.Logs.ConsoleLog;

public class ConsoleLogAdapter extends BaseAdapter {

    public List<ConsoleLog> items = new ArrayList<>();
    private final String separator = " ";

    static class ViewHolder {
        ConsoleLogItemBinding binding;
        ViewHolder(View view) {
            binding = ConsoleLogItemBinding.bind(view);
        }
    }
    public ConsoleLogAdapter() {}

    /**
     * Drops the milliseconds, splits the rest into seconds, minutes and hours modulo 24, and adds
     * one to the hour; e.g. 3 725 000 ms is 3725 s, giving 5 s, 2 min and hour 1 + 1, so
     * "2:02:05".
     */
    private String formatElapsed(long millis) {
        millis /= 1000;

        long seconds = millis % 60; // remainder = second
        long minutes = (millis / 60) % 60; // remainder = minute
        long hours = (millis / (60 * 60)) % 24 + 1; // remainder = hour

        return String.format("%d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Produces "time level message " with single spaces. Levels 1 and 2 get "I:" and level 3 gets
     * "E:"; any other level gets no tag but still its separator.
     */
    private StringBuilder formatLog(ConsoleLog target) {
        StringBuilder builder = new StringBuilder();

        builder.append(formatElapsed(target.getTime())).append(separator);

        try {
            switch ((int) target.getLevel()) {
                case 1:
                case 2:
                    builder.append("I:");
                    break;
                case 3:
                    builder.append("E:");
                    break;
            }
        }
        finally {
            builder.append(separator);
        }
        builder.append(target.getMessage()).append(separator);

        return builder;
    }

    public void addLog(ConsoleLog log) {
        this.items.add(log);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ConsoleLog getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.ITEM_CONSOLE_LOG, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ConsoleLog target = items.get(position);

        holder.binding.message.setText(formatLog(target));

        // Level 2 is blue, level 3 red and every other level black; each branch sets a colour so a
        // reused row drops its previous one.
        switch ((int) target.getLevel()) {
            case 2:
                holder.binding.message.setTextColor(Color.parseColor("#007AC0"));
                break;
            case 3:
                holder.binding.message.setTextColor(Color.parseColor("#FF0000"));
                break;
            default:
                holder.binding.message.setTextColor(Color.parseColor("#000000"));
                break;
        }
        return convertView;
    }
}
