/*
 * Lists the user's centers and groups and lets the user toggle each one's enabled flag by tapping
 * it. The adapter shows a combined list, but the flags are set on the separate center-only and
 * group-only lists, so each tap position is first mapped from the combined list to the matching
 * list. All changes are made in place on the shared user info object. Accept and back both just
 * finish.
 */
package sk.valretix.tssmonitoring.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import javax.inject.Inject;

import app.binding.ListItemBinding;
import app.ui.adapter.CenterGroupAdapter;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.UserInfo.Group;
import sk.valretix.tssmonitoring.model.UserInfo.MyCenter;

public class CustomerListActivity extends CustomerListHiltBase {

    @Inject BaseApp app;

    private ListItemBinding binding;
    private CenterGroupAdapter adapter;

    /*** Pomocna funkcia na najdenie spravnej pozicie indexu v adapteri medzi vsetkymi strediskami a strediskami obsahujuce iba skupiny ***/
    private int findOnlyListPosition(int position) {
        // Maps a combined-list position to the index of the same item, matched by id, in the
        // center-only or group-only list. Example: for the combined list [center A, group G,
        // center B], position 2 is center B, and scanning centers [A, B] returns 1. If no id
        // matches, or the item is neither type, the original position comes back unchanged.
        int index = 0;
        Object obj = app.getUserInfo().getCenterAndGroups().get(position);
        if (obj instanceof MyCenter) {
            MyCenter mc = (MyCenter) obj;
            for (MyCenter cm : app.getUserInfo().getOnlyCenters()) {
                // Ids are compared with equals, and the scan stops at the first match.
                if (cm.getId().equals(mc.getId())) {
                    return index;
                }
                index++;
            }
        } else if (obj instanceof Group) {
            Group g = (Group) obj;
            for (Group gr : app.getUserInfo().getOnlyGroups()) {
                if (gr.getId().equals(g.getId())) {
                    return index;
                }
                index++;
            }
        }
        return position;
    }

    /*** Volanie pri kliku na polozku strediska ***/
    public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {
        // The item is read from the combined list before position is overwritten with the mapped
        // index.
        Object obj = app.getUserInfo().getCenterAndGroups().get(position);
        position = findOnlyListPosition(position);
        if (obj instanceof MyCenter) {
            MyCenter mc = (MyCenter) obj;

            // The new flag is the inverse of the combined-list item's flag, but it is written to
            // the entry in the center-only list.
            app.getUserInfo().getOnlyCenters().get(position).setEnabled(!mc.isEnabled());
        } else if (obj instanceof Group) {
            Group g = (Group) obj;

            app.getUserInfo().getOnlyGroups().get(position).setEnabled(!g.isEnabled());
        }

        // Redraws the rows so the changed enabled state shows at once.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Potvrdenie vyberu
     */
    public void accept(View view) {
        // Nothing is returned to the caller, because the toggles already live in the shared user
        // info.
        finish();
    }

    /**
     * Tlacidlo s ikonou
     */
    public void back(View view) {
        finish();
    }

    /**
     * 1. Lifecycle Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adapter = new CenterGroupAdapter(app);
        binding.itemList.setAdapter(adapter);
        // titleText is shown in place of the list when the adapter has no items.
        binding.itemList.setEmptyView(binding.titleText);
        binding.itemList.setOnItemClickListener(this::onItemClick);

        binding.iconImage.setOnClickListener(this::back);
        binding.actionButton.setOnClickListener(this::accept);
    }

    /**
     * 2. Lifecycle Activity
     */
    @Override
    protected void onResume() {
        super.onResume();

        app.log("debug", "lifecycle", "Spustenie Activity so strediskami");
    }

    /**
     * 3. Lifecycle Activity
     */
    @Override
    protected void onPause() {
        super.onPause();
        app.log("debug", "lifecycle", "Pauznutie Activity so strediskami");
    }

    /**
     *  5. Lifecycle Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        app.log("debug", "lifecycle", "Ukoncenie Activity so strediskami");
    }
}
