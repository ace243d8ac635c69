/*
 * Supplies the pages of a ViewPager2. Position 0 gets a unit list fragment and every other
 * position gets a map fragment. Each created fragment is appended to a list in creation order.
 * setData stores new units and a page count, then calls notifyDataSetChanged. getItemId later
 * pushes the stored units into the fragment found at that list index.
 */
package app.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import sk.valretix.tssmonitoring.fragments.SpotlightFragment;
import sk.valretix.tssmonitoring.fragments.main.MainMapFragment;
import sk.valretix.tssmonitoring.fragments.main.UnitListFragment;

public class MainPagerAdapter extends FragmentStateAdapter {

    /**
     * Starts at two, one list page and one map page, and setData can change it.
     */
    private int pageCount = 2;
    private final ArrayList fragments = new ArrayList();
    private ArrayList units;

    public MainPagerAdapter(
            @NonNull FragmentManager fragmentManager,
            @NonNull Lifecycle lifecycle,
            ArrayList units
    ) {
        super(fragmentManager, lifecycle);
        this.units = units;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        SpotlightFragment object;
        if (position==0) {
            object = new UnitListFragment();
            fragments.add(object);
        } else {
            object = new MainMapFragment();
            fragments.add(object);
        }
        return object;
    }

    public void setData(ArrayList units, int pageCount) {
        this.units = units;
        this.pageCount = pageCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    @Override
    public long getItemId(int position) {
        // A position with no fragment in the list yet gets only the default id and no unit update.
        if (fragments.size() <= position) {
            return super.getItemId(position);
        }
        // Push the current units into the already created fragment at this position
        String name = ((Fragment) fragments.get(position)).getClass().getSimpleName();
        // Dispatches on the runtime class name, and a fragment of any other class gets no update.
        switch (name) {
            case "MainMapFragment":
                ((MainMapFragment) fragments.get(position)).setUnits(units);
                break;
            case "UnitListFragment":
                ((UnitListFragment) fragments.get(position)).updateUnits(units);
                break;
        }

        // FragmentStateAdapter's default id is the position itself, so ids stay stable whatever
        // the units are.
        return super.getItemId(position);
    }
}
