/*
 * Definition page for least common multiple: getDataSet returns four sections in a fixed order
 * (Overview, Sample, prime factorization, reduction by the GCD), each body loaded from its own raw
 * text resource via MenuContentDefCore.getStringFromRaw.
 */
package tk.velsato.discretemath.menu.content.lcm;

import android.content.res.Resources;

import java.io.Serializable;

import tk.velsato.discretemath.R;
import tk.velsato.discretemath.menu.content.MenuContentDefCore;
import tk.velsato.discretemath.singleton.DefinitionItem;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentLCM_Def extends MenuContentDefCore {

    public static class SaveState implements Serializable {

    }

    public static MenuContentLCM_Def newInstance() {

        // The cast relies on StateFragmentHelper.newInstance handing back the same fragment it
        // receives, with the base MenuContentDefCore.SaveState as its state.
        return (MenuContentLCM_Def) StateFragmentHelper.newInstance(new MenuContentLCM_Def(), new MenuContentDefCore.SaveState());
    }


    @Override
    public DefinitionItem[] getDataSet() {
        DefinitionItem[] defItems = new DefinitionItem[4];
        // getResources needs an attached fragment, so getDataSet only works while the fragment has
        // a host.
        Resources res = getResources();
        DefinitionItem item = new DefinitionItem();
        item.header = "Overview";
        item.body = MenuContentDefCore.getStringFromRaw(R.raw.lcm_0, res);
        defItems[0] = item;

        item = new DefinitionItem();
        item.header = "Sample";
        item.body = MenuContentDefCore.getStringFromRaw(R.raw.lcm_1, res);
        defItems[1] = item;

        item = new DefinitionItem();
        item.header = "Finding least common multiples by prime factorization";
        item.body = MenuContentDefCore.getStringFromRaw(R.raw.lcm_2, res);
        defItems[2] = item;

        item = new DefinitionItem();
        item.header = "Reduction by the greatest common divisor";
        item.body = MenuContentDefCore.getStringFromRaw(R.raw.lcm_3, res);
        defItems[3] = item;
        return defItems;
    }
}
