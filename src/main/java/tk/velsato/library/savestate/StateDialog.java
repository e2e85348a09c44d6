/*
 * Base dialog fragment that keeps a Serializable state object of type T across recreation through
 * a StateDialogHelper, and builds its dialog around a view supplied by the subclass.
 * onCreateDialog wraps that view in a ContentView inflated from dialog_base_view and makes it the
 * content of an AlertDialog. onGlobalLayout reads the dialog window's visible frame and logs the
 * current input method subtype as JSON.
 */
package tk.velsato.library.savestate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.google.gson.Gson;

import java.io.Serializable;

import tk.velsato.library.R;
import tk.velsato.library.widget.ContentView;

public abstract class StateDialog<T extends Serializable> extends DialogFragment implements ViewTreeObserver.OnGlobalLayoutListener {
    private StateDialogHelper<T> helper;
    private View baseView;
    private ContentView contentView;
    private Rect lastRect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frameless style is requested before the dialog is created, because setStyle affects
        // only dialogs built after the call.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        helper = StateDialogHelper.build(this);
        // State is loaded here, so getArgs already works inside getBaseView during onCreateDialog.
        helper.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        helper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    protected abstract View getBaseView(LayoutInflater inflater, Bundle savedInstanceState);

    protected ActionBar getActionBar() {
        // The cast requires the dialog to be shown from an ActionBarActivity.
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }

    protected T getArgs() {
        return helper.getData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The subclass view is placed in the ContentView wrapper, and that wrapper becomes the
        // dialog's whole content.
        baseView = getBaseView(inflater, savedInstanceState);
        contentView = (ContentView) inflater.inflate(R.layout.dialog_base_view, null);
        contentView.setBaseView(baseView);
        b.setView(contentView);

        return b.create();
    }

    @Override
    public void onResume() {
       super.onResume();
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        View rootView = getDialog().getWindow().getDecorView();

        // Fills r with the part of the window that stays visible around system decorations.
        rootView.getWindowVisibleDisplayFrame(r);


        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Dereferences getActivity(), so this requires the dialog to be attached to its activity.
        InputMethodSubtype ims = imm.getCurrentInputMethodSubtype();

        Log.e("K state", new Gson().toJson(ims));
    }
}
