/*
 * Top-level factorial screen. It is created with an empty MenuContentCore saved state and returns
 * itself as the pager callback, and each callback call hands out a new definition fragment or a
 * new factorial calculator fragment.
 */
package tk.velsato.discretemath.menu.content.factorial;

import android.support.v4.app.Fragment;

import tk.velsato.discretemath.menu.content.MenuContentCore;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentFactorial extends MenuContentCore implements MenuContentCore.PagerFragmentCallback {

    public static MenuContentFactorial newInstance() {
        return (MenuContentFactorial) StateFragmentHelper.newInstance(new MenuContentFactorial(),
                new MenuContentCore.SaveState());
    }


    @Override
    public PagerFragmentCallback getFragmentContentCallback() {
        return this;
    }


    @Override
    public Fragment getDefinitionFragment() {
        return MenuContentFactorial_Def.newInstance();
    }

    @Override
    public Fragment getCalculatorFragment() {
        return MenuContentFactorial_Cal.newInstance();
    }
}
