package app.ui.adapter;

import app.resources2.DimenIds;
import app.resources2.ColorResources;
import app.resources2.LayoutIds;

import app.binding.LineItemBinding;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.drives.ui.VehicleMapFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import sk.valretix.tssmonitoring.model.Units.Line;

/**
 * List adapter for key/value lines; "person" lines with a phone become tappable call buttons
 * handled by the fragment.
 */
public class LineAdapter extends BaseAdapter {

    //ViewHolder class that holds the View attributes
    static class LineHolder {
        LineItemBinding binding;

        LineHolder(View view) {
            binding = LineItemBinding.bind(view);
        }
    }

    private VehicleMapFragment phoneHandler;
    private List<Line> lines = new ArrayList<>();

    //The Adapter constructor
    public LineAdapter(VehicleMapFragment caller) {
        phoneHandler = caller;
    }

    private void callPhone(Line line, View view) {
        // Only reached from the click listener, which is set only when the phone is non-null.
        phoneHandler.requestCall(line.getValueObj().getPhone());
    }

    //Returns the line at the specified position
    @Override
    public Line getItem(int i) {
        return lines.get(i);
    }

    /**
     * Replaces the backing list and redraws; passing null makes getCount throw on the next layout.
     */
    public void setLines(List<Line> lines) {
        this.lines = lines;
        this.notifyDataSetChanged();
    }

    //Return lines list size
    @Override
    public int getCount() {
        return lines.size();
    }

    //Return the line index
    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LineHolder holder;
        if (convertView != null) {
            //Reuse the holder saved in the View Tag
            holder = (LineHolder) convertView.getTag();
        } else {
            //Inflate the view
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.line_item, parent, false);
            //Evaluate and save the holder for this View
            holder = new LineHolder(convertView);
            convertView.setTag(holder);
        }

        //Send info to the holder
        Line line = getItem(position);
        holder.binding.key.setText(line.getKey());
        // Recycled rows keep their old state, so each branch must reset the call icon, background,
        // listener and value colour (to the key's, which stays the layout's). Unknown types fall to
        // default and leave the previous row's value, icon and listener in place.
        switch (line.getType()) {
            case "person":
                if (line.getValueObj().getPhone() != null) {
                    holder.binding.callIcon.setVisibility(View.VISIBLE);
                    holder.binding.value.setTextColor(parent.getResources().getColor(ColorResources.colorBorder));
                    holder.binding.valueContainer.setBackgroundResource(DimenIds.callButtonBackground);
                    holder.binding.valueContainer.setBackgroundTintList(ColorStateList.valueOf(parent.getResources().getColor(ColorResources.colorSuccess)));
                    holder.binding.valueContainer.setOnClickListener(view -> callPhone(line, view));
                } else {
                    // Clearing the background and listener keeps a reused call row from staying
                    // clickable for a person without a phone.
                    holder.binding.callIcon.setVisibility(View.GONE);
                    holder.binding.valueContainer.setBackground(null);
                    holder.binding.valueContainer.setOnClickListener(null);
                    holder.binding.value.setTextColor(holder.binding.key.getTextColors());
                }
                // A null first name prints as empty, giving " Surname"; a null surname prints as
                // the text "null".
                holder.binding.value.setText(String.format("%s %s", Objects.toString(line.getValueObj().getName(), ""), line.getValueObj().getSurname()));
                break;
            case "text":
                holder.binding.callIcon.setVisibility(View.GONE);
                holder.binding.valueContainer.setBackground(null);
                holder.binding.valueContainer.setOnClickListener(null);
                holder.binding.value.setTextColor(holder.binding.key.getTextColors());
                holder.binding.value.setText(line.getValueStr());
                break;
            default:
                break;
        }

        return convertView;
    }
}
