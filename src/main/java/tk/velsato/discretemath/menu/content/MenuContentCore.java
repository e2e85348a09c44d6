/*
 * Base for each drawer screen, showing a definition fragment and a calculator fragment that the
 * subclass supplies through PagerFragmentCallback. If the inflated menu_content layout contains a
 * pager, the two pages go into it behind the activity's tab indicator. Otherwise both fragments go
 * straight into the definitionF and calculatorF containers and the indicator is hidden. onAttach
 * casts the host activity to both callback interfaces, so the activity must implement them. On
 * every resume the host is notified that the content exists.
 */
package tk.velsato.discretemath.menu.content;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;

import tk.velsato.discretemath.R;
import tk.velsato.library.savestate.StateFragment;

public abstract class MenuContentCore extends StateFragment<MenuContentCore.SaveState> implements ViewPager.OnPageChangeListener {

    /**
     * Both callbacks are assigned by casting the activity in onAttach; an activity lacking either
     * interface fails there with a ClassCastException.
     */
    private PagerIndicatorCallback pagerCallback;
    OnMenuContentCreatedCallback creationCallback;

    public interface PagerIndicatorCallback {
        TabPageIndicator getIndicator();
    }

    public interface OnMenuContentCreatedCallback {
        void OnMenuContentCreated();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        pagerCallback = (PagerIndicatorCallback) activity;
        creationCallback = (OnMenuContentCreatedCallback) activity;
    }

    /**
     * pager is null when the inflated layout has no R.id.pager view, and onCreateView uses that to
     * choose between initLand and initPort.
     */
    protected static class ViewHolder implements Serializable {

        protected final View baseView;
        ViewPager pager;

        public ViewHolder(LayoutInflater inflater, int resLayout) {
            baseView = inflater.inflate(resLayout, null);
            pager = (ViewPager) baseView.findViewById(R.id.pager);
        }
    }

    public static class SaveState implements Serializable {

    }

    public interface PagerFragmentCallback {
        Fragment getDefinitionFragment();

        Fragment getCalculatorFragment();
    }

    private ViewHolder viewHolder;
    ScreenSlidePagerAdapter mAdapter;

    /**
     * Fixed two-page adapter: position 0 is the definition page and any other position is the
     * calculator. Titles are read once from the context, and getIconResId returns -1 for positions
     * other than 0 and 1.
     */
    public static class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

        private final PagerFragmentCallback callback;
        String definition;
        String calculator;

        public ScreenSlidePagerAdapter(FragmentManager fm, Context context, PagerFragmentCallback callback) {
            super(fm);
            this.callback = callback;
            definition = context.getString(R.string.definition);
            calculator = context.getString(R.string.calculator);
        }

        @Override
        public Fragment getItem(int position) {

            return position == 0 ? callback.getDefinitionFragment() : callback.getCalculatorFragment();
        }

        @Override
        public int getIconResId(int position) {
            int iconResId;
            switch (position) {
                case 0:
                    iconResId = R.drawable.ic_definition;
                    break;
                case 1:
                    iconResId = R.drawable.ic_calculator;
                    break;
                default:
                    iconResId = -1;
                    break;
            }
            return iconResId;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? definition : calculator;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewHolder = new ViewHolder(inflater, R.layout.menu_content);

        // Pages are held by the child fragment manager, so they belong to this fragment rather
        // than to the activity.
        mAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager(), getActivity(), getFragmentContentCallback());

        if (viewHolder.pager == null) {
            initLand();
        } else {
            initPort();
        }
        return viewHolder.baseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // MenuActivity uses this notification to close a drawer left open; any exception is
            // printed and the resume continues.
            creationCallback.OnMenuContentCreated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a pager, each fragment is requested once and both replacements are committed in a
     * single transaction.
     */
    private void initLand() {
        pagerCallback.getIndicator().setVisibility(View.GONE);

        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.replace(R.id.definitionF, mAdapter.getItem(0));
        t.replace(R.id.calculatorF, mAdapter.getItem(1));
        t.commit();
    }

    /**
     * The adapter is set before setViewPager, which reads it. This fragment then becomes the
     * indicator's page listener.
     */
    private void initPort() {
        pagerCallback.getIndicator().setVisibility(View.VISIBLE);
        viewHolder.pager.setAdapter(mAdapter);
        pagerCallback.getIndicator().setViewPager(viewHolder.pager);
        pagerCallback.getIndicator().setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the pager on the page the indicator reports as selected.
        viewHolder.pager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public abstract PagerFragmentCallback getFragmentContentCallback();

}
