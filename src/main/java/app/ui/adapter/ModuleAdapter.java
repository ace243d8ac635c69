/*
 * Feeds module rows to a list view, each showing a module's title and an icon that Glide fetches
 * from the module's icon reference, with a bundled placeholder used when no icon is given or the
 * load fails. The connection state from the app object is read on every count and item request.
 * While that state is not "online", getCount reports at most one row and getItem returns the last
 * module for any position, so only that module can appear. Hidden modules still get a row, but it
 * is set to GONE.
 */
package app.ui.adapter;

import app.resources2.DimenIds;
import app.resources2.LayoutIds;

import app.binding.ModuleItemBinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.UserInfo.Module;

public class ModuleAdapter extends BaseAdapter {

    /**
     * Keeps the bound views of an inflated row in the row's tag, so binding runs once per inflated
     * view rather than on every scroll.
     */
    static class ModuleHolder {
        ModuleItemBinding binding;

        ModuleHolder(View view) {
            binding = ModuleItemBinding.bind(view);
        }
    }

    /**
     * Its connection state decides both the row count and which module a position maps to, so the
     * rows shown can change with no new list being set.
     */
    private BaseApp app;
    private List<Module> modules;

    //The Adapter constructor
    public ModuleAdapter(BaseApp app) {
        this.app = app;
    }

    /**
     * Glide loads the module's icon into the row image. If that load fails, the listener posts a
     * second Glide load of the placeholder onto the image view's message queue, so it runs after
     * Glide has finished handling the failed request.
     */
    private void loadIcon(@NonNull final ViewGroup parent, @NonNull Module module, ModuleHolder holder) {
        Glide.with(parent.getContext()).
                load(module.getIcon())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                        //Fall back to the default icon
                        holder.binding.icon.post(() -> Glide.with(parent.getContext()).
                                load(DimenIds.moduleIconPlaceholder)
                                .into(holder.binding.icon));
                        // Returning false lets Glide carry on with its own failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves Glide to place the loaded drawable into the image
                        // view as usual.
                        return false;
                    }
                })
                .into(holder.binding.icon);
    }

    //Returns the module at the specified position, or the last one when not online
    @Override
    public Module getItem(int i) {
        // Example: offline with modules A, B and C, getCount is 1 and getItem(0) returns C.
        if (app.getConnection().getState().equals("online")) {
            return modules.get(i);
        } else {
            return modules.get(modules.size() - 1);
        }
    }

    /**
     * Only stores the list and does not notify observers, so visible rows change only when the
     * list view next asks this adapter again.
     */
    public void setModules(List<Module> modules) {
        this.modules = modules;
    }

    //Return modules list size, or at most 1 when not online
    @Override
    public int getCount() {
        // A null or empty list reports no row, so getItem is never asked for a missing module.
        if (app.getConnection().getState().equals("online")
                && (modules != null)) {
            return modules.size();
        } else {
            // A null or empty list gives 0. Otherwise the result is 1, matching the single module
            // that getItem returns while offline.
            return modules == null ? 0 : Math.min(1, modules.size());
        }
    }

    //Return the module index
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The module is read before inflation because getItem may map this position to the last
        // module.
        Module module = getItem(position);

        ModuleHolder holder;
        if (convertView != null) {
            //Reuse the holder saved in the View Tag
            holder = (ModuleHolder) convertView.getTag();
        } else {
            //Inflate the view
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.module_item, parent, false);
            //Evaluate and save the holder for this View
            holder = new ModuleHolder(convertView);
            convertView.setTag(holder);
        }

        //Send info to the holder
        holder.binding.title.setText(module.getTitle());

        // Both branches pick the icon by the same rule, so a URL being present or absent does not
        // change it. A non-empty icon reference goes through Glide, and a null or empty one gets
        // the placeholder drawable directly.
        if (module.getUrl() != null) {
            if ((module.getIcon() != null) && !module.getIcon().isEmpty()) {
                loadIcon(parent, module, holder);
            } else {
                holder.binding.icon.setImageDrawable(ResourcesCompat.getDrawable(parent.getResources(), DimenIds.moduleIconPlaceholder, null));
            }
        } else {
            if ((module.getIcon() != null) && !module.getIcon().isEmpty()) {
                loadIcon(parent, module, holder);
            } else {
                holder.binding.icon.setImageDrawable(ResourcesCompat.getDrawable(parent.getResources(), DimenIds.moduleIconPlaceholder, null));
            }
        }

        // VISIBLE must be set explicitly because a recycled row may still be GONE from a hidden
        // module it showed before.
        if (module.isHidden()) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
