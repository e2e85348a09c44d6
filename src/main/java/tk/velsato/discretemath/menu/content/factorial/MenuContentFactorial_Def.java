/*
 * Definition page for factorials. getDataSet returns one entry headed "Overview" whose HTML body
 * is read from the factorial_0 raw resource through getStringFromRaw, and the base class stores
 * and lists it.
 */
package tk.velsato.discretemath.menu.content.factorial;

import android.content.res.Resources;

import java.io.Serializable;

import tk.velsato.discretemath.R;
import tk.velsato.discretemath.menu.content.MenuContentDefCore;
import tk.velsato.discretemath.singleton.DefinitionItem;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentFactorial_Def extends MenuContentDefCore {

    public static MenuContentFactorial_Def newInstance() {
        return (MenuContentFactorial_Def) StateFragmentHelper.newInstance(new MenuContentFactorial_Def(),
                new MenuContentDefCore.SaveState());
    }


    @Override
    public DefinitionItem[] getDataSet() {
        // The array length must equal the number of filled slots, because the adapter reads every
        // element.
        DefinitionItem[] defItems = new DefinitionItem[1];
        Resources res = getResources();
        defItems[0] = new DefinitionItem();
        defItems[0].header = "Overview";
        defItems[0].body = MenuContentDefCore.getStringFromRaw(R.raw.factorial_0, res);
        return defItems;
    }


    public static class SaveState implements Serializable {


    }
}
