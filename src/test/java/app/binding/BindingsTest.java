/*
 * Robolectric tests that check view bindings against their layouts, and resource id constants
 * against the app's resources. The first test walks a fixed map from binding class to layout id.
 * For each entry it inflates the layout under AppTheme, calls the binding's static bind, checks
 * the visible images and checks every instance field. The second test reads each public int field
 * of a list of id classes and asks Resources for the entry name behind its value.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources2.LayoutIds;
import app.resources2.StyleIds;

/**
 * Every binding's layout inflates under AppTheme, its bind finds each view it binds and each visible
 * image draws something; the ids the id classes declare are the ids aapt gave the resources of those names.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /** Binding class and the layout it binds. */
    private static Map<Class<?>, Integer> layouts() {
        // Insertion order is kept, so entries are checked in the order listed and a failure always
        // names the same first broken binding.
        Map<Class<?>, Integer> m = new LinkedHashMap<>();
        m.put(DetailBinding.class, LayoutIds.detail);
        m.put(DetailViewBinding.class, LayoutIds.q);
        m.put(DrawerBinding.class, LayoutIds.drawer);
        m.put(DrawerListBinding.class, LayoutIds.n);
        m.put(FabPanelBinding.class, LayoutIds.s);
        m.put(FormBinding.class, LayoutIds.form);
        m.put(FormFragmentBinding.class, LayoutIds.j);
        m.put(FragmentVehicleMapBinding.class, LayoutIds.fragmentVehicleMap);
        m.put(FrameCardBinding.class, LayoutIds.frameCard);
        m.put(GridPageBinding.class, LayoutIds.r);
        m.put(ItemCardBinding.class, LayoutIds.m);
        m.put(ListCardBinding.class, LayoutIds.listCard);
        m.put(ListItemBinding.class, LayoutIds.listItem);
        m.put(ListScreenBinding.class, LayoutIds.p);
        m.put(MainActivityBinding.class, LayoutIds.l);
        // Two bindings share the map_view layout, taken from R directly rather than from
        // LayoutIds.
        m.put(MapContainerBinding.class, sk.valretix.tssmonitoring.R.layout.map_view);
        m.put(MapFragmentBinding.class, sk.valretix.tssmonitoring.R.layout.map_view);
        m.put(PagerTabsBinding.class, LayoutIds.pagerTabs);
        m.put(ProfileBinding.class, LayoutIds.profile);
        m.put(RadioFormBinding.class, LayoutIds.o);
        m.put(RecyclerPageBinding.class, LayoutIds.v);
        m.put(RootOnlyBinding.class, LayoutIds.u);
        m.put(ScrollFormBinding.class, LayoutIds.scrollForm);
        m.put(WebPageBinding.class, LayoutIds.webPage);
        m.put(CalendarDayBinding.class, LayoutIds.ITEM_CALENDAR_DAY);
        m.put(CenterGroupItemBinding.class, LayoutIds.ITEM_CENTER_GROUP);
        m.put(ConsoleLogItemBinding.class, LayoutIds.ITEM_CONSOLE_LOG);
        m.put(DriveItemBinding.class, LayoutIds.ITEM_DRIVE);
        m.put(DriveTypeItemBinding.class, LayoutIds.drive_type_item);
        m.put(FragmentFuelingBinding.class, LayoutIds.fragment_fueling);
        m.put(FragmentUnitListBinding.class, LayoutIds.fragment_unit_list);
        m.put(FuelingItemBinding.class, LayoutIds.ITEM_FUELING);
        m.put(FunctionItemBinding.class, LayoutIds.ITEM_FUNCTION);
        m.put(GroupItemBinding.class, LayoutIds.group_item);
        m.put(LineItemBinding.class, LayoutIds.line_item);
        m.put(ModuleItemBinding.class, LayoutIds.module_item);
        m.put(NotificationItemBinding.class, LayoutIds.notification_item);
        m.put(OnlineDriveItemBinding.class, LayoutIds.ITEM_ONLINE_DRIVE);
        m.put(OnlinePauseItemBinding.class, LayoutIds.ITEM_ONLINE_PAUSE);
        m.put(StopPauseItemBinding.class, LayoutIds.ITEM_STOP_PAUSE);
        return m;
    }

    @Test
    public void everyLayoutInflatesAndBinds() throws Exception {
        // The theme wrapper lets theme attributes in the layouts resolve; without it, inflating
        // views that read AppTheme attributes would fail.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), StyleIds.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Map.Entry<Class<?>, Integer> e : layouts().entrySet()) {
            // Passing a parent with attach false lets the root keep the layout params from its
            // XML, while the view itself stays unattached.
            View root = inflater.inflate(e.getValue(), new FrameLayout(context), false);
            Method bind = e.getKey().getMethod("bind", View.class);
            // bind is static, so the receiver is null; if bind throws, for example when a view id
            // is missing, invoke wraps it and the test fails.
            Object binding = bind.invoke(null, root);
            assertImagesShow(e.getKey().getSimpleName(), root);
            // Each instance field of a binding holds a view, and none may be null after bind;
            // static fields are skipped.
            for (Field f : e.getKey().getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                assertNotNull(e.getKey().getSimpleName() + "." + f.getName(), f.get(binding));
            }
        }
        // Guards the map's size, so adding or dropping a binding means updating this count as
        // well; with 40 distinct keys the map holds 40 entries.
        assertEquals(40, layouts().size());
    }

    /** Every visible ImageView draws something: a drawable or a background (FABs draw their circle once attached). */
    private static void assertImagesShow(String layout, View view) {
        // Returns before recursing, so a hidden view and all of its children are skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof ImageView && !(view instanceof FloatingActionButton)) {
            assertTrue(layout + ": " + view + " draws nothing", ((ImageView) view).getDrawable() != null || view.getBackground() != null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) assertImagesShow(layout, ((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void declaredIdsNameTheirResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Class<?>[] classes = {app.resources2.AnimIds.class, app.resources2.ColorIds.class,
                app.resources2.ColorResources.class, app.resources2.DimenIds.class,
                app.resources2.DrawableIds.class, LayoutIds.class, app.resources2.MenuIds.class,
                app.resources2.StringIds.class, StyleIds.class, resources.ViewIds.class,
                common.DrawableIds.class, common.MenuIds.class, app.resources.AttrIds.class};
        // Counts the fields actually compared, for the sanity check at the end.
        int checked = 0;
        for (Class<?> c : classes) {
            // getFields returns only public fields, so a class whose constants are not public adds
            // nothing to the count.
            for (Field f : c.getFields()) {
                // Numbered constants (drawable1, layout2, ...) name no resource.
                if (f.getType() != int.class || f.getName().matches("(anim|color|dimen|drawable|layout|menu|string|style)\\d+")) continue;
                String name = f.getName();
                // Apart from the four named ids, ViewIds fields name a resource with a "pager"
                // prefix; for example, a field tabs must name the resource pagerTabs.
                if (c == resources.ViewIds.class && !name.matches("logoutInfo|confirmButton|cancelButton|contentFrame")) {
                    name = "pager" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                }
                // Besides checking the name, getResourceEntryName throws when the value is not a
                // resource id at all, and that also fails the test.
                assertEquals(c.getSimpleName() + "." + f.getName(), name, res.getResourceEntryName(f.getInt(null)));
                checked++;
            }
        }
        // Fails if the loops compared too few fields, for example because a filter or a class
        // change skipped most of them.
        assertEquals(true, checked > 600);
    }
}
