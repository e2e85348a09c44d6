/*
 * Hashes each signing certificate of the context's own package with SHA, Base64-encodes the digest
 * and returns true as soon as one equals baseSignature; it returns false when none matches or when
 * any exception occurs.
 */
package tk.velsato.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;

public class UtilsHardware {


    public static boolean checkAppSignature(Context context, String baseSignature) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            for (Signature signature : packageInfo.signatures) {
                final byte[] byteSign = signature.toByteArray();
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the text with a line break, which the trim below removes
                // before the comparison.
                String currentSignature = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                if (baseSignature.equals(currentSignature.trim())) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

}
