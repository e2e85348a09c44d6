/*
 * Definition page for the Fibonacci topic. getDataSet builds four DefinitionItem entries, each
 * pairing a fixed header with a body read from a raw resource through getStringFromRaw, using the
 * Resources of this fragment.
 */
package tk.velsato.discretemath.menu.content.fibonacci;

import android.content.res.Resources;

import java.io.Serializable;

import tk.velsato.discretemath.R;
import tk.velsato.discretemath.menu.content.MenuContentDefCore;
import tk.velsato.discretemath.singleton.DefinitionItem;
import tk.velsato.library.savestate.StateFragmentHelper;

public class MenuContentFibonacci_Def extends MenuContentDefCore {

    public static MenuContentFibonacci_Def newInstance() {
        return (MenuContentFibonacci_Def) StateFragmentHelper.newInstance(new MenuContentFibonacci_Def(), new MenuContentDefCore.SaveState());
    }

    @Override
    public DefinitionItem[] getDataSet() {
        // The array length is fixed at 4, so adding a section means raising it along with the new
        // entry.
        DefinitionItem[] defItems = new DefinitionItem[4];
        Resources res = getResources();

        //0
        defItems[0] = new DefinitionItem();
        defItems[0].header = "Overview";
        // Each entry at index i reads the raw resource fibonacci_i, so headers and bodies must be
        // kept in step by index.
        defItems[0].body = getStringFromRaw(R.raw.fibonacci_0, res);

        //1
        defItems[1] = new DefinitionItem();
        defItems[1].header = "History";
        defItems[1].body = getStringFromRaw(R.raw.fibonacci_1, res);

        //2
        defItems[2] = new DefinitionItem();
        defItems[2].header = "Fibonacci's rabbits";
        defItems[2].body = getStringFromRaw(R.raw.fibonacci_2, res);

        //3
        defItems[3] = new DefinitionItem();
        defItems[3].header = "Fibonacci spiral";
        defItems[3].body = getStringFromRaw(R.raw.fibonacci_3, res);


        return defItems;
    }

    public static class SaveState implements Serializable{

        public SaveState() {
        }
    }

}
