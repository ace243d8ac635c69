/*
 * Lists a mixed run of centre, group and unit entries. Centre and group entries become header rows
 * showing a name. Unit entries become profile rows with registration, name, speed, fuel, a state
 * text, the driver's surname, a car picture loaded by Glide, bluetooth and works indicators, and
 * text colours chosen from the ignition state. The list is untyped, and each entry's class picks
 * its layout at bind time. getView inflates a new row on every call, so no view state carries over
 * from one bound entry to the next.
 */
package app.ui.adapter;

import app.resources2.DimenIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ColorResources;

import app.binding.ProfileBinding;
import app.binding.GroupItemBinding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import sk.valretix.tssmonitoring.model.Units.Unit;
import sk.valretix.tssmonitoring.model.UserInfo.Group;
import sk.valretix.tssmonitoring.model.UserInfo.MyCenter;

public class UnitListAdapter extends BaseAdapter {

    /**
     * isHeader records which single binding was created; only that one is non-null.
     */
    static class UnitHolder {
        boolean isHeader;
        ProfileBinding unitBinding;
        GroupItemBinding headerBinding;

        UnitHolder(View view, boolean isHeader) {
            this.isHeader = isHeader;
            if (isHeader) {
                headerBinding = GroupItemBinding.bind(view);
            } else {
                unitBinding = ProfileBinding.bind(view);
            }
        }
    }

    /**
     * Raw list whose elements are checked with instanceof at bind time; any class may be present.
     */
    private List items;

    //The Adapter constructor
    public UnitListAdapter() {
        this.items = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, so changes made to it through the caller's reference show on
     * the next refresh.
     */
    public UnitListAdapter(ArrayList items) {
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    //Return items list size
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    //Return the item index
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only centre entries report type 0. Groups and units both report 1, although groups are
        // drawn with the header layout.
        return getItem(position) instanceof MyCenter ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object object = getItem(position);
        UnitHolder holder;
        // convertView is replaced unconditionally, so a recycled view of the other layout is never
        // bound by mistake.
        if ((object instanceof MyCenter || object instanceof Group)) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.group_item, parent, false);
            holder = new UnitHolder(convertView, true);
        } else {
            // Any entry that is neither centre nor group gets the profile layout, but only Unit
            // entries are filled in below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.profile, parent, false);
            holder = new UnitHolder(convertView, false);
        }
        convertView.setTag(holder);

        Resources resources = parent.getContext().getResources();
        if (object instanceof MyCenter) {
            MyCenter myCenter = (MyCenter) object;
            holder.headerBinding.name.setText(myCenter.getFullName());
        } else if (object instanceof Group) {
            Group group = (Group) object;
            holder.headerBinding.name.setText(group.getName());
        } else if (object instanceof Unit){
            Unit unit = (Unit)object;
            // Ignition element type 0, 1 or 4 colours both registration and name. Any other value
            // keeps the freshly inflated layout's colours.
            switch (unit.getIgn().getElementType()) {
                case 0:
                    holder.unitBinding.vehicleRegistration.setTextColor(resources.getColor(ColorResources.colorIgnitionOff));
                    holder.unitBinding.name.setTextColor(resources.getColor(ColorResources.colorIgnitionOff));
                    break;
                case 1:
                    holder.unitBinding.vehicleRegistration.setTextColor(resources.getColor(ColorResources.colorIgnitionStandby));
                    holder.unitBinding.name.setTextColor(resources.getColor(ColorResources.colorIgnitionStandby));
                    break;
                case 4:
                    holder.unitBinding.vehicleRegistration.setTextColor(resources.getColor(ColorResources.colorIgnitionOn));
                    holder.unitBinding.name.setTextColor(resources.getColor(ColorResources.colorIgnitionOn));
                    break;
            }
            holder.unitBinding.vehicleRegistration.setText(unit.getVehicleRegistration());
            holder.unitBinding.name.setText(unit.getName());
            // Example: a speed of 42 prints "42 km/h", and a null speed prints "-".
            if (unit.getGpsSpeed() != null) {
                holder.unitBinding.speed.setText(String.format("%s km/h", unit.getGpsSpeed()));
            } else {
                holder.unitBinding.speed.setText("-");
            }
            if (unit.getFuel() != null) {
                holder.unitBinding.fuel.setText(unit.getFuel());
            } else {
                holder.unitBinding.fuel.setText("-");
            }
            // Type 0 shows the off text, 1 the on text and 4 a dash. Other values keep the
            // layout's default text.
            switch (unit.getBpSet().getElementType()) {
                case 0:
                    holder.unitBinding.bpSet.setText(resources.getText(StringIds.bpSetOff));
                    break;
                case 1:
                    holder.unitBinding.bpSet.setText(resources.getText(StringIds.bpSetOn));
                    break;
                case 4:
                    holder.unitBinding.bpSet.setText("-");
                    break;
            }
            if (unit.getDriver() != null) {
                holder.unitBinding.driver.setText(unit.getDriver().getSurname());
            } else {
                holder.unitBinding.driver.setText("-");
            }
            // The image address is a fixed template filled with the unit's car icon name.
            Glide.with(parent.getContext())
                    .load(String.format("https://www.fleet-tracking.example/img/data/car/templates/%s.png", unit.getCarIcon()))
                    .into(holder.unitBinding.carIcon);
            // A null bluetooth value hides the icon entirely, while true or false picks the on or
            // off image.
            if (unit.getBluetooth() != null) {
                holder.unitBinding.bluetoothIcon.setVisibility(View.VISIBLE);
                if (unit.getBluetooth()) {
                    holder.unitBinding.bluetoothIcon.setImageResource(DimenIds.bluetoothOn);
                } else {
                    holder.unitBinding.bluetoothIcon.setImageResource(DimenIds.bluetoothOff);
                }
            } else {
                holder.unitBinding.bluetoothIcon.setVisibility(View.GONE);
            }
            // Only the visible case is set, which is enough because each row is freshly inflated
            // with the layout's default visibility.
            if (unit.isWorks()) {
                holder.unitBinding.worksIndicator.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

}
