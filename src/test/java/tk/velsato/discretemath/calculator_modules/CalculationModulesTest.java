/*
 * Exercises the plain calculation classes, with no Android involved: CalculationGCD's step lists,
 * Mod's binary-power solution text, GCD's printed texts and RSA private exponent, RSA coding and
 * decoding, and Factorization. Each test builds an object from fixed numbers and compares its text
 * or values with results worked out by hand, so a change in formatting fails here just as a change
 * in arithmetic does. The GCD tests also fix an order of calls: getRsaPrivate reads what
 * getExtendedGCD leaves behind on the same object.
 */
package tk.velsato.discretemath.calculator_modules;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CalculationModulesTest {

    @Test
    public void calculationGcdStepsAndExtendedForm() {
        // Euclid on 240 and 46 takes five divisions: 240=46*5+10, 46=10*4+6, 10=6*1+4, 6=4*1+2,
        // 4=2*2+0. The last step's y is therefore the gcd, 2.
        CalculationGCD c = new CalculationGCD(240, 46);
        assertEquals(5, c.itemsGCD.size());
        assertEquals(2, c.itemsGCD.get(c.itemsGCD.size() - 1).y);
        CalculationGCD.ExtendedGCD last = c.itemsExtendedGCD.get(c.itemsExtendedGCD.size() - 1);
        assertEquals("-9 * 240 + 47 * 46", last.printR());
        assertEquals(2, last.outX1 * last.outX2 + last.outY1 * last.outY2);
        // Index 3 is the step 6 = 4*1 + 2. printL bolds the divisor, and printR(true) bolds the
        // expression that replaces the remainder during back substitution.
        assertEquals("6 = <B>4</B> * 1 + 2", c.itemsGCD.get(3).printL());
        assertEquals("2 = <B>6 -1 * 4</B>", c.itemsGCD.get(3).printR(true));
    }

    @Test
    public void calculationGcdEdgeCases() {
        // 46 divides 92 at once: one step, nothing to substitute back.
        CalculationGCD once = new CalculationGCD(92, 46);
        assertEquals(1, once.itemsGCD.size());
        assertEquals(0, once.itemsExtendedGCD.size());
        // Two steps: only the seed, without a right side.
        CalculationGCD twice = new CalculationGCD(10, 4);
        assertEquals(1, twice.itemsExtendedGCD.size());
        assertEquals("", twice.itemsExtendedGCD.get(0).printR());
        try {
            // The test expects an ArithmeticException when the divisor is zero; any other outcome
            // reaches the AssertionError.
            new CalculationGCD(10, 0);
            throw new AssertionError("a zero divisor must throw");
        } catch (ArithmeticException expected) {
        }
    }

    @Test
    public void modByBinaryPowers() {
        // 13 is 1101 in binary, so 4^13 = 4^1 * 4^4 * 4^8. Mod 497 these factors are 4, 256 and
        // 429 (65536 - 497*131 = 429), and 4*256*429 = 439296 = 497*883 + 445.
        String out = new Mod(4, 13, 497).riesenie();
        assertTrue(out, out.startsWith("<B>4<sup>13</sup> mod 497 = 445</B>"));
        assertTrue(out, out.contains("1101<BR/>(2<sup>0</sup>)*(2<sup>2</sup>)*(2<sup>3</sup>)"));
        assertTrue(out, out.contains("(4 * 256 * 429) MOD 497 = 445"));
        // 3^3 = 27 ≡ 1 mod 13 and 200 = 3*66 + 2, so 3^200 ≡ 3^2 = 9.
        assertTrue(new Mod(3, 200, 13).riesenie().startsWith("<B>3<sup>200</sup> mod 13 = 9</B>"));
        // No bit set: the empty product is 1.
        assertTrue(new Mod(5, 0, 7).riesenie().startsWith("<B>5<sup>0</sup> mod 7 = 1</B>"));
    }

    @Test
    public void gcdTexts() {
        // getGCD prints each division as a=qxb+r and then rewrites the remainder as a + (-q*b),
        // for example 10=240+(-5*46).
        GCD gcd = new GCD(240, 46);
        assertTrue(gcd.getGCD().startsWith("GCD(240, 46)\n240=5x46+10\n -> 10=240+(-5*46)"));
        assertTrue(gcd.getNSD().endsWith("4=2x2+0\n -> 0=4+(-2*2)\n\nOUT=>2"));
        // Back substitution starts from 2=6-1*4. Putting 4=10-1*6 gives 2=-1*10+2*6, putting
        // 6=46-4*10 gives 2=2*46-9*10, and putting 10=240-5*46 gives 2=-9*240+47*46.
        String extended = new GCD(240, 46).getExtendedGCD();
        assertTrue(extended, extended.contains("2=-1*10+(2*6)\n2=2*46+(-9*10)\n2=-9*240+(47*46)"));
        assertTrue(extended, extended.endsWith("GCD(240, 46)=>\n (47)*46+(-9)*240"));
        assertTrue(new GCD(240, 46).getNSDLK().endsWith("\n\nOUT=>2"));
        // Repeated calls give the same text.
        GCD again = new GCD(240, 46);
        assertEquals(extended, again.getExtendedGCD());
        assertEquals(extended, again.getExtendedGCD());
        assertTrue(again.getNSDLK().startsWith(extended));
    }

    @Test
    public void gcdInverseAndRsaPrivate() {
        // 3*7 = 21 = 1*20 + 1, so 7 is the inverse of 3 mod 20.
        assertTrue(new GCD(3, 20).getInverzneModulo().endsWith("OUT=> 7=>27"));
        // getRsaPrivate reads state set by getExtendedGCD. Before that call it returns 0;
        // afterwards it returns 7 for 3 and -1 for 20, the other input.
        GCD gcd = new GCD(3, 20);
        assertEquals(0, gcd.getRsaPrivate(3));
        gcd.getExtendedGCD();
        assertEquals(7, gcd.getRsaPrivate(3));
        assertEquals(-1, gcd.getRsaPrivate(20));
    }

    @Test
    public void gcdWithFewerThanThreeSteps() {
        // 4 divides 8 at once: no OUT line, and no extended form to show.
        assertFalse(new GCD(8, 4).getNSD().contains("OUT"));
        assertTrue(new GCD(4, 8).getNSD().endsWith("OUT=>4"));
        GCD gcd = new GCD(8, 4);
        assertEquals("ERR", gcd.getExtendedGCD());
        assertEquals(0, gcd.getRsaPrivate(8));
        assertTrue(new GCD(8, 4).getNSDLK().endsWith("\nERR"));
        assertEquals("ERR", new GCD(8, 4).getInverzneModulo());
    }

    @Test(timeout = 10000)
    public void rsaCodesAndDecodes() {
        // p=3 and q=11 give n=33 and phi=20. With e=3, 3*7 = 21 ≡ 1 mod 20, so d=7. The message 4
        // codes to 4^3 = 64 ≡ 31, and 31 ≡ -2 gives (-2)^7 = -128 ≡ 4 mod 33.
        String out = new RSA(3, 11, 3, 4).print();
        assertTrue(out, out.contains("VEREJNY(33,3)\nPRIVATNY(33,7)"));
        String coding = out.substring(out.indexOf("CODING"), out.indexOf("DECODING"));
        assertTrue(coding, coding.contains("<B>4<sup>3</sup> mod 33 = 31</B>"));
        String decoding = out.substring(out.indexOf("DECODING"));
        assertTrue(decoding, decoding.contains("<B>31<sup>7</sup> mod 33 = 4</B>"));
        assertFalse(out.contains("ERR"));

        // e's coefficient is -17 here (1 = 3*40 - 17*7): the private exponent is -17 mod 40.
        out = new RSA(5, 11, 7, 9).print();
        // 23 = 40 - 17, and 7*23 = 161 = 4*40 + 1. 9^7 = 9^4*9^2*9 ≡ 16*26*9 = 3744 = 55*68 + 4.
        assertTrue(out, out.contains("PRIVATNY(55,23)"));
        assertTrue(out, out.contains("<B>9<sup>7</sup> mod 55 = 4</B>"));
        assertTrue(out, out.substring(out.indexOf("DECODING")).contains("<B>4<sup>23</sup> mod 55 = 9</B>"));
        assertFalse(out.contains("ERR"));
    }

    @Test
    public void factorization() {
        // 360 is split by trial divisors while the remainder is 0: 360→180→90→45 by 2, then
        // 45→15→5 by 3, leaving 5. postup logs each BASE and each test. Calling print twice gives
        // the same text.
        Factorization f = new Factorization(360);
        assertEquals("360=2*2*2*3*3*5", f.print());
        String steps = f.postup();
        assertTrue(steps, steps.startsWith("BASE = 360\n360 mod 2=>0\nBASE =180"));
        assertTrue(steps, steps.contains("15 mod 3=>0\nBASE =5"));
        assertEquals("360=2*2*2*3*3*5", f.print());
        assertEquals("97=97", new Factorization(97).print());
        // 1 has no factors, so the right side stays empty.
        assertEquals("1=", new Factorization(1).print());
    }
}
