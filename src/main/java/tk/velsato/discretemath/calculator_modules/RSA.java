package tk.velsato.discretemath.calculator_modules;

import java.math.BigInteger;

public class RSA {
    int n1;
    int n2;
    int e;
    int in;
    public RSA(int n1,int n2,int e,int in) {
        this.n1 = n1;
        this.n2 = n2;
        this.e = e;
        this.in = in;
    }
    /**
     * modulus is n1*n2 and baseKey is (n1-1)*(n2-1). The private exponent is e's
     * coefficient from the extended gcd of e and baseKey, taken modulo baseKey. For n1=3, n2=11,
     * e=3 these are 33, 20 and 7, since 7*3 - 1*20 = 1. Any exception appends ERR after the text
     * built so far.
     */
    public String print(){
        StringBuilder builder=new StringBuilder();
        try{
                int modulus=n1*n2;
                int baseKey=((n1-1)*(n2-1));
                builder.append("\nn12 = "+n1+"*"+n2+"="+(modulus));
                builder.append("\n"+"\u00bf("+modulus+")="+"("+n1+"-1)*("+n2+"-1)="+baseKey);
                builder.append("\n");
                builder.append("\n");
                GCD gcd=new GCD(e,baseKey);
                builder.append(gcd.getExtendedGCD());
                builder.append("\n");

                builder.append("\n"+"VEREJNY("+modulus+","+e+")");
                int privateE=Math.floorMod(gcd.getRsaPrivate(e),baseKey);
                builder.append("\n"+"PRIVATNY("+modulus+","+privateE+")");
                builder.append("\n");
                builder.append("\n"+"SAMPLE CODING:");
                builder.append("\n "+in+"^e mod 'gcd' => '(xyz*e)'");
                builder.append("\n"+"SAMPLE DECODE:");
                builder.append("\n "+in+"^e mod "+(modulus));
                builder.append("\n");
                builder.append("\n"+"CODING");
                builder.append("\n"+new Mod(in,e,modulus).riesenie());
                builder.append("\n");
                builder.append("\n");
                builder.append("\n"+"DECODING");
                builder.append("\n");
                // Decoding raises the coded value (in^e mod n) to the private exponent, e's
                // coefficient taken modulo baseKey (0 when the gcd table is too short).
                int coded=BigInteger.valueOf(in).modPow(BigInteger.valueOf(e),BigInteger.valueOf(modulus)).intValue();
                builder.append("\n"+new Mod(coded,privateE,modulus).riesenie());

        }catch (Exception e){
            builder.append("\nERR");
        }
        return builder.toString();
    }
}
