/*
 * Menu entry for the least common multiple topic. As its own PagerFragmentCallback it answers the
 * core's pager requests, building a new definition or calculator fragment through that fragment's
 * newInstance on each call.
 */
package tk.velsato.discretemath.menu.content.lcm;

import android.support.v4.app.Fragment;

import tk.velsato.discretemath.menu.content.MenuContentCore;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentLCM extends MenuContentCore implements MenuContentCore.PagerFragmentCallback {

    public static MenuContentLCM newInstance() {
        return (MenuContentLCM) StateFragmentHelper.newInstance(new MenuContentLCM(), new MenuContentCore.SaveState());
    }

    @Override
    public PagerFragmentCallback getFragmentContentCallback() {
        return this;
    }

    @Override
    public Fragment getDefinitionFragment() {
        return MenuContentLCM_Def.newInstance();
    }

    @Override
    public Fragment getCalculatorFragment() {
        return MenuContentLCM_Cal.newInstance();
    }
}
