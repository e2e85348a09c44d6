/*
 * Menu entry for the GCD and extended GCD topic. It acts as its own PagerFragmentCallback, so the
 * core hands pager requests back here, and each request builds a fresh definition or calculator
 * fragment through that fragment's newInstance.
 */
package tk.velsato.discretemath.menu.content.gcd_e;

import android.support.v4.app.Fragment;

import tk.velsato.discretemath.menu.content.MenuContentCore;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentGCD_E extends MenuContentCore implements MenuContentCore.PagerFragmentCallback {

    public static MenuContentGCD_E newInstance() {
        return (MenuContentGCD_E) StateFragmentHelper.newInstance(new MenuContentGCD_E(), new MenuContentCore.SaveState());
    }

    @Override
    public PagerFragmentCallback getFragmentContentCallback() {
        return this;
    }

    @Override
    public Fragment getDefinitionFragment() {
        return MenuContentGCD_E_Def.newInstance();
    }

    @Override
    public Fragment getCalculatorFragment() {
        return MenuContentGCD_E_Cal.newInstance();
    }
}
