/*
 * GCD topic screen that returns itself as the pager callback and creates a new definition and
 * calculator fragment on each request. newInstance passes a fresh instance and a new
 * MenuContentCore.SaveState to StateFragmentHelper.newInstance.
 */
package tk.velsato.discretemath.menu.content.gcd;

import android.support.v4.app.Fragment;

import tk.velsato.discretemath.menu.content.MenuContentCore;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentGCD extends MenuContentCore implements MenuContentCore.PagerFragmentCallback {

    public static MenuContentGCD newInstance() {
        return (MenuContentGCD) StateFragmentHelper.newInstance(new MenuContentGCD(), new MenuContentCore.SaveState());
    }

    @Override
    public PagerFragmentCallback getFragmentContentCallback() {
        return this;
    }

    @Override
    public Fragment getDefinitionFragment() {
        return MenuContentGCD_Def.newInstance();
    }

    @Override
    public Fragment getCalculatorFragment() {
        return MenuContentGCD_Cal.newInstance();
    }
}
