/*
 * Fibonacci topic screen that returns itself as the pager callback and creates a new definition
 * fragment and a new calculator fragment each time one is asked for. newInstance passes a fresh
 * instance and a new MenuContentCore.SaveState to StateFragmentHelper.newInstance and casts the
 * result back.
 */
package tk.velsato.discretemath.menu.content.fibonacci;

import android.support.v4.app.Fragment;

import tk.velsato.discretemath.menu.content.MenuContentCore;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentFibonacci extends MenuContentCore implements MenuContentCore.PagerFragmentCallback {

    public static MenuContentFibonacci newInstance() {
        return (MenuContentFibonacci) StateFragmentHelper.newInstance(new MenuContentFibonacci(), new MenuContentCore.SaveState());
    }

    @Override
    public PagerFragmentCallback getFragmentContentCallback() {
        return this;
    }

    @Override
    public Fragment getDefinitionFragment() {
        return MenuContentFibonacci_Def.newInstance();
    }

    @Override
    public Fragment getCalculatorFragment() {
        return MenuContentFibonacci_Cal.newInstance();
    }
}
