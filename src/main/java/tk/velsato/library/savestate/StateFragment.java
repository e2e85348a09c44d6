/*
 * Base support fragment with one Serializable state object of type T. A StateFragmentHelper loads
 * it in onCreate and writes it back in onSaveInstanceState, and subclasses read and change it
 * through getArgs. getArgs must not be called before onCreate, because the helper does not exist
 * until then.
 */
package tk.velsato.library.savestate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import java.io.Serializable;

public abstract class StateFragment<T extends Serializable> extends Fragment {
    private StateFragmentHelper<T> helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = StateFragmentHelper.build(this);
        helper.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        helper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    protected ActionBar getActionBar() {
        // The cast requires the host activity to be an ActionBarActivity.
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }

    protected T getArgs() {
        return helper.getData();
    }

}
