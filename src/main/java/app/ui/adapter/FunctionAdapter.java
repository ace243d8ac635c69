/*
 * Lists functions, each with an icon and a text describing the function and its state. setItems
 * and updateItem redraw the list, while setItemsWithoutNotify only swaps it. setHost has to be
 * called before any row with a state icon is drawn, since icon loading uses the host fragment's
 * activity.
 */
package app.ui.adapter;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;

import app.binding.FunctionItemBinding;
import app.drives.ui.ConsoleLogFragment;
import app.resources2.DimenIds;
import app.resources2.LayoutIds;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import sk.valretix.tssmonitoring.model.Units.Function;
import sk.valretix.tssmonitoring.model.Units.State;

public class FunctionAdapter extends BaseAdapter {

    private final String lineSeparator = "\n";
    private List<Function> items = new ArrayList<>();
    /**
     * Set through setHost; requireActivity throws IllegalStateException when the fragment is not
     * attached to an activity as a row binds.
     */
    private ConsoleLogFragment host;

    static class ViewHolder {
        FunctionItemBinding binding;
        ViewHolder(View view) {
            binding = FunctionItemBinding.bind(view);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Function getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Ties a state to the function's resolver by comparing their ids with equals.
     */
    private static boolean matchesStateResolver(Function f, State s) {
        return f.getStateResolver().getId().equals(s.getId());
    }

    /**
     * Always starts with the upper-cased function id. A present actual state with resolver type
     * "action_result" adds that state's id and title. Otherwise a "literal" resolver adds its own
     * id and the title of the first state matching it, and get() throws NoSuchElementException if
     * none matches. Any other case adds nothing more.
     */
    private StringBuilder describeFunction(Function f) {
        StringBuilder descriptionBuilder = new StringBuilder("Function UUID: ");
        descriptionBuilder.append(f.getFunctionId().toUpperCase()).append(lineSeparator);

        if (f.getActualState() != null && f.getStateResolver().getType().equals("action_result")) {
            descriptionBuilder.append("State UUID: ").append(f.getActualState().getId().toUpperCase()).append(lineSeparator);
            descriptionBuilder.append("Title: ").append(f.getActualState().getTitle()).append(lineSeparator);
        } else if (f.getStateResolver().getType().equals("literal")) {
            descriptionBuilder.append("State UUID: ").append(f.getStateResolver().getId().toUpperCase()).append(lineSeparator);
            descriptionBuilder.append("Title: ").append(
                    f.getStates().stream().filter(s -> matchesStateResolver(f, s)).findFirst().get().getTitle()
            ).append(lineSeparator);
        }

        return descriptionBuilder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.ITEM_FUNCTION, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Function f = items.get(position);

        // The icon is loaded only when a state with an icon exists; otherwise the row gets the
        // placeholder of a fresh row, not the icon a recycled row showed before.
        if (f.getActualState() != null && f.getActualState().getIcon() != null)
            GlideToVectorYou.justLoadImage(host.requireActivity(), Uri.parse(f.getActualState().getIcon()), holder.binding.icon);
        else
            holder.binding.icon.setImageResource(DimenIds.moduleIconPlaceholder);

        holder.binding.description.setText(describeFunction(f));

        return convertView;
    }

    public void setItems(List<Function> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setHost(ConsoleLogFragment host) {
        this.host = host;
    }

    /**
     * Swaps the list without redrawing, so rows show the old data until the adapter is notified.
     */
    public void setItemsWithoutNotify(List<Function> items) {
        this.items = items;
    }

    /**
     * Replaces the first item with the same function id inside the current list, so that list must
     * support set. With no match nothing changes, but a redraw still follows.
     */
    public void updateItem(Function function) {
        int index = 0;
        for (Function f : items) {
            if (f.getFunctionId().equals(function.getFunctionId())) {
                items.set(index, function);
                break;
            }
            index++;
        }
        notifyDataSetChanged();
    }
}
