/*
 * Definition page for GCD and extended GCD: getDataSet returns four sections in a fixed order
 * (Overview, Usage, Proof, Algorithm), each body read from its own raw text resource through
 * MenuContentDefCore.getStringFromRaw.
 */
package tk.velsato.discretemath.menu.content.gcd_e;

import android.content.res.Resources;

import java.io.Serializable;

import tk.velsato.discretemath.R;
import tk.velsato.discretemath.menu.content.MenuContentDefCore;
import tk.velsato.discretemath.singleton.DefinitionItem;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentGCD_E_Def extends MenuContentDefCore {

    public static class SaveState implements Serializable {

    }

    public static MenuContentGCD_E_Def newInstance() {

        // The cast relies on StateFragmentHelper.newInstance returning the fragment it is given.
        return (MenuContentGCD_E_Def) StateFragmentHelper.newInstance(new MenuContentGCD_E_Def(), new MenuContentDefCore.SaveState());
    }


    @Override
    public DefinitionItem[] getDataSet() {
        DefinitionItem[] defItems = new DefinitionItem[4];
        // getResources needs the fragment to be attached to its host, so getDataSet must only be
        // called while it is.
        Resources res = getResources();
        DefinitionItem item = new DefinitionItem();
        item.header = "Overview";
        item.body = MenuContentDefCore.getStringFromRaw(R.raw.gcd_e_0, res);
        defItems[0] = item;

        item = new DefinitionItem();
        item.header = "Usage";
        item.body = MenuContentDefCore.getStringFromRaw(R.raw.gcd_e_1, res);
        defItems[1] = item;

        item = new DefinitionItem();
        item.header = "Proof";
        item.body = MenuContentDefCore.getStringFromRaw(R.raw.gcd_e_2, res);
        defItems[2] = item;

        item = new DefinitionItem();
        item.header = "Algorithm";
        item.body = MenuContentDefCore.getStringFromRaw(R.raw.gcd_e_3, res);
        defItems[3] = item;
        return defItems;
    }

}
