/*
 * Shows fuel card purchases from a list held by an AsyncListDiffer that is tied to this adapter
 * and uses Fueling's diff callback. submitList hands the list to the differ, which compares it off
 * the main thread and then dispatches changes to the adapter. The notifyDataSetChanged that
 * follows also redraws every row at once. Counts and binds always read the differ's current list.
 */
package app.ui.adapter;

import app.binding.FuelingItemBinding;
import app.resources2.LayoutIds;
import app.resources2.StringIds;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import sk.valretix.tssmonitoring.model.Fuelings.Fueling;

public class FuelingAdapter extends RecyclerView.Adapter {

    private final AsyncListDiffer<Fueling> differ;

    static class FuelingViewHolder extends RecyclerView.ViewHolder {

        FuelingItemBinding binding;

        public FuelingViewHolder(View itemView) {
            super(itemView);
            binding = FuelingItemBinding.bind(itemView);
        }

        void bind(Fueling fueling) {
            // The row's tag carries the fuel card record id, so code holding only the view can
            // find the record.
            itemView.setTag(fueling.getPkFuelCardsDataId());

            Resources resources = itemView.getContext().getResources();

            binding.date.setText(fueling.getDateTime().format(DateTimeFormatter.ofPattern("d.M.yyyy")));
            binding.quantity.setText(fueling.getQuantity() + " " + fueling.getQuantitysShortcut());
            binding.price.setText(fueling.getPrice() + " " + fueling.getCurrencysShortcut());
            binding.product.setText(fueling.getProductsLangTitle());

            String dayLabel;

            // Today and yesterday are checked against the device's current date; any other date,
            // future ones included, shows the full weekday name in the default locale.
            if(fueling.getDateTime().toLocalDate().equals(LocalDate.now()))
                dayLabel = resources.getString(StringIds.TODAY);
            else if (fueling.getDateTime().toLocalDate().equals(LocalDate.now().minusDays(1)))
                dayLabel = resources.getString(StringIds.YESTERDAY);
            else
                dayLabel = fueling.getDateTime().format(DateTimeFormatter.ofPattern("EEEE"));

            binding.dayLabel.setText(dayLabel);
        }
    }

    public void bindItem(FuelingViewHolder holder, int position) {
        holder.bind(differ.getCurrentList().get(position));
    }

    @Override
    public FuelingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FuelingViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.ITEM_FUELING, parent, false));
    }

    public void submitList(List<Fueling> list) {
        this.differ.submitList(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FuelingViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    /**
     * The differ is built with this adapter so that its list updates are dispatched to it.
     */
    public FuelingAdapter() {
        this.differ = new AsyncListDiffer<>(this, Fueling.DIFF_CALLBACK);
    }

}
