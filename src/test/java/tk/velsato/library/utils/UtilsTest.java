/*
 * Checks the library utilities. UtilsText parses longs and doubles from an EditText or a string,
 * giving 0 or the supplied default when the text does not parse. UtilsToast shows both plain text
 * and string resources. UtilsHardware.checkAppSignature returns false, without throwing, for a
 * foreign or null key.
 */
package tk.velsato.library.utils;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tk.velsato.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void longParsingFallsBackOnItsDefault() {
        EditText field = new EditText(app);
        field.setText("42");
        assertEquals(42, UtilsText.getLongValue(field));
        field.setText("");
        assertEquals(0, UtilsText.getLongValue(field));
        assertEquals(7, UtilsText.getLongValue(field, 7));
        assertEquals(0, UtilsText.getLongValue("1.5"));
        assertEquals(0, UtilsText.getLongValue(" 7"));
        assertEquals(-3, UtilsText.getLongValue("x", -3));
    }

    @Test
    public void doubleParsingFallsBackOnItsDefault() {
        EditText field = new EditText(app);
        field.setText("1.5");
        assertEquals(1.5, UtilsText.getDoubleValue(field), 0);
        field.setText("");
        assertEquals(0.0, UtilsText.getDoubleValue(field), 0);
        assertEquals(2.5, UtilsText.getDoubleValue(field, 2.5), 0);
        assertEquals(7.0, UtilsText.getDoubleValue(" 7 "), 0);
        assertEquals(0.0, UtilsText.getDoubleValue("1,5"), 0);
    }

    @Test
    public void toastShowsTextAndStringResources() {
        UtilsToast.show("hello", app);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // The resource id is resolved to its text before the toast is shown.
        UtilsToast.show(R.string.app_name, app);
        assertEquals("Discrete Math", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signatureCheckRefusesAnyOtherKeyWithoutThrowing() {
        // Neither call throws; both return false.
        assertFalse(UtilsHardware.checkAppSignature(app, "AAAAAAAAAAAAAAAAAAAAAAAAAAA="));
        assertFalse(UtilsHardware.checkAppSignature(app, null));
    }
}
