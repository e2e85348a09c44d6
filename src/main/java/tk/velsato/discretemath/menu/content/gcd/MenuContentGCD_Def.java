/*
 * Definition page for the GCD topic. getDataSet fills five DefinitionItem entries, each with a
 * fixed header and a body read from a raw resource through getStringFromRaw, using the Resources
 * of this fragment.
 */
package tk.velsato.discretemath.menu.content.gcd;

import android.content.res.Resources;

import java.io.Serializable;

import tk.velsato.discretemath.R;
import tk.velsato.discretemath.menu.content.MenuContentDefCore;
import tk.velsato.discretemath.singleton.DefinitionItem;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentGCD_Def extends MenuContentDefCore {

    public static MenuContentGCD_Def newInstance() {
        return (MenuContentGCD_Def) StateFragmentHelper.newInstance(new MenuContentGCD_Def(), new MenuContentDefCore.SaveState());
    }

    @Override
    public DefinitionItem[] getDataSet() {
        // The array length is fixed at 5, so a new section needs both a bigger array and a new raw
        // resource.
        DefinitionItem[] defItems = new DefinitionItem[5];
        Resources res = getResources();

        //0
        defItems[0] = new DefinitionItem();
        defItems[0].header = "Overview";
        // The entry at index i reads gcd_i, so the header text and the raw file it is paired with
        // must keep the same index.
        defItems[0].body = getStringFromRaw(R.raw.gcd_0, res);

        //1
        defItems[1] = new DefinitionItem();
        defItems[1].header = "Sample";
        defItems[1].body = getStringFromRaw(R.raw.gcd_1, res);

        //2
        defItems[2] = new DefinitionItem();
        defItems[2].header = "Using prime factorizations";
        defItems[2].body = getStringFromRaw(R.raw.gcd_2, res);

        //3
        defItems[3] = new DefinitionItem();
        defItems[3].header = "Using Euclid's algorithm";
        defItems[3].body = getStringFromRaw(R.raw.gcd_3, res);

        //4
        defItems[4] = new DefinitionItem();
        defItems[4].header = "Algorithm";
        defItems[4].body = getStringFromRaw(R.raw.gcd_4, res);


        return defItems;
    }

    public static class SaveState implements Serializable{

        public SaveState() {
        }
    }

}
