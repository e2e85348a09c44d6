/*
 * Hosts the perfect-number topic inside the MenuContentCore pager. The fragment acts as its own
 * PagerFragmentCallback and returns a newly built definition page and calculator page on each
 * request.
 */
package tk.velsato.discretemath.menu.content.perfect_number;

import android.support.v4.app.Fragment;

import tk.velsato.discretemath.menu.content.MenuContentCore;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentPN extends MenuContentCore implements MenuContentCore.PagerFragmentCallback {
    public static MenuContentPN newInstance() {
        // The arguments carry a fresh MenuContentCore.SaveState, which StateFragmentHelper
        // restores in onCreate.
        return (MenuContentPN) StateFragmentHelper.newInstance(new MenuContentPN(), new MenuContentCore.SaveState());
    }

    @Override
    public PagerFragmentCallback getFragmentContentCallback() {
        return this;
    }

    @Override
    public Fragment getDefinitionFragment() {
        return MenuContentPN_Def.newInstance();
    }

    @Override
    public Fragment getCalculatorFragment() {
        return MenuContentPN_Cal.newInstance();
    }
}
