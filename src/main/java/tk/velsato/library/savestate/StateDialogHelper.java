/*
 * Loads and saves a DialogFragment's Serializable state. newInstance stores the initial object in
 * the fragment's arguments, and onCreate restores the object from the saved Bundle if there is one
 * and from the arguments otherwise. onSaveInstanceState writes the current object under its own
 * key.
 */
package tk.velsato.library.savestate;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class StateDialogHelper<T extends Serializable> {

    private static final String DIALOG_FRAGMENT_ARGUMENTS = "DIALOG_FRAGMENT_ARGUMENTS";
    private static final String DIALOG_FRAGMENT_SAVE_STATE = "DIALOG_FRAGMENT_SAVE_STATE";
    public T fragmentData;
    private WeakReference<DialogFragment> fragmentRef;

    public <T> StateDialogHelper(DialogFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Replaces any arguments already set on the fragment, so it has to run before the fragment is
     * added, as setArguments requires.
     */
    public static <T extends Serializable> DialogFragment newInstance(DialogFragment fragment, T args) {
        Bundle b = new Bundle();
        b.putSerializable(DIALOG_FRAGMENT_ARGUMENTS, args);
        fragment.setArguments(b);
        return fragment;
    }

    public static <T extends Serializable> StateDialogHelper<T> build(DialogFragment fragment) {
        return new StateDialogHelper<T>(fragment);
    }

    public T getData() {
        return fragmentData;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            fragmentData = (T) savedInstanceState.getSerializable(DIALOG_FRAGMENT_SAVE_STATE);
        } else {
            // Without saved state, the fragment must have been created through newInstance, since
            // missing arguments make getArguments() return null and this line throw.
            fragmentData = (T) fragmentRef.get().getArguments().getSerializable(DIALOG_FRAGMENT_ARGUMENTS);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Saves the live object, so edits made through getArgs survive recreation.
        outState.putSerializable(DIALOG_FRAGMENT_SAVE_STATE, fragmentData);
    }
}
