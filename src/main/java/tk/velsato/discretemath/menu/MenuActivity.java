/*
 * Hosts a navigation drawer beside a content frame that shows one calculator screen, chosen by
 * drawer position, under a toolbar whose colour and title follow the drawer. On a fresh launch it
 * checks the app signature against two stored hashes and finishes if neither matches. A recreated
 * instance skips that check. SaveState, reached through getArgs(), holds the selected position,
 * the toolbar blend amount and whether the drawer is open; the drawer callbacks update it,
 * recolour the toolbar and reset the title. MenuDrawer calls swapFragment to change the screen,
 * and content fragments call back through the two MenuContentCore interfaces to reach the tab
 * indicator and to close a drawer left open.
 */
package tk.velsato.discretemath.menu;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;

import tk.velsato.discretemath.R;
import tk.velsato.discretemath.menu.content.MenuContentCore;
import tk.velsato.discretemath.menu.content.factorial.MenuContentFactorial;
import tk.velsato.discretemath.menu.content.factorization.MenuContentFactor;
import tk.velsato.discretemath.menu.content.fibonacci.MenuContentFibonacci;
import tk.velsato.discretemath.menu.content.gcd.MenuContentGCD;
import tk.velsato.discretemath.menu.content.gcd_e.MenuContentGCD_E;
import tk.velsato.discretemath.menu.content.lcm.MenuContentLCM;
import tk.velsato.discretemath.menu.content.mod.MenuContentMOD;
import tk.velsato.discretemath.menu.content.perfect_number.MenuContentPN;
import tk.velsato.library.savestate.StateActivity;
import tk.velsato.library.savestate.StateFragment;
import tk.velsato.library.utils.UtilsHardware;
import tk.velsato.library.utils.UtilsToast;

public class MenuActivity extends StateActivity<MenuActivity.SaveState> implements MenuContentCore.PagerIndicatorCallback, MenuContentCore.OnMenuContentCreatedCallback {

    /**
     * Tab strip from the activity layout, handed to content fragments through getIndicator so each
     * can bind its pager to it or hide it.
     */
    private TabPageIndicator indicator;

    /**
     * Expected signature hashes passed to UtilsHardware.checkAppSignature in verifiApp; this one
     * is tried first, then the next.
     */
    private static final String RELEASE_KEY = "vswUfPzUkdSThiRTq+kbx6IWuxo=";
    private static final String DEBBUG_KEY = "xa4xdSEKPvspJHDgz+9ipSrhoI0=";

    /**
     * State object created by buildSerializable; every read and write in this class goes through
     * getArgs().
     */
    static class SaveState implements Serializable {
        /**
         * Index into both the drawer_items title array and the switch in getFragmentByPosition;
         * the default 0 selects MenuContentPN.
         */
        public int drawerPosition = 0;
        /**
         * Blend amount from 0 (drawer closed) to 100 (drawer open), fed to getToolbarColor.
         */
        public float toolbarColorPercentual = 0f;
        /**
         * Read by setupTitle: while true the toolbar shows the app name instead of the selected
         * item's title.
         */
        public boolean isDrawerOppened = false;
    }

    DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private Toolbar toolbar;

    /**
     * Builds a new content fragment for a drawer position; positions 0 to 7 each have a case and
     * any other value returns null.
     */
    private static StateFragment getFragmentByPosition(int drawerPosition, FragmentManager fm) {
        StateFragment f = null;
        switch (drawerPosition) {
            case 0:
                f = MenuContentPN.newInstance();
                break;
            case 1:
                f = MenuContentGCD.newInstance();
                break;
            case 2:
                f = MenuContentGCD_E.newInstance();
                break;
            case 3:
                f = MenuContentFactor.newInstance();
                break;
            case 4:
                f = MenuContentFactorial.newInstance();
                break;
            case 5:
                f = MenuContentFibonacci.newInstance();
                break;
            case 6:
                f = MenuContentLCM.newInstance();
                break;
            case 7:
                f = MenuContentMOD.newInstance();
                break;

        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The signature check runs only when there is no saved state, so a recreated activity goes
        // straight to building its UI; on failure finish() is called and none of the views are set
        // up.
        if (savedInstanceState == null && !verifiApp()) {
            finish();
        } else {
            // initLayout must run first: it sets the content view that initDrawer and initContent
            // look up, and installs the action bar that setupTitle writes to.
            FragmentManager fm = getSupportFragmentManager();
            initLayout();
            // set a custom shadow that overlays the main content when the drawer opens
            initDrawer();
            initContent(fm);
            setupTitle();
        }


    }

    /**
     * Returns true if the signature matches the release hash or, failing that, the debug hash;
     * otherwise it shows a toast and returns false.
     */
    private boolean verifiApp() {
        boolean r = UtilsHardware.checkAppSignature(this, RELEASE_KEY);
        if (!r) {
            r = UtilsHardware.checkAppSignature(this, DEBBUG_KEY);
            if (!r) {
                UtilsToast.show("This version is unofficial !!!", this);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = false;
        // The home button, enabled in initLayout, toggles the drawer and consumes the event; every
        // other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                togleMenu();
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        try {
            // The catch also covers the case where onCreate finished early without initDrawer,
            // leaving mDrawerToggle null.
            mDrawerToggle.syncState();
            supportInvalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the stored blend, so a drawer that was open before recreation (blend 100) gets
        // the open colour straight away.
        toolbar.setBackgroundColor(getToolbarColor(getArgs().toolbarColorPercentual));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can refresh itself for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }


    void togleMenu() {
        // Used by the home button and by OnMenuContentCreated, which closes a drawer still open
        // after new content appears.
        if (isDrawerOpenned()) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    public boolean isDrawerOpenned() {
        // The null check lets this run before initDrawer has assigned the layout, returning false
        // in that case.
        return (mDrawerLayout != null) && mDrawerLayout.isDrawerOpen(Gravity.START);
    }

    public int getDrawerPosition() {
        return getArgs().drawerPosition;
    }

    public TabPageIndicator getTabPageIndicator() {
        return indicator;
    }

    /**
     * Called by MenuDrawer on an item click: the position is stored first because initContent and
     * setupTitle both read it from getArgs().
     */
    public void swapFragment(int position) {
        getArgs().drawerPosition = position;
        FragmentManager fm = getSupportFragmentManager();
        initContent(fm);
        setupTitle();
    }

    private void initLayout() {
        setContentView(R.layout.menu_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        try {
            // The try guards the action bar setup; if it throws, the stack trace is printed and
            // the layout stays in place.
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initContent(FragmentManager fm) {
        // update the main content by replacing fragments
        StateFragment f = (StateFragment) fm.findFragmentByTag("MENU_" + getArgs().drawerPosition);
        // Fragments are tagged "MENU_" plus the position, e.g. "MENU_3" for MenuContentFactor. If
        // the manager already holds that tag, the fragment is attached again; otherwise a new one
        // replaces whatever content_frame holds.
        if (f == null) {
            f = MenuActivity.getFragmentByPosition(getArgs().drawerPosition, fm);
            fm.beginTransaction().replace(R.id.content_frame, f, "MENU_" + getArgs().drawerPosition).commit();
        } else {
            fm.beginTransaction().attach(f).commit();
        }
    }


    private void initDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // The anonymous toggle keeps SaveState, the toolbar colour and the title in step with the
        // drawer's movement.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, 0, 0) {
            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                // On full close the blend resets to 0 and the title returns to the selected item;
                // the options menu is invalidated so it is rebuilt.
                super.onDrawerClosed(view);
                getArgs().toolbarColorPercentual = 0f;
                getArgs().isDrawerOppened = false;
                toolbar.setBackgroundColor(getToolbarColor(getArgs().toolbarColorPercentual));
                setupTitle();
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // slideOffset runs from 0 (closed) to 1 (open), so scaling by 100 gives the 0 to
                // 100 range getToolbarColor expects; 0.5 becomes 50.
                super.onDrawerSlide(drawerView, slideOffset);
                getArgs().toolbarColorPercentual = 100 * slideOffset;
                toolbar.setBackgroundColor(getToolbarColor(getArgs().toolbarColorPercentual));
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                // On full open the blend is pinned at 100 and the title switches to the app name.
                super.onDrawerOpened(drawerView);
                getArgs().toolbarColorPercentual = 100f;
                getArgs().isDrawerOppened = true;
                toolbar.setBackgroundColor(getToolbarColor(100f));
                supportInvalidateOptionsMenu();
                setupTitle();
            }
        };

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * The catch covers a missing action bar or a position past the end of the title array; the
     * stack trace is printed and the title is left unchanged.
     */
    private void setupTitle() {
        try {
            String[] titles = getResources().getStringArray(R.array.drawet_items);
            String title;
            if (getArgs().isDrawerOppened) {
                title = getResources().getString(R.string.app_name);
            } else {
                title = titles[getDrawerPosition()];
            }
            getSupportActionBar().setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Linear blend from (0,150,136) at 0 to (0,137,123) at 100, truncated to int. At 50: G = 150 -
     * 13/100*50 = 143.5, giving 143, and B = 136 - 6.5 = 129.5, giving 129.
     */
    private int getToolbarColor(float percentual) {
        float maxR = 0;
        float maxG = 137;
        float maxB = 123;
        float minR = 0;
        float minG = 150;
        float minB = 136;
        int R = (int) (minR - ((minR - maxR) / 100 * percentual));
        int G = (int) (minG - ((minG - maxG) / 100 * percentual));
        int B = (int) (minB - ((minB - maxB) / 100 * percentual));

        return Color.argb(255, R, G, B);
    }

    @Override
    public SaveState buildSerializable() {
        return new SaveState();
    }

    @Override
    public TabPageIndicator getIndicator() {
        return getTabPageIndicator();
    }

    @Override
    public void OnMenuContentCreated() {
        // Called from each content fragment's onResume. If the drawer is still open, for example
        // after picking an item, it is closed 200 ms later through a Handler; the try prints any
        // exception raised at that point.
        if (isDrawerOpenned()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        togleMenu();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 200);
        }
    }


}
