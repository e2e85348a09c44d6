/*
 * Calculator page for the greatest common divisor and its extended form. onCreateView shows two
 * input cards labelled n1 and n2. makeCalculation checks both fields, hands the pair to
 * CalculationGCD, and turns its itemsGCD and itemsExtendedGCD lists into one HTML block: a bold
 * GCD line with one row per step, then a bold extended line with one row per extended step.
 * Refused input gives a toast and a null result.
 */
package tk.velsato.discretemath.menu.content.gcd_e;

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

public class MenuContentGCD_E_Cal extends MenuContentCalCore {

    public static class SaveState implements Serializable {

    }

    public static MenuContentGCD_E_Cal newInstance() {
        // The cast relies on StateFragmentHelper.newInstance handing back the fragment it is
        // given; the state passed is the base MenuContentCalCore.SaveState.
        return (MenuContentGCD_E_Cal) StateFragmentHelper.newInstance(new MenuContentGCD_E_Cal(), new MenuContentCalCore.SaveState());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewHolder.header.setText(toHtmlBold(getString(R.string.set_value_gcde)));
        viewHolder.cardView1.setVisibility(View.VISIBLE);
        viewHolder.cardView2.setVisibility(View.VISIBLE);
        viewHolder.editTextCV1.setHint("n1");
        viewHolder.editTextCV2.setHint("n2");
        // The first field's keyboard action moves focus on to n2, and n2's action ends entry.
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

        // Emptiness is tested on the raw text, so the parsed n1 and n2 only count once both fields
        // hold something; zero is then refused before the int range check.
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
            // These casts never change a value, because a long equals its own int cast only inside
            // int range, e.g. 3000000000 casts to -1294967296 and was refused above.
            CalculationGCD calculation = new CalculationGCD((int) n1, (int) n2);
            int i = 0;
            StringBuilder out1 = new StringBuilder();
            StringBuilder out2 = new StringBuilder();
            String rightSide;
            for (CalculationGCD.GCDitem item : calculation.itemsGCD) {
                out1.append("<BR/>");
                out1.append(item.printL().replace("<B>", "</B>"));
                out1.append("\t\t&#x21e8;\t");
                boolean setStroke = false;
                // Every step but the last gets the stroke flag, and the first step also gets it
                // when itemsExtendedGCD has fewer than two entries. With three steps, steps 0 and
                // 1 are flagged; with a single step and at most one extended entry, that single
                // step is flagged.
                if (i < calculation.itemsGCD.size() - 1 || (calculation.itemsExtendedGCD.size() < 2 && i == 0)) {
                    setStroke = true;
                }
                out1.append(item.printR(setStroke));
                i++;
            }
            // The GCD is read from y of the last step, so itemsGCD must hold at least one item or
            // get throws.
            String gcd = String.valueOf(calculation.itemsGCD.get(calculation.itemsGCD.size() - 1).y);
            out2.append("<B>GCD(" + n1 + ", " + n2 + ") = " + gcd + "</B><br/>");
            out2.append(out1.toString());

            StringBuilder out3 = new StringBuilder();
            for (CalculationGCD.ExtendedGCD item : calculation.itemsExtendedGCD) {
                // Each extended row starts with the GCD value; the arrow and right side follow
                // only when printR returns non-empty text.
                out3.append("<BR/>" + gcd);
                out3.append(item.printL());

                rightSide = item.printR();
                if (!TextUtils.isEmpty(rightSide)) {
                    out3.append("\t\t&#x21e8;\t");
                    out3.append(rightSide);
                }

            }
            String egcd;
            // With no extended steps the identity is written out directly as 0 times n1 plus 1
            // times n2; with one step the last item's left fields are used, with more its out
            // fields.
            if (calculation.itemsExtendedGCD.size() == 0) {
                egcd = "(0) * " + n1 + " + " + "(1) * " + n2;
            } else {
                if (calculation.itemsExtendedGCD.size() == 1) {
                    CalculationGCD.ExtendedGCD item = calculation.itemsExtendedGCD.get(calculation.itemsExtendedGCD.size() - 1);
                    egcd = "(" + item.leftX1 + ") * " + item.leftX2 + " +" + "(" + item.leftY1 + ") * " + item.leftY2;
                } else {
                    CalculationGCD.ExtendedGCD item = calculation.itemsExtendedGCD.get(calculation.itemsExtendedGCD.size() - 1);
                    egcd = "(" + item.outX1 + ") * " + item.outX2 + " + " + "(" + item.outY1 + ") * " + item.outY2;
                }
            }

            out2.append("<BR/><BR/><B>Extended(" + n1 + ", " + n2 + ") = " + egcd + "</B><br/>");
            out2.append(out3.toString());
            // out stays null on every refused input path and is set only here.
            out = Html.fromHtml(out2.toString());
        }

        return out;
    }

}
