/*
 * Sample StateActivity showing the state round trip. start() packs an Args object into the
 * launching Intent, and onCreate reads the restored Args, logs its value and overwrites it, so a
 * later save stores the new value.
 */
package tk.velsato.library.savestate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;

public class ActivityExample extends StateActivity<ActivityExample.Args> {

    public static void start(String value, Context context) {
        Args a = new Args();
        a.DATA = value;
        Intent intent = StateActivityHelper.newInstance(ActivityExample.class, a, context);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Args data = getArgs();
        Log.e("j", data.DATA);
        data.DATA = String.valueOf(Math.random());
    }

    @Override
    public Args buildSerializable() {
        return new Args();

    }

    public static class Args implements Serializable {
        public String DATA = "jj";
    }
}
