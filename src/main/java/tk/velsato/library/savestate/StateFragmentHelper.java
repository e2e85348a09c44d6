/*
 * Loads and saves a support fragment's Serializable state. newInstance puts the initial object
 * into the fragment's arguments, and onCreate restores it from the saved Bundle when present,
 * falling back to the arguments. onSaveInstanceState stores the current object under a separate
 * key.
 */
package tk.velsato.library.savestate;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class StateFragmentHelper<T extends Serializable> {

    private static final String FRAGMENT_ARGUMENTS = "FRAGMENT_ARGUMENTS";
    private static final String FRAGMENT_SAVE_STATE = "FRAGMENT_SAVE_STATE";
    public T fragmentData;
    private WeakReference<Fragment> fragmentRef;

    public <T> StateFragmentHelper(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Every factory method in these files goes through here. The result is typed as Fragment, so
     * callers cast it back to their own class, and it must be called before the fragment is added.
     */
    public static <T extends Serializable> Fragment newInstance(Fragment fragment, T args) {
        Bundle b = new Bundle();
        b.putSerializable(FRAGMENT_ARGUMENTS, args);
        fragment.setArguments(b);
        return fragment;
    }

    public static <T extends Serializable> StateFragmentHelper<T> build(Fragment fragment) {
        return new StateFragmentHelper<T>(fragment);
    }

    public T getData() {
        return fragmentData;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved state takes priority over the arguments, so after recreation getData returns
            // the object as it was last saved, not the original argument.
            fragmentData = (T) savedInstanceState.getSerializable(FRAGMENT_SAVE_STATE);
        } else {
            // With no saved state, the fragment must have been built through newInstance;
            // otherwise getArguments() is null and this line throws.
            fragmentData = (T) fragmentRef.get().getArguments().getSerializable(FRAGMENT_ARGUMENTS);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(FRAGMENT_SAVE_STATE, fragmentData);
    }
}
