/*
 * Top-level factorization screen. It is created with an empty MenuContentCore saved state and acts
 * as its own pager callback, and each callback call returns a new definition fragment or a new
 * factorization calculator fragment.
 */
package tk.velsato.discretemath.menu.content.factorization;

import android.support.v4.app.Fragment;

import tk.velsato.discretemath.menu.content.MenuContentCore;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentFactor extends MenuContentCore implements MenuContentCore.PagerFragmentCallback {

    public static MenuContentFactor newInstance() {
        return (MenuContentFactor) StateFragmentHelper.newInstance(new MenuContentFactor(),
                new MenuContentCore.SaveState());
    }

    @Override
    public PagerFragmentCallback getFragmentContentCallback() {
        return this;
    }

    @Override
    public Fragment getDefinitionFragment() {
        return MenuContentFactor_Def.newInstance();
    }

    @Override
    public Fragment getCalculatorFragment() {
        return MenuContentFactor_Cal.newInstance();
    }


}
