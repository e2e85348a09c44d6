/*
 * Definition page for the perfect-number topic. getDataSet returns three DefinitionItem entries
 * headed Overview, Sample and Even perfect number, and each body is read from a raw resource
 * through getStringFromRaw.
 */
package tk.velsato.discretemath.menu.content.perfect_number;

import android.content.res.Resources;

import java.io.Serializable;

import tk.velsato.discretemath.R;
import tk.velsato.discretemath.menu.content.MenuContentDefCore;
import tk.velsato.discretemath.singleton.DefinitionItem;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentPN_Def extends MenuContentDefCore {
    public static MenuContentPN_Def newInstance() {
        return (MenuContentPN_Def) StateFragmentHelper.newInstance(new MenuContentPN_Def(),
                new MenuContentDefCore.SaveState());
    }

    @Override
    public DefinitionItem[] getDataSet() {
        // Size three matches the three slots filled below, and the array holds them in this order.
        DefinitionItem[] defItems = new DefinitionItem[3];
        // One Resources instance serves all three reads, and it requires the fragment to be
        // attached to an activity.
        Resources res = getResources();
        defItems[0] = new DefinitionItem();
        defItems[0].header = "Overview";
        defItems[0].body = getStringFromRaw(R.raw.prime_nunber_0, res);


        defItems[1] = new DefinitionItem();
        defItems[1].header = "Sample";
        defItems[1].body = getStringFromRaw(R.raw.prime_nunber_1, res);



        defItems[2] = new DefinitionItem();
        defItems[2].header = "Even perfect number";
        defItems[2].body = getStringFromRaw(R.raw.prime_nunber_2, res);


        return defItems;
    }





    public static class SaveState implements Serializable {
    }
}
