/*
 * Calculator page that tells whether a number typed into one field is a Fibonacci number.
 * onCreateView keeps the base layout, then shows the first card and sets its header, hint and
 * keyboard action. makeCalculation reads the field, turns back zero with a toast and a null
 * result, and otherwise renders the HTML from makeFibonacci. makeFibonacci puts a verdict line
 * above the part of the sequence it walked.
 */
package tk.velsato.discretemath.menu.content.fibonacci;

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

@SuppressWarnings("ALL")
public class MenuContentFibonacci_Cal extends MenuContentCalCore {

    public static MenuContentFibonacci_Cal newInstance() {
        return (MenuContentFibonacci_Cal) StateFragmentHelper.newInstance(new MenuContentFibonacci_Cal(), new MenuContentCalCore.SaveState());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        //prepare view
        viewHolder.header.setText("Check if is number part of fibonacci numbers");
        viewHolder.cardView1.setVisibility(View.VISIBLE);
        viewHolder.editTextCV1.setHint("n");
        // Done rather than Next, since this page has only the one input field.
        viewHolder.editTextCV1.setImeOptions(EditorInfo.IME_ACTION_DONE);

        return v;
    }

    @Override
    protected Spanned makeCalculation() {
        long n = UtilsText.getLongValue(viewHolder.editTextCV1);
        Spanned out = null;
        // A field that reads as 0 stops here before any sequence is built, so the caller gets null
        // and the user sees the toast.
        if (n == 0){
            UtilsToast.show("Set any numeric value bigger than 0",getActivity());
            return out;
        }
        out = Html.fromHtml(makeFibonacci(n));

        return out;
    }

    private String makeFibonacci(long n) {
        StringBuilder out = new StringBuilder();
        // The listing always starts with F0 and F1, whatever the result, because the loop below
        // only adds terms from F2 on.
        out.append("<br/><B>F</B><sub>0</sub>: 0");
        out.append("<br/><B>F</B><sub>1</sub>: 1");

        // f0 and f1 hold the two latest terms, and each pass moves them one step along the
        // sequence.
        long f0 = 0; // Fn-2 0
        long f1 = 1; // Fn-1 1
        long fn; // Fn
        boolean isFibonacci = false;

        // ln is the subscript of the term in f1, so the first term the loop prints is F2.
        long ln = 1; // level number of fibonacci number
        if (n>1){

            // This runs while f1 < n, so the last term printed is the first one that is at least
            // n. For n=8 it prints 1, 2, 3, 5, 8 and breaks on the match. For n=4 it prints 1, 2,
            // 3, 5, then stops with no match. It also stops before a term that no long can hold,
            // so above F92 = 7540113804746346429 the last term printed is F92.
            while (f1+1<=n && f1<=Long.MAX_VALUE-f0){
                ln++;
                fn = f0+f1;
                f0=f1;
                f1 = fn;
                out.append("<br/><B>F</B><sub>"+ln+"</sub>:");
                // Subscripts below 10 get two non-breaking spaces and the rest get one space, so
                // one-digit and two-digit rows take about the same width.
                if (ln < 10)out.append("&nbsp;&nbsp;");
                else out.append(" ");
                out.append(f1);
                if (f1==n){
                    isFibonacci=true;
                    break;
                }
            }
        }else {
            // Any n not above 1 skips the walk; for n = 1 this fits, since F1 is 1, and the list
            // shows only F0 and F1.
            isFibonacci = true;
        }

        String head = "";
        if (isFibonacci){
            head = "<B>Number " + n + " IS part of Fibonacci numbers</B><BR/>";
        }else {
            head = "<B>Number " + n + " IS NOT part of Fibonacci numbers</B><BR/>";
        }
        // The verdict comes first and is followed by the F0, F1, ... rows gathered in out.
        return head+out.toString();
    }


    /**
     * Multiplies 1 through n in a BigInteger and builds the matching "1 x 2 x ... x n" string; for
     * n below 1 the product stays 1 and the string is empty.
     */
    private String makeFactorial(long n) {
        StringBuilder items = new StringBuilder();
        BigInteger product = BigInteger.ONE;
        for (long a = 1; a <= n; a++) {
            if (a != 1L) items.append(" x ");
            product = product.multiply(new BigInteger(String.valueOf(a)));
            items.append(a);
        }

        String num = product.toString();
        long l = num.length();
        // Products longer than 6 digits are cut, not rounded, to one digit, a point and five more
        // digits; for n = 10, 3628800 becomes 3.62880 x 10 with superscript 6.
        if (l > 6) {
            num = num.substring(0, 1) +
                    "." +
                    num.substring(1, 6) +
                    " x 10" +
                    "<SUP>" + (l - 1) + "</SUP>";
        }
        return "<B>!" + n + " = " + num + "</B><br/><br/>" + items.toString();
    }


    /**
     * Builds a string of count zeros one at a time; a count of 0 or less gives an empty string.
     */
    private String calculateZeros(long count) {
        String zeros = "";
        for (int z = 0; z < count; z++) {
            zeros += "0";
        }
        return zeros;
    }
    public static class SaveState implements Serializable{

        public SaveState() {
        }
    }

}
