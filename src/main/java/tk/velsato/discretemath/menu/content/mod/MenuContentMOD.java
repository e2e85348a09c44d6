/*
 * Hosts the mod topic inside the MenuContentCore pager. The fragment serves as its own
 * PagerFragmentCallback and hands out a definition page and a calculator page, each built fresh
 * through its own newInstance.
 */
package tk.velsato.discretemath.menu.content.mod;

import android.support.v4.app.Fragment;

import tk.velsato.discretemath.menu.content.MenuContentCore;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentMOD extends MenuContentCore implements MenuContentCore.PagerFragmentCallback {
    /**
     * The new fragment's arguments get a fresh MenuContentCore.SaveState, which
     * StateFragmentHelper reads back in onCreate.
     */
    public static MenuContentMOD newInstance() {
        return (MenuContentMOD) StateFragmentHelper.newInstance(new MenuContentMOD(), new MenuContentCore.SaveState());
    }

    @Override
    public PagerFragmentCallback getFragmentContentCallback() {
        return this;
    }

    @Override
    public Fragment getDefinitionFragment() {
        return MenuContentMOD_Def.newInstance();
    }

    @Override
    public Fragment getCalculatorFragment() {
        return MenuContentMOD_Cal.newInstance();
    }
}
