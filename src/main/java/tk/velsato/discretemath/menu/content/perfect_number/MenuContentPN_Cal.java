/*
 * Calculator page that decides whether one whole number n is perfect by summing its proper
 * divisors. makeCalculation reads n from the first card and gets the divisors from getDivisors as
 * PerfectNumberItem entries. It then builds HTML that lists each division step, followed by the
 * sum equation, with = swapped for != when the sum differs from n.
 */
package tk.velsato.discretemath.menu.content.perfect_number;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

import tk.velsato.discretemath.menu.content.MenuContentCalCore;
import tk.velsato.library.savestate.StateFragmentHelper;
import tk.velsato.library.utils.UtilsText;
import tk.velsato.library.utils.UtilsToast;

public class MenuContentPN_Cal extends MenuContentCalCore {
    public static MenuContentPN_Cal newInstance() {
        return (MenuContentPN_Cal) StateFragmentHelper.newInstance(new MenuContentPN_Cal(),
                new MenuContentCalCore.SaveState());
    }


    /**
     * Collects every i from 1 to n/2 that divides n evenly; since no proper divisor exceeds n/2, n
     * itself is left out. For n = 6 the loop tries 1, 2 and 3 and keeps all three.
     */
    private static ArrayList<PerfectNumberItem> getDivisors(long n) {
        ArrayList<PerfectNumberItem> out = new ArrayList<>();
        for (long i = 1; i < (n / 2) + 1; i++) {
            if (n % i == 0) {
                out.add(new PerfectNumberItem(i, n));
            }
        }
        return out;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewHolder.header.setText("Set number");
        viewHolder.cardView1.setVisibility(View.VISIBLE);
        viewHolder.editTextCV1.setHint("n");
        viewHolder.editTextCV1.setImeOptions(EditorInfo.IME_ACTION_DONE);


        return view;
    }

    @Override
    protected Spanned makeCalculation() {
        Spanned out = null;
        long n = UtilsText.getLongValue(viewHolder.editTextCV1);
        // Zero gets a prompt instead of a result. A value of 1 or any negative number goes
        // straight to the not-perfect answer without a divisor search.
        if (n == 0) {
            UtilsToast.show("Set any numeric value", getActivity());
        } else if (n < 2) {
            out = toHtmlBold("IS NOT Perfect Number");
        } else {

            ArrayList<PerfectNumberItem> div = getDivisors(n);
            long suma = 0;
            StringBuilder stringBuilder = new StringBuilder();
            // This second builder holds the equation line, starting from n in bold.
            StringBuilder stringBuilder2 = new StringBuilder("<B>" + n + "</B> = ");
            for (PerfectNumberItem pn : div) {
                suma += pn.value;
                stringBuilder.append("<br/>" + pn.calculation);
                // Each term is followed by " + ", so the last three characters are trimmed below.
                // With n = 6 the line reads 6 = 1 + 2 + 3, and the sum 6 equals n.
                stringBuilder2.append(pn.value + " + ");
            }
            String body = stringBuilder.toString() + "<br/>";

            String header;
            if (suma == n) {
                header = "<B>IS Perfect Number</B>";
                body += stringBuilder2.substring(0, stringBuilder2.length() - 3);

            } else {
                header = "<B>IS NOT Perfect Number</B>";
                // The equation contains a single =, the one after n. For n = 8 the divisors 1, 2
                // and 4 sum to 7, and the line becomes 8 != 1 + 2 + 4.
                body += stringBuilder2.substring(0, stringBuilder2.length() - 3).replace("=", "!=");

            }
            // The layout is the verdict header, then each division step on its own line, then the
            // equation.
            out = Html.fromHtml(header + "<br/>" + body);


        }
        return out;
    }


    /**
     * Pairs one divisor with an HTML line showing that it divides n with remainder zero. For n = 6
     * and i = 2 the line is 6 ÷ <B>2</B> => 6 MOD 2 = 0.
     */
    private static class PerfectNumberItem {
        String pattern = "#.0#";
        DecimalFormat decimalFormat = new DecimalFormat(pattern);

        public long value;
        public String calculation;

        public PerfectNumberItem(long i, long originalValue) {
            value = i;
            calculation = originalValue + " ÷ <B>" + i + "</B>" + " => " + originalValue + " MOD " + i + " = 0";

        }
    }

    public static class SaveState implements Serializable {

    }
}
