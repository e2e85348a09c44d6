/*
 * Definition page for factorization. getDataSet returns two entries, "Overview" and "Usage", whose
 * HTML bodies are loaded from the factorization_0 and factorization_1 raw resources through
 * getStringFromRaw, and the base class stores them and lists them in that order.
 */
package tk.velsato.discretemath.menu.content.factorization;

import android.content.res.Resources;

import java.io.Serializable;

import tk.velsato.discretemath.R;
import tk.velsato.discretemath.menu.content.MenuContentDefCore;
import tk.velsato.discretemath.singleton.DefinitionItem;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentFactor_Def extends MenuContentDefCore {

    public static MenuContentFactor_Def newInstance() {
        return (MenuContentFactor_Def) StateFragmentHelper.newInstance(new MenuContentFactor_Def(),
                new MenuContentDefCore.SaveState());
    }


    @Override
    public DefinitionItem[] getDataSet() {
        // The array is sized to exactly two so that every slot the adapter reads is filled; a new
        // entry needs both a larger size and an assignment.
        DefinitionItem[] defItems=new DefinitionItem[2];
        Resources res = getResources();
        defItems[0]=new DefinitionItem();
        defItems[0].header="Overview";
        defItems[0].body= MenuContentDefCore.getStringFromRaw(R.raw.factorization_0,res);
        defItems[1]=new DefinitionItem();
        defItems[1].header="Usage";
        defItems[1].body=MenuContentDefCore.getStringFromRaw(R.raw.factorization_1, res);
        return defItems;
    }


    public static class SaveState implements Serializable {


    }
}
