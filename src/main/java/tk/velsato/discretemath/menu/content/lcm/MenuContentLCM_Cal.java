/*
 * Calculator page for the least common multiple. After the same input checks as the GCD
 * calculator, it runs CalculationGCD on n1 and n2 and takes the GCD from the last step. It shows
 * LCM = (n1 x n2) / GCD in bold, then the GCD line and the left side of each itemsGCD step.
 */
package tk.velsato.discretemath.menu.content.lcm;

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

public class MenuContentLCM_Cal extends MenuContentCalCore {

    public static class SaveState implements Serializable {

    }

    public static MenuContentLCM_Cal newInstance() {
        return (MenuContentLCM_Cal) StateFragmentHelper.newInstance(new MenuContentLCM_Cal(), new MenuContentCalCore.SaveState());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewHolder.header.setText(toHtmlBold(getString(R.string.set_value_lcm)));
        viewHolder.cardView1.setVisibility(View.VISIBLE);
        viewHolder.cardView2.setVisibility(View.VISIBLE);
        viewHolder.editTextCV1.setHint("n1");
        viewHolder.editTextCV2.setHint("n2");
        viewHolder.editTextCV1.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        viewHolder.editTextCV2.setImeOptions(EditorInfo.IME_ACTION_DONE);
        return view;
    }

    @Override
    protected Spanned makeCalculation() {
        Spanned out = null;
        long n1;
        long n2;
        n1 = UtilsText.getLongValue(viewHolder.editTextCV1);
        n2 = UtilsText.getLongValue(viewHolder.editTextCV2);

        // Emptiness is tested on the raw text, so the parsed values matter only after both fields
        // hold text; zero is then refused before the int range check.
        if (TextUtils.isEmpty(viewHolder.editTextCV1.getText().toString())) {
            Toast.makeText(getActivity(), "SET N1", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(viewHolder.editTextCV2.getText().toString())) {
            Toast.makeText(getActivity(), "SET N2", Toast.LENGTH_LONG).show();
        } else if (n1 == 0 || n2 == 0) {
            UtilsToast.show("Try non zero values.", getActivity());
        } else if (n1 != (int) n1 || n2 != (int) n2) {
            // CalculationGCD takes ints, so values past the int range are refused, not cut down.
            UtilsToast.show("Try values from " + Integer.MIN_VALUE + " to " + Integer.MAX_VALUE + ".", getActivity());
        } else {

            // The casts cannot change a value here, since the range check above refuses anything
            // outside int, e.g. 3000000000 would cast to -1294967296.
            CalculationGCD calculation = new CalculationGCD((int) n1, (int) n2);

            StringBuilder out1 = new StringBuilder();
            for (CalculationGCD.GCDitem item : calculation.itemsGCD) {
                out1.append("<BR/>");
                // Only the left side of each step is shown, unlike the GCD page, which also prints
                // printR with its stroke flag.
                out1.append(item.printL());
            }
            // Reading the last step requires itemsGCD to be non-empty.
            int gcd = calculation.itemsGCD.get(calculation.itemsGCD.size() - 1).y;

            String out2 = "GCD(" + n1 + ", " + n2 + ") = " + gcd + "<br/>";
            out2 += out1.toString();

            // n1 and n2 are long, so their product is formed in 64 bits; with both inside int
            // range its magnitude is at most 2^62 and cannot overflow. For 4 and 6 with a GCD of
            // 2, this reads (4 x 6) / 2 = 24 / 2 = 12.
            String lcm = ("<B>LCM" + "(" + n1 + ", " + n2 + ")</B>" + " = " +
                    "(" + n1 + " x " + n2 + ") / " + gcd + " = " +
                    (n1 * n2) + " / " + gcd + " = <B>" + ((n1 * n2) / gcd) + "</B>");

            lcm += ("<BR/><BR/>");
            // The LCM line comes first, followed by the GCD line and its steps.
            out = Html.fromHtml(lcm + out2);
        }

        return out;
    }

}
