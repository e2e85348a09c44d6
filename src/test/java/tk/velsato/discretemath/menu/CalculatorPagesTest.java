/*
 * Drives each drawer section's calculator page through its widgets. open launches MenuActivity at
 * a drawer position and checks how many input cards are shown. calculate clicks and fills the
 * fields, presses commit and returns the result text, or null when the result panel stays hidden.
 * A refusal therefore shows up as a hidden panel plus a toast, which assertRefused checks
 * together. Each test opens one section and covers valid results, edge values and the toasts given
 * for blank, zero or out-of-range input.
 */
package tk.velsato.discretemath.menu;

import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tk.velsato.discretemath.R;
import tk.velsato.discretemath.menu.content.MenuContentCalCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each section's calculator page as a user drives it: tap a field, type, press the commit button,
 * read the result panel.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorPagesTest {

    /**
     * The input fields in card order. calculate fills the first values.length of them, so it takes
     * at most three values.
     */
    private static final int[] FIELDS = {R.id.editTextCV1, R.id.editTextCV2, R.id.editTextCV3};
    private MenuActivity activity;
    private View page;

    /**
     * drawerPosition selects the section in drawer order. visibleCards is how many of the three
     * cards must be VISIBLE, with the rest GONE; for example, GCD needs 2 for its two numbers.
     */
    private void open(int drawerPosition, int visibleCards) {
        activity = MenuLauncher.launch(drawerPosition).get();
        page = MenuLauncher.page(activity, MenuContentCalCore.class).getView();
        int[] cards = {R.id.cardView1, R.id.cardView2, R.id.cardView3};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(i < visibleCards ? View.VISIBLE : View.GONE, page.findViewById(cards[i]).getVisibility());
        }
    }

    /** Returns the result panel's text, or null when the panel stays hidden. */
    private String calculate(String... values) {
        // Clears earlier toasts so that a message from a previous calculation cannot satisfy
        // assertRefused.
        ShadowToast.reset();
        for (int i = 0; i < values.length; i++) {
            EditText field = (EditText) page.findViewById(FIELDS[i]);
            field.performClick();
            field.setText(values[i]);
        }
        MenuLauncher.idle(activity);
        assertEquals(0f, page.findViewById(R.id.calculatorResultLayout).getAlpha(), 0f);
        page.findViewById(R.id.commitB).performClick();
        MenuLauncher.idle(activity);
        // Only a full alpha of 1 counts as shown; every other value returns null.
        float alpha = page.findViewById(R.id.calculatorResultLayout).getAlpha();
        return alpha == 1f ? result().getText().toString() : null;
    }

    private TextView result() {
        return (TextView) page.findViewById(R.id.result);
    }

    private void assertRefused(String toast, String... values) {
        assertNull(calculate(values));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void perfectNumber() {
        open(0, 1);
        String six = calculate("6");
        assertTrue(six, six.startsWith("IS Perfect Number") && six.endsWith("6 = 1 + 2 + 3"));
        String eight = calculate("8");
        assertTrue(eight, eight.startsWith("IS NOT Perfect Number") && eight.endsWith("8 != 1 + 2 + 4"));
        // A negative number gets only the verdict, with no divisor sum.
        assertEquals("IS NOT Perfect Number", calculate("-5"));
        assertRefused("Set any numeric value", "0");
        // The divisor search counts past the int range: 2^32 + 2 = 2 * 3 * 715827883.
        String big = calculate("4294967298");
        assertTrue(big, big.startsWith("IS NOT Perfect Number") && big.endsWith("+ 715827883 + 1431655766 + 2147483649"));
    }

    @Test
    public void gcd() {
        open(1, 2);
        String out = calculate("240", "46");
        assertTrue(out, out.startsWith("GCD(240, 46) = 2\n"));
        assertTrue(out, out.endsWith("240 = 46 * 5 + 10\n46 = 10 * 4 + 6\n10 = 6 * 1 + 4\n6 = 4 * 1 + 2\n4 = 2 * 2 + 0"));
        // A blank first field, a blank second field and a zero each produce their own toast.
        assertRefused("SET N1", "", "46");
        assertRefused("SET N2", "240", "");
        assertRefused("Try non zero values.", "0", "46");
    }

    @Test
    public void extendedGcd() {
        open(2, 2);
        String out = calculate("240", "46");
        assertTrue(out, out.startsWith("GCD(240, 46) = 2\n"));
        assertTrue(out, out.contains("Extended(240, 46) = (-9) * 240 + (47) * 46"));
        // 46 divides 92 at once: no extended steps, the fixed pair is shown.
        assertTrue(calculate("92", "46").contains("Extended(92, 46) = (0) * 92 + (1) * 46"));
        // A zero in the second field is refused just as a zero in the first is.
        assertRefused("Try non zero values.", "240", "0");
        assertRefused("SET N1", "", "46");
    }

    @Test
    public void factorization() {
        open(3, 1);
        assertTrue(calculate("360").startsWith("360 = 2 x 2 x 2 x 3 x 3 x 5\n"));
        assertTrue(calculate("97").startsWith("97 = 97\n"));
        // 2 lies below the accepted range, and the 19-digit value lies above 2147483647.
        assertRefused("Set any numeric value bigger than 2 and at most 2147483647", "2");
        // A 19-digit prime would take billions of logged steps.
        assertRefused("Set any numeric value bigger than 2 and at most 2147483647", "9223372036854775783");
    }

    @Test
    public void factorial() {
        open(4, 1);
        assertTrue(calculate("5").startsWith("!5 = 120\n"));
        assertTrue(calculate("10").startsWith("!10 = 3.62880 x 106\n"));
        Spanned shown = (Spanned) result().getText();
        SuperscriptSpan[] sup = shown.getSpans(0, shown.length(), SuperscriptSpan.class);
        assertEquals("6", shown.subSequence(shown.getSpanStart(sup[0]), shown.getSpanEnd(sup[0])).toString());
        // 0 and 10000 each lie just outside the accepted range.
        assertRefused("Set any numeric value bigger than 0 and less than 9999", "0");
        assertRefused("Set any numeric value bigger than 0 and less than 9999", "10000");
    }

    @Test
    public void fibonacci() {
        open(5, 1);
        assertTrue(calculate("8").startsWith("Number 8 IS part of Fibonacci numbers"));
        assertTrue(calculate("4").startsWith("Number 4 IS NOT part of Fibonacci numbers"));
        // 1 counts as a Fibonacci number.
        assertTrue(calculate("1").startsWith("Number 1 IS part of Fibonacci numbers"));
        assertRefused("Set any numeric value bigger than 0", "0");
        // Past F92, the largest term a long holds, no further term is made up.
        String big = calculate("8000000000000000000");
        // F93 would be about 1.22e19, above Long.MAX_VALUE of about 9.22e18. The listing therefore
        // ends at F92 even though 8e18 has not been reached.
        assertTrue(big, big.startsWith("Number 8000000000000000000 IS NOT") && big.endsWith("F92: 7540113804746346429"));
    }

    @Test
    public void lcm() {
        open(6, 2);
        // LCM is a*b / gcd: 4*6 = 24 with gcd 2 gives 12, and 21*6 = 126 with gcd 3 gives 42.
        assertTrue(calculate("4", "6").startsWith("LCM(4, 6) = (4 x 6) / 2 = 24 / 2 = 12\n"));
        assertTrue(calculate("21", "6").startsWith("LCM(21, 6) = (21 x 6) / 3 = 126 / 3 = 42\n"));
        assertRefused("SET N2", "4", "");
        // 4294967300 is 2^32 + 4. It is refused for being outside the int range, even though it
        // fits in a long.
        assertRefused("Try values from -2147483648 to 2147483647.", "4294967300", "6");
    }

    @Test
    public void mod() {
        open(7, 3);
        // "413" is 4 with a superscript 13 read as plain text; 445 matches Mod's result in
        // CalculationModulesTest.
        assertTrue(calculate("4", "13", "497").startsWith("413 mod 497 = 445\n"));
        assertTrue(calculate("3", "200", "13").startsWith("3200 mod 13 = 9\n"));
        // An exponent of 10000 exceeds the allowed limit.
        assertRefused("N2 must be less than 9 999.", "4", "10000", "497");
        assertRefused("SET M", "4", "13", "");
    }

    @Test
    public void editingHidesTheResult() {
        open(0, 1);
        calculate("6");
        // Clicking a field after a result is shown must fade the panel back to alpha 0.
        page.findViewById(R.id.editTextCV1).performClick();
        MenuLauncher.idle(activity);
        assertEquals(0f, page.findViewById(R.id.calculatorResultLayout).getAlpha(), 0f);
    }
}
