/*
 * Checks MenuActivity's shell: the signature check on a fresh launch, the title, the drawer list
 * and the section fragment, the Definition and Calculator tabs, opening and closing the drawer
 * with its title and colour changes, the landscape layout, every section's definition cards, and
 * state kept across recreation. Apart from the fresh-launch test, activities come from
 * MenuLauncher.launch, which starts from saved state at a chosen drawer position.
 * MenuLauncher.idle advances the main looper while drawing frames so that drawer animations
 * finish.
 */
package tk.velsato.discretemath.menu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import tk.velsato.discretemath.R;
import tk.velsato.discretemath.menu.content.MenuContentCalCore;
import tk.velsato.discretemath.menu.content.MenuContentDefCore;
import tk.velsato.discretemath.menu.content.factorization.MenuContentFactor;
import tk.velsato.discretemath.menu.content.fibonacci.MenuContentFibonacci;
import tk.velsato.discretemath.menu.content.perfect_number.MenuContentPN;
import tk.velsato.discretemath.menu.content.perfect_number.MenuContentPN_Cal;
import tk.velsato.discretemath.menu.content.perfect_number.MenuContentPN_Def;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Drawer entries in order. The index is the drawer position passed to launch and used in the
     * card counts of definitionPagesShowAllTheirCards.
     */
    private static final String[] TITLES = {"Perfect number", "GCD", "Extended GCD", "Factorization",
            "Factorial", "Fibonacci", "LCM", "MOD"};
    /**
     * Expected toolbar colours with the drawer open and closed, compared as exact ARGB ints.
     */
    private static final int OPEN = Color.rgb(0, 137, 123);
    private static final int CLOSED = Color.rgb(0, 150, 136);

    private static MenuDrawer drawerList(MenuActivity activity) {
        // Relies on the drawer list being the drawer layout's child at index 1.
        return (MenuDrawer) ((ViewGroup) activity.findViewById(R.id.drawer)).getChildAt(1);
    }

    private static int toolbarColor(MenuActivity activity) {
        // The cast requires the toolbar background to be a ColorDrawable.
        return ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    private static void pressHome(MenuActivity activity) {
        // Stands in for the toolbar's home button. onOptionsItemSelected must report the item as
        // handled, and idle then lets the drawer animation finish.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        MenuLauncher.idle(activity);
    }

    @Test
    public void freshLaunchFailsTheSignatureCheckAndFinishes() {
        // Built without saved state, so the signature check runs. The test expects its toast and a
        // finishing activity.
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).create().get();
        assertEquals("This version is unofficial !!!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainScreen() {
        MenuActivity activity = MenuLauncher.launch(0).get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Perfect number", activity.getSupportActionBar().getTitle());
        assertEquals("Perfect number", toolbar.getTitle());

        MenuDrawer list = drawerList(activity);
        assertEquals(TITLES.length, list.getCount());
        for (int i = 0; i < TITLES.length; i++) {
            assertEquals(TITLES[i], list.getItemAtPosition(i));
        }
        // The current section is the one marked checked in the drawer list.
        assertEquals(0, list.getCheckedItemPosition());

        assertTrue(MenuLauncher.section(activity) instanceof MenuContentPN);
        ViewPager pager = (ViewPager) MenuLauncher.section(activity).getView().findViewById(R.id.pager);
        // In portrait the section holds a two-page pager. Its tab indicator is visible, and each
        // tab carries a drawable at index 0 of getCompoundDrawables, the left one.
        assertEquals(2, pager.getAdapter().getCount());
        View indicator = activity.findViewById(R.id.indicator);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) indicator).getChildAt(0);
        String[] names = {"Definition", "Calculator"};
        assertEquals(2, tabs.getChildCount());
        for (int i = 0; i < names.length; i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(names[i], tab.getText().toString());
            assertNotNull(tab.getCompoundDrawables()[0]);
        }
    }

    @Test
    public void drawerSwapsSectionsAndTintsTheToolbar() {
        MenuActivity activity = MenuLauncher.launch(0).get();
        MenuDrawer list = drawerList(activity);
        // performItemClick takes the view, the position and the id; position 3 is Factorization.
        list.performItemClick(list.getChildAt(3), 3, 3);
        MenuLauncher.idle(activity);
        assertTrue(MenuLauncher.section(activity) instanceof MenuContentFactor);
        assertEquals("Factorization", activity.getSupportActionBar().getTitle());
        assertEquals(3, list.getCheckedItemPosition());

        // The first press opens the drawer, switching the title to the app name and the colour to
        // OPEN. The second press closes it, restoring the section title and CLOSED.
        pressHome(activity);
        assertTrue(activity.isDrawerOpenned());
        assertEquals("Discrete Math", activity.getSupportActionBar().getTitle());
        assertEquals(OPEN, toolbarColor(activity));

        pressHome(activity);
        assertFalse(activity.isDrawerOpenned());
        assertEquals("Factorization", activity.getSupportActionBar().getTitle());
        assertEquals(CLOSED, toolbarColor(activity));
    }

    @Test
    public void newSectionClosesAnOpenDrawer200msLater() {
        MenuActivity activity = MenuLauncher.launch(0).get();
        pressHome(activity);
        MenuDrawer list = drawerList(activity);
        list.performItemClick(list.getChildAt(5), 5, 5);
        // After 150 ms the section has already been swapped but the drawer is still open. The full
        // 500 ms idle passes the 200 ms delay, after which the drawer is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(MenuLauncher.section(activity) instanceof MenuContentFibonacci);
        assertTrue(activity.isDrawerOpenned());
        MenuLauncher.idle(activity);
        assertFalse(activity.isDrawerOpenned());
        assertEquals("Fibonacci", activity.getSupportActionBar().getTitle());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsBothPagesSideBySide() {
        MenuActivity activity = MenuLauncher.launch(0).get();
        View section = MenuLauncher.section(activity).getView();
        assertNull(section.findViewById(R.id.pager));
        assertEquals(View.GONE, activity.findViewById(R.id.indicator).getVisibility());
        android.support.v4.app.FragmentManager children = MenuLauncher.section(activity).getChildFragmentManager();
        assertTrue(children.findFragmentById(R.id.definitionF) instanceof MenuContentPN_Def);
        assertTrue(children.findFragmentById(R.id.calculatorF) instanceof MenuContentPN_Cal);
    }

    @Test
    public void definitionPagesShowAllTheirCards() {
        // Expected card count per drawer position, in the same order as TITLES.
        int[] cards = {3, 5, 4, 2, 1, 4, 4, 2};
        for (int position = 0; position < cards.length; position++) {
            MenuActivity activity = MenuLauncher.launch(position).get();
            MenuContentDefCore page = MenuLauncher.page(activity, MenuContentDefCore.class);
            RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
            MenuContentDefCore.CustomAdapter adapter = (MenuContentDefCore.CustomAdapter) list.getAdapter();
            assertEquals(TITLES[position], cards[position], adapter.getItemCount());
            for (int i = 0; i < cards[position]; i++) {
                // Each card is created and bound directly through the adapter, so every position
                // is checked however many the RecyclerView lays out.
                MenuContentDefCore.CustomAdapter.ViewHolder card = adapter.createViewHolder(list, 0);
                adapter.bindViewHolder(card, i);
                String where = TITLES[position] + " card " + i;
                assertFalse(where, card.header.getText().toString().isEmpty());
                assertTrue(where, card.body.getText().toString().trim().length() > 20);
                // Only the first card shows its top separator and only the last shows its bottom
                // one. A one-card section such as Factorial shows both.
                assertEquals(where, i == 0 ? View.VISIBLE : View.GONE, card.topSeparator.getVisibility());
                assertEquals(where, i == cards[position] - 1 ? View.VISIBLE : View.GONE, card.bottomSeparator.getVisibility());
            }
        }
    }

    @Test
    public void stateSurvivesRecreation() {
        // Factorial is at position 4. The test computes 5! and opens the drawer, then recreates
        // the activity. The drawer position, the open-drawer title and colour, the checked item
        // and the shown result must all come back.
        ActivityController<MenuActivity> controller = MenuLauncher.launch(4);
        View calculator = MenuLauncher.page(controller.get(), MenuContentCalCore.class).getView();
        ((TextView) calculator.findViewById(R.id.editTextCV1)).setText("5");
        calculator.findViewById(R.id.commitB).performClick();
        pressHome(controller.get());

        controller.recreate();
        MenuActivity activity = controller.get();
        assertEquals(4, activity.getDrawerPosition());
        assertEquals("Discrete Math", activity.getSupportActionBar().getTitle());
        assertEquals(OPEN, toolbarColor(activity));
        assertEquals(4, drawerList(activity).getCheckedItemPosition());
        calculator = MenuLauncher.page(activity, MenuContentCalCore.class).getView();
        assertEquals(1f, calculator.findViewById(R.id.calculatorResultLayout).getAlpha(), 0f);
        assertTrue(((TextView) calculator.findViewById(R.id.result)).getText().toString().startsWith("!5 = 120"));
    }
}
