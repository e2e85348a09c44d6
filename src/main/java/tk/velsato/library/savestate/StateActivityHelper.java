/*
 * Loads and saves an activity's Serializable state. newInstance puts the initial value into an
 * Intent extra, and onCreate takes the value from the saved Bundle on recreation or from that
 * extra otherwise. onSaveInstanceState writes the current object back under a separate key. The
 * activity is held through a weak reference and is read only inside onCreate.
 */
package tk.velsato.library.savestate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class StateActivityHelper<T extends Serializable> {

    private static final String ACTIVITY_INTENT_EXTRA = "ACTIVITY_INTENT_EXTRA";
    private static final String ACTIVITY_SAVE_STATE = "ACTIVITY_SAVE_STATE";
    public T activityData;
    private WeakReference<StateActivity> activityRef;

    public <T> StateActivityHelper(StateActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static <T extends Serializable> Intent newInstance(Class<?> activityClass, T args, Context context) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(ACTIVITY_INTENT_EXTRA, args);
        return intent;
    }

    public static <T extends Serializable> StateActivityHelper<T> build(StateActivity activity) {
        return new StateActivityHelper<T>(activity);
    }

    public T getData() {
        return activityData;
    }

    /**
     * On a fresh start the fallback order is the Intent extra, then buildSerializable(). When both
     * yield null a RuntimeException is thrown, so on that path the data is never null afterwards.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            activityData = (T) savedInstanceState.getSerializable(ACTIVITY_SAVE_STATE);
        } else {
            activityData = (T) activityRef.get().getIntent().getSerializableExtra(ACTIVITY_INTENT_EXTRA);
            if (activityData == null) {
                activityData = (T) activityRef.get().buildSerializable();
                if (activityData == null) {
                    throw new RuntimeException("method buildSerializable() IS NULL");
                }
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // The stored object is the same one getData returns, so changes made through getArgs are
        // what a restore sees.
        outState.putSerializable(ACTIVITY_SAVE_STATE, activityData);
    }
}
