/*
 * Shows the user's centres and groups as one flat list, read from the app's user info when the
 * adapter is built. getView checks each item's runtime type and draws centres and groups alike:
 * the name, a start margin of 50 pixels per hierarchy level, and a grey background lightened by 10
 * percent per level. Disabled entries keep their slot but are hidden.
 */
package app.ui.adapter;

import app.binding.CenterGroupItemBinding;
import app.resources2.LayoutIds;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.UserInfo.Group;
import sk.valretix.tssmonitoring.model.UserInfo.MyCenter;

public class CenterGroupAdapter extends BaseAdapter {
    static class ViewHolder {
        CenterGroupItemBinding binding;
        ViewHolder(View view) {
            binding = CenterGroupItemBinding.bind(view);
        }
    }
    /**
     * Untyped because it mixes centre and group objects; items of any other type get no fields
     * set.
     */
    final private List items;

    public CenterGroupAdapter (BaseApp app) {
        this.items = app.getUserInfo().getCenterAndGroups();
    }

    /**
     * Does nothing when the parent layout gives no margin parameters; otherwise the relayout
     * applies the new margins.
     */
    private void applyMargins(View view, int start, int top, int end, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(start, top, end, bottom);
            view.requestLayout();
        }
    }

    /**
     * Multiplies each RGB channel by the factor, rounds and caps at 255, keeping alpha; e.g.
     * channel 0xab (171) at level 2, factor 1.2, becomes 205.
     */
    public int scaleColor(int color, float factor) {
        int alpha = Color.alpha(color);
        int red   = Math.round(Color.red(color) * factor);
        int green = Math.round(Color.green(color) * factor);
        int blue  = Math.round(Color.blue(color) * factor);

        return Color.argb(alpha, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null)
            holder = (ViewHolder) convertView.getTag();
        else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.ITEM_CENTER_GROUP, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        if (getItem(position) instanceof MyCenter) {
            MyCenter center = (MyCenter) getItem(position);

            holder.binding.name.setText(center.getName());
            // Level 3 gives a start margin of 150 px, with an end margin of 50 px at every level.
            applyMargins(holder.binding.container, center.getHierarchyNumber() * 50,0,50,0);
            // INVISIBLE rather than GONE, so hidden entries still take up their row height.
            if (center.isEnabled()) holder.binding.container.setVisibility(View.VISIBLE);
            else holder.binding.container.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(scaleColor(0xffababab, 1 + center.getHierarchyNumber() * 0.1f));
        } else if (getItem(position) instanceof Group) {
            Group group = (Group) getItem(position);

            holder.binding.name.setText(group.getName());
            applyMargins(holder.binding.container, group.getHierarchyNumber() * 50,0,50,0);
            if (group.isEnabled()) holder.binding.container.setVisibility(View.VISIBLE);
            else holder.binding.container.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(scaleColor(0xffababab, 1 + group.getHierarchyNumber() * 0.1f));
        }
        return convertView;
    }
}
