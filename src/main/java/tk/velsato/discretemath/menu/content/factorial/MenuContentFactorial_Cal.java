/*
 * Calculator page for n!. onCreateView relabels the inherited single-input layout, and
 * makeCalculation reads n, validates it, and returns HTML from makeFactorial holding the result
 * followed by the product it came from.
 */
package tk.velsato.discretemath.menu.content.factorial;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import java.io.Serializable;
import java.math.BigInteger;

import tk.velsato.discretemath.menu.content.MenuContentCalCore;
import tk.velsato.library.savestate.StateFragmentHelper;
import tk.velsato.library.utils.UtilsText;
import tk.velsato.library.utils.UtilsToast;

public class MenuContentFactorial_Cal extends MenuContentCalCore {

    public static MenuContentFactorial_Cal newInstance() {
        return (MenuContentFactorial_Cal) StateFragmentHelper.newInstance(new MenuContentFactorial_Cal(),
                new MenuContentCalCore.SaveState());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        viewHolder.header.setText("Set number between 0 and 9999");
        viewHolder.cardView1.setVisibility(View.VISIBLE);
        viewHolder.editTextCV1.setHint("n");
        viewHolder.editTextCV1.setImeOptions(EditorInfo.IME_ACTION_DONE);
        return v;
    }

    @Override
    protected Spanned makeCalculation() {
        Spanned spaResult = null;
        long number = UtilsText.getLongValue(viewHolder.editTextCV1);
        // Input of 0 or above 9999 gets a toast and a null result; other values go on to
        // makeFactorial.
        if (number == 0 || number > 9999) {
            UtilsToast.show("Set any numeric value bigger than 0 and less than 9999", getActivity());
        } else {

            spaResult = Html.fromHtml(makeFactorial(number));
        }
        return spaResult;
    }


    private String makeFactorial(long number) {
        StringBuilder sb = new StringBuilder();
        // BigInteger is used because 21! already exceeds the long range.
        BigInteger res = BigInteger.ONE;
        // Builds the written product alongside the value: for n = 4, sb becomes "1 x 2 x 3 x 4"
        // and res becomes 24.
        for (long x = 1; x <= number; x++) {
            if (x != 1) {
                sb.append(" x ");
            }
            res = res.multiply(new BigInteger(String.valueOf(x)));
            sb.append(x);
        }
        String output = res.toString();

        // long results are shown in scientific notation
        long length = output.length();
        // Results of more than six digits are shown as d.ddddd x 10^(digits-1), cut off rather
        // than rounded. For example 10! = 3628800 has 7 digits and shows as 3.62880 x 10^6.
        if (length > 6) {
            output = output.substring(0, 1) + "." + output.substring(1, 6) + " x 10<SUP>" + (length - 1) + "</SUP>";
        }
        return "<B>!" + number + " = " + output + "</B><br/><br/>" + sb.toString();
    }


    /**
     * Returns a string of length zeros, for example "000" for 3.
     */
    private String calculateZeros(long length){
        String str="";
        for (int i=0;i<length;i++){
            str+="0";
        }
        return str;
    }

    public static class SaveState implements Serializable {


    }
}
