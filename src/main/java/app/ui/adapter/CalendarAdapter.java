/*
 * Supplies one cell per date for a month grid. update replaces the dates, the shown month and the
 * marked day numbers together, then redraws. getView inflates each cell once and keeps its binding
 * in the view tag. Cells whose date falls outside the shown month are hidden but keep their slot,
 * so the list can be padded with days from neighbouring months.
 */
package app.ui.adapter;

import app.binding.CalendarDayBinding;
import app.resources2.ColorResources;
import app.resources2.DimenIds;
import app.resources2.LayoutIds;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CalendarAdapter extends BaseAdapter {
    private ArrayList<LocalDate> days = new ArrayList<>();
    private YearMonth month = YearMonth.now();
    /**
     * Holds day-of-month numbers, not dates, so a marked 5 marks the fifth of whichever month is
     * shown.
     */
    private Set<Integer> markedDays = new HashSet<>();

    static class ViewHolder {
        CalendarDayBinding binding;

        ViewHolder(View view) {
            binding = CalendarDayBinding.bind(view);
        }
    }

    public CalendarAdapter() {

    }



    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public LocalDate getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.ITEM_CALENDAR_DAY, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }


        Resources resources = parent.getResources();
        LocalDate day = this.getItem(position);

        if(YearMonth.from(day).equals(this.month)) {
            holder.binding.dayNumber.setText(String.valueOf(day.getDayOfMonth()));
            convertView.setVisibility(View.VISIBLE);

            if(day.equals(LocalDate.now()))
                holder.binding.dayNumber.setBackgroundResource(DimenIds.DAY_TODAY_BACKGROUND);
            else {
                holder.binding.dayNumber.setTextColor(resources.getColor(ColorResources.colorBorder));
                // Weekend shading follows the grid column, not the date: positions 5 and 6 of
                // every row of seven count as weekend, e.g. position 12 gives 12 % 7 = 5.
                switch(position % 7) {
                    case 5:
                    case 6:
                        holder.binding.dayNumber.setBackgroundResource(DimenIds.DAY_WEEKEND_BACKGROUND);
                        break;
                    default:
                        holder.binding.dayNumber.setBackgroundResource(DimenIds.DAY_WEEKDAY_BACKGROUND);
                        break;
                }
            }

            // Marker visibility is set either way so a reused cell never keeps another day's
            // marker.
            if(markedDays.contains(day.getDayOfMonth()))
                holder.binding.marker.setVisibility(View.VISIBLE);
            else
                holder.binding.marker.setVisibility(View.INVISIBLE);

        }
        else convertView.setVisibility(View.INVISIBLE);

        return convertView;
    }

    /**
     * The given collections are stored as they are, so later changes by the caller appear at the
     * next redraw.
     */
    public void update(ArrayList<LocalDate> days, YearMonth month, Set<Integer> markedDays) {
        this.days = days;
        this.month = month;
        this.markedDays = markedDays;
        notifyDataSetChanged();
    }
}
