/*
 * Gives RecyclerView items click callbacks that carry adapter positions. from returns the single
 * binder stored in the view's tag, creating it if absent. The binder watches children as they
 * attach to the window and installs a shared click handler on each one while a listener is set.
 */
package app.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableIds;

public class RecyclerClickBinder {

    public interface ItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    public interface BindingMarker {
    }

    private final RecyclerView recyclerView;

    private RecyclerClickBinder(RecyclerView view) {
        recyclerView = view;
        recyclerView.setTag(DrawableIds.recyclerClickBinder, this);
        // Children already attached at this point get no click handler until they are reattached.
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    private ItemClickListener itemClickListener;

    private View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition may return RecyclerView.NO_POSITION while the adapter has
                // pending updates.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private View.OnLongClickListener longClickHandler = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A child that attaches while no listener is set keeps no handler, even if a listener
            // is set later, until it reattaches.
            if (itemClickListener != null) {
                view.setOnClickListener(clickHandler);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }

    };

    public static RecyclerClickBinder from(RecyclerView view) {
        // The tag keeps a single binder per RecyclerView, so repeated calls share the same
        // listener state.
        RecyclerClickBinder binding = (RecyclerClickBinder) view.getTag(DrawableIds.recyclerClickBinder);
        if (binding == null) {
            binding = new RecyclerClickBinder(view);
        }
        return binding;
    }

    public RecyclerClickBinder setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }
}
