/*
 * Turns text, given as a string or read from an EditText, into a double or a long, returning the
 * caller's default (0 when none is given) whenever parsing fails.
 */
package tk.velsato.library.utils;

import android.widget.EditText;

public class UtilsText {
    public static double getDoubleValue(EditText editText) {
        return getDoubleValue(editText.getText().toString(), 0.0);
    }
    public static double getDoubleValue(EditText editText,double defaultDouble) {
        return getDoubleValue(editText.getText().toString(), defaultDouble);
    }
    public static double getDoubleValue(String data) {
        return getDoubleValue(data, 0.0);
    }
    /**
     * Any parse error, including a null string, keeps the default: "1,5" gives the default and
     * "1.5" gives 1.5.
     */
    public static double getDoubleValue(String data,double defaultDouble) {
        double ret = defaultDouble;
        try {
            ret = Double.parseDouble(data);
        } catch (Exception ignore) {
        }
        return ret;
    }

    public static long getLongValue(EditText editText) {
        return getLongValue(editText.getText().toString(), 0);
    }
    public static long getLongValue(EditText editText,long defaultLong) {
        return getLongValue(editText.getText().toString(), defaultLong);
    }
    public static long getLongValue(String data) {
        return getLongValue(data, 0);
    }
    /**
     * Only whole numbers in the long range parse: "12" gives 12, while "1.5", "" and values past
     * Long.MAX_VALUE give the default.
     */
    public static long getLongValue(String data,long defaultLong) {
        long ret = defaultLong;
        try {
            ret = Long.parseLong(data);
        } catch (Exception ignore) {
        }
        return ret;
    }
}
