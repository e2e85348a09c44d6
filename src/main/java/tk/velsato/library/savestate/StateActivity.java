/*
 * Base activity that keeps one Serializable state object of type T across recreation. It hands
 * loading and saving to a StateActivityHelper created in onCreate, so getArgs works only after
 * super.onCreate has run.
 */
package tk.velsato.library.savestate;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import java.io.Serializable;

public abstract class StateActivity<T extends Serializable> extends ActionBarActivity {
    private StateActivityHelper<T> helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = StateActivityHelper.build(this);
        helper.onCreate(savedInstanceState);
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        helper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    protected T getArgs() {
        return helper.getData();
    }

    /**
     * Supplies the default state when the launching Intent has none; returning null makes onCreate
     * throw.
     */
    public abstract T buildSerializable();

}
