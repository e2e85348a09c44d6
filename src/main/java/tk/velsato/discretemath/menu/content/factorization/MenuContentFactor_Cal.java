/*
 * Calculator page for prime factorization. After relabeling the single input, makeCalculation
 * checks n and makeFactorization runs trial division, returning HTML with the factor product in
 * bold followed by one line per division step.
 */
package tk.velsato.discretemath.menu.content.factorization;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import java.io.Serializable;
import java.util.ArrayList;

import tk.velsato.discretemath.menu.content.MenuContentCalCore;
import tk.velsato.library.savestate.StateFragmentHelper;
import tk.velsato.library.utils.UtilsText;
import tk.velsato.library.utils.UtilsToast;

public class MenuContentFactor_Cal extends MenuContentCalCore {

    public static MenuContentFactor_Cal newInstance() {
        return (MenuContentFactor_Cal) StateFragmentHelper.newInstance(new MenuContentFactor_Cal(),
                new MenuContentCalCore.SaveState());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        viewHolder.header.setText("Set number");
        viewHolder.cardView1.setVisibility(View.VISIBLE);
        viewHolder.editTextCV1.setHint("n");
        viewHolder.editTextCV1.setImeOptions(EditorInfo.IME_ACTION_DONE);
        return v;
    }

    @Override
    protected Spanned makeCalculation() {
        Spanned spaResult = null;
        long number = UtilsText.getLongValue(viewHolder.editTextCV1);
        // Values below 3 are refused with a toast and a null result, and so are values past the
        // int range, whose trial division would run and log up to billions of steps.
        if (number < 3 || number > Integer.MAX_VALUE) {
            UtilsToast.show("Set any numeric value bigger than 2 and at most " + Integer.MAX_VALUE, getActivity());
        } else {
            spaResult = Html.fromHtml(makeFactorization(number));
        }
        return spaResult;
    }


    // trial division; each step is written out as an HTML line
    private String makeFactorization(long number) {
        long zbytek = number;

        StringBuilder sb = new StringBuilder();
        ArrayList<Long> factors = new ArrayList<>();
        // The bound is recomputed on each pass from the shrinking remainder, so the loop stops
        // once x squared exceeds what is left.
        for (long x = 2; x <= Math.sqrt(zbytek); x++) {
            // A candidate that does not divide gets one line with its nonzero remainder; dividing
            // candidates are logged inside the while loop instead.
            if ((zbytek % x) != 0) {
                sb.append("<BR/>" + "(" + zbytek + " MOD " + x + ") = " + (zbytek % x));
            }
            // Divides x out repeatedly so that a repeated factor is listed each time. Composite x
            // never divides here, because its prime factors were already removed.
            while (zbytek % x == 0) {
                sb.append("<BR/>" + "(" + zbytek + " MOD <B>" + x + "</B>) = " + (zbytek % x) + "\t" + "&#x21e8;" + "\t" + zbytek + " \u00f7 " + x + " = " + zbytek / x);
                zbytek = zbytek / x;
                factors.add(x);
            }


        }
        // Any remainder above 1 is prime. For example, 12 loses 2 twice, leaving 3; the loop ends
        // because 3 > sqrt(3), so 3 is added, giving 2, 2, 3.
        if (zbytek > 1) {
            sb.append("<BR/>" + "(" + zbytek + " MOD " + zbytek + ") = 0" + " &#x21e8;" + "\t" + "<B>" + zbytek + "</B>");
            factors.add(zbytek);
        }
        StringBuilder sb2 = new StringBuilder();
        // The header shows the factors in ascending order, such as "12 = 2 x 2 x 3", and the step
        // log follows it.
        sb2.append("<B>" + number + " = ");
        boolean first = true;
        for (Long factor : factors) {
            if (first) {
                first = false;
            } else {
                sb2.append(" x ");
            }
            sb2.append(factor);

        }
        sb2.append("</B>");
        sb2.append("<BR/>").append(sb);

        return sb2.toString();
    }

    public static class SaveState implements Serializable {


    }
}
