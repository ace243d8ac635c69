package app.ui.adapter;

import app.resources2.LayoutIds;

import app.binding.DriveTypeItemBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import sk.valretix.tssmonitoring.model.DriveTypes.DriveType;

/**
 * List adapter showing one title row per drive type, reusing row views through a holder kept in
 * the view tag.
 */
public class DriveTypeAdapter extends BaseAdapter {

    static class DriveTypeHolder {
        DriveTypeItemBinding binding;

        DriveTypeHolder(View view) {
            binding = DriveTypeItemBinding.bind(view);
        }
    }

    private List<DriveType> driveTypes;

    //The Adapter constructor
    public DriveTypeAdapter(List<DriveType> driveTypes) {
        // The list is kept by reference, not copied, so later changes to it show only after the
        // owner refreshes the list view.
        this.driveTypes = driveTypes;
    }

    //Returns the drive type at the specified position
    @Override
    public DriveType getItem(int i) {
        return driveTypes.get(i);
    }

    //Return drive types list size
    @Override
    public int getCount() {
        return driveTypes.size();
    }

    //Return the position as the item id
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DriveTypeHolder holder;
        if (convertView != null) {
            //Reuse the holder saved in the View Tag
            holder = (DriveTypeHolder) convertView.getTag();
        } else {
            //Inflate the view
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.drive_type_item, parent, false);
            //Evaluate and save the holder for this View
            holder = new DriveTypeHolder(convertView);
            // The tag is what lets a recycled row skip inflating and binding again; every row this
            // adapter builds carries a DriveTypeHolder.
            convertView.setTag(holder);
        }

        //Send info to the holder
        holder.binding.title.setText(driveTypes.get(position).getTitle());

        return convertView;
    }
}
