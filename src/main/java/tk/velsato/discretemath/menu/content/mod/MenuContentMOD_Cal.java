/*
 * Calculator page that takes three whole numbers, n1, n2 and m, checks them, and shows the HTML
 * returned by Mod.riesenie() as styled text. onCreateView reuses the base layout and reveals its
 * first three input cards. makeCalculation reads those same cards and returns a Spanned, or null
 * when the input is rejected.
 */
package tk.velsato.discretemath.menu.content.mod;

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
import tk.velsato.discretemath.calculator_modules.Mod;
import tk.velsato.discretemath.menu.content.MenuContentCalCore;
import tk.velsato.library.savestate.StateFragmentHelper;
import tk.velsato.library.utils.UtilsText;
import tk.velsato.library.utils.UtilsToast;

public class MenuContentMOD_Cal extends MenuContentCalCore {
    public static MenuContentMOD_Cal newInstance() {
        return (MenuContentMOD_Cal) StateFragmentHelper.newInstance(new MenuContentMOD_Cal(),
                new MenuContentCalCore.SaveState());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout and fills viewHolder, so every viewHolder access
        // below must come after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewHolder.header.setText(toHtmlBold(getString(R.string.set_value_mod)));
        viewHolder.cardView1.setVisibility(View.VISIBLE);
        viewHolder.cardView2.setVisibility(View.VISIBLE);
        viewHolder.cardView3.setVisibility(View.VISIBLE);

        viewHolder.editTextCV1.setHint("n1");
        viewHolder.editTextCV2.setHint("n2");
        viewHolder.editTextCV3.setHint("m");


        // NEXT on the first two fields moves focus along the cards, and DONE on the last one ends
        // input.
        viewHolder.editTextCV1.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        viewHolder.editTextCV2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        viewHolder.editTextCV3.setImeOptions(EditorInfo.IME_ACTION_DONE);


        return view;
    }

    @Override
    protected Spanned makeCalculation() {
        Spanned spanned = null;
        long n1, n2, m;
        // Values are parsed before the emptiness checks, so each field's text is read twice. The
        // parsed longs are used only once all three fields hold text.
        n1 = UtilsText.getLongValue(viewHolder.editTextCV1);
        n2 = UtilsText.getLongValue(viewHolder.editTextCV2);
        m = UtilsText.getLongValue(viewHolder.editTextCV3);

        // Checks run in order and stop at the first failure, which shows a toast and leaves the
        // result null. For example, an empty n2 with n1 filled in gives only the SET N2 message.
        if (TextUtils.isEmpty(viewHolder.editTextCV1.getText().toString())) {
            Toast.makeText(getActivity(), "SET N1", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(viewHolder.editTextCV2.getText().toString())) {
            Toast.makeText(getActivity(), "SET N2", Toast.LENGTH_LONG).show();

        } else if (TextUtils.isEmpty(viewHolder.editTextCV3.getText().toString())) {
            Toast.makeText(getActivity(), "SET M", Toast.LENGTH_LONG).show();

        } else if (n1 == 0 || n2 == 0 || m == 0) {
            UtilsToast.show("Try non zero values.", getActivity());
        } else if (n2 > 9999) {
            UtilsToast.show("N2 must be less than 9 999.", getActivity());
        } else {
            // The output of riesenie() is treated as HTML markup and converted to a Spanned.
            Mod mod = new Mod(n1, n2,m);
            String out = mod.riesenie();
            spanned = Html.fromHtml(out);
        }
        return spanned;
    }

    public static class SaveState implements Serializable {
    }
}
