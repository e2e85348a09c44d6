/*
 * Calculator page for the greatest common divisor of two whole numbers. onCreateView shows two
 * input cards: the first moves on with Next and the second ends with Done. makeCalculation checks
 * both fields and passes the pair to CalculationGCD. It renders the GCD and every step of
 * CalculationGCD as HTML, and returns null whenever a check fails.
 */
package tk.velsato.discretemath.menu.content.gcd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import java.io.Serializable;

import tk.velsato.discretemath.R;
import tk.velsato.discretemath.calculator_modules.CalculationGCD;
import tk.velsato.discretemath.menu.content.MenuContentCalCore;
import tk.velsato.library.savestate.StateFragmentHelper;
import tk.velsato.library.utils.UtilsText;
import tk.velsato.library.utils.UtilsToast;

@SuppressWarnings("ALL")
public class MenuContentGCD_Cal extends MenuContentCalCore {


    public static MenuContentGCD_Cal newInstance() {
        return (MenuContentGCD_Cal) StateFragmentHelper.newInstance(new MenuContentGCD_Cal(), new MenuContentCalCore.SaveState());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        //prepare view
        viewHolder.header.setText(toHtmlBold(getString(R.string.set_value_gcd)));
        viewHolder.cardView1.setVisibility(View.VISIBLE);
        viewHolder.cardView2.setVisibility(View.VISIBLE);

        viewHolder.editTextCV1.setHint("n1");
        viewHolder.editTextCV2.setHint("n2");

        viewHolder.editTextCV1.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        viewHolder.editTextCV2.setImeOptions(EditorInfo.IME_ACTION_DONE);
        return v;
    }

    @Override
    protected Spanned makeCalculation() {
        // Both values are parsed before the checks below; the empty-text tests decide, so when
        // both fields are empty only "SET N1" is shown.
        long n1 = UtilsText.getLongValue(viewHolder.editTextCV1);
        long n2 = UtilsText.getLongValue(viewHolder.editTextCV2);

        String out;
        Spanned s = null;
        if (TextUtils.isEmpty(viewHolder.editTextCV1.getText().toString())) {
            Toast.makeText(getActivity(), "SET N1", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(viewHolder.editTextCV2.getText().toString())) {
            Toast.makeText(getActivity(), "SET N2", Toast.LENGTH_LONG).show();
        } else {
            // A zero in either field is turned back with a toast and a null result before
            // CalculationGCD is built.
            if (n1 == 0L || n2 == 0L) {
                UtilsToast.show("Try non zero values.", getActivity());
                return s;
            }
            // CalculationGCD takes ints, so values past the int range are refused, not cut down.
            if (n1 != (int) n1 || n2 != (int) n2) {
                UtilsToast.show("Try values from " + Integer.MIN_VALUE + " to " + Integer.MAX_VALUE + ".", getActivity());
                return s;
            }
            CalculationGCD calculation = new CalculationGCD((int) n1, (int) n2);
            // The headline takes the y field of the last entry in itemsGCD as the result, so that
            // list must have at least one entry here.
            out = "<B>GCD(" + n1 + ", " + n2 + ") = " + calculation.itemsGCD.get(calculation.itemsGCD.size() - 1).y + "</B><br/>";
            StringBuilder stringB = new StringBuilder();
            // Each entry's printL text goes on its own line below the headline, in list order.
            for (CalculationGCD.GCDitem item : calculation.itemsGCD) {
                stringB.append("<BR/>");
                stringB.append(item.printL());
            }
            out += stringB.toString();
            s = Html.fromHtml(out);

        }
        return s;
    }


    public static class SaveState implements Serializable {

        public SaveState() {
        }
    }


}
