/*
 * Shows a long toast from a string or a string resource; an exception from making or showing it is
 * only printed.
 */
package tk.velsato.library.utils;

import android.content.Context;
import android.widget.Toast;

public class UtilsToast {
    public static void show(int stringRes, Context c) {
        show(c.getString(stringRes), c);
    }

    public static void show(String msg, Context c) {
        try {
            Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
