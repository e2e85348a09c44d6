/*
 * Sample StateFragment. newInstance stores a fresh Args in the arguments, and onCreate logs the
 * restored value and then replaces it, so the next saved state carries the new random string.
 */
package tk.velsato.library.savestate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.Serializable;

public class FragmentExample extends StateFragment<FragmentExample.Args> {

    public static Fragment newInstance() {
        return StateFragmentHelper.newInstance(new FragmentExample(), new Args());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Args data = getArgs();
        Log.e("j", data.DATA);
        data.DATA = String.valueOf(Math.random());
    }


    public static class Args implements Serializable {
        public String DATA = "jj";
    }
}
