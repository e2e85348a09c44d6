/*
 * Definition page for the mod topic. getDataSet builds two DefinitionItem entries with fixed
 * headers, and their bodies are the text of the raw resources mod_0 and mod_1, read through the
 * base class's getStringFromRaw.
 */
package tk.velsato.discretemath.menu.content.mod;

import android.content.res.Resources;

import java.io.Serializable;

import tk.velsato.discretemath.R;
import tk.velsato.discretemath.menu.content.MenuContentDefCore;
import tk.velsato.discretemath.singleton.DefinitionItem;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentMOD_Def extends MenuContentDefCore {
    public static MenuContentMOD_Def newInstance() {
        return (MenuContentMOD_Def) StateFragmentHelper.newInstance(new MenuContentMOD_Def(),
                new MenuContentDefCore.SaveState());
    }

    @Override
    public DefinitionItem[] getDataSet() {
        // The array size must match the number of entries filled below, because an unfilled slot
        // would stay null.
        DefinitionItem[] defItems = new DefinitionItem[2];
        // Both reads share one Resources instance, and getResources needs the fragment to be
        // attached to an activity.
        Resources res = getResources();
        defItems[0] = new DefinitionItem();
        defItems[0].header = "Overview";
        defItems[0].body = getStringFromRaw(R.raw.mod_0, res);


        defItems[1] = new DefinitionItem();
        defItems[1].header = "Equivalencies";
        defItems[1].body = getStringFromRaw(R.raw.mod_1, res);


        return defItems;
    }




    public static class SaveState implements Serializable {
    }
}
