/*
 * Computes x^y mod z by splitting y into powers of two and renders each step as HTML. The
 * constructor turns the doubles into BigDecimal and splits y into set-bit powers in arrayY and
 * clear-bit powers in help, keeping the binary text in showItems. riesenie then reduces x raised
 * to each set-bit power mod z, multiplies those residues and reduces the product.
 */
package tk.velsato.discretemath.calculator_modules;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Mod {


    BigDecimal x,y,z;


    ArrayList<BigDecimal>outArr;
    ArrayList<BigDecimal>arrayY;
    ArrayList<BigDecimal>help;
    public  Mod(double x,double y,double z) {
        this.x=new BigDecimal(x);
        this.y=new BigDecimal(y);
        this.z=new BigDecimal(z);
        arrayY=new ArrayList<>();
        help=new ArrayList<>();
        showItems="";
        rozklad(this.y);
    }
    private static String decimalToString(BigDecimal mBigDecimal){
        String out;
        out=mBigDecimal.toString();
        long length=out.length();
        // Long values are shortened to a scientific form built from their first five characters:
        // 1234567 becomes (1.2345*10<sup>6</sup>).
        if(length>6) {
            out = "("+out.substring(0, 1)+"."+out.substring(1, 5) + "*10<sup>" + (length - 1) + "</sup>)";
        }
        return out;
    }

    String showItems;

    public String riesenie(){
        outArr=new ArrayList<>();
        StringBuilder builder =new StringBuilder();
        for(BigDecimal b: arrayY){
            builder.append("<BR/>("+decimalToString(x)+"<sup>"+decimalToString(b)+"</sup>) mod "+z);
            // The power is computed in full before it is reduced, so its size grows with the bit's
            // weight.
            builder.append(decimalToString(x.pow(b.intValue()))+" mod "+z);
            builder.append("="+decimalToString(x.pow(b.intValue()).remainder(z)));

            outArr.add(x.pow(b.intValue()).remainder(z));
        }
        // This is the product of the residues, reduced only at the end. With y of 0 there are no
        // residues, it stays ONE and the result is 1 mod z. For x=2, y=13, z=5 the residues are 2,
        // 1 and 1, giving 2.
        BigDecimal out=BigDecimal.ONE;
        StringBuilder tempBuilder = new StringBuilder();
        boolean isFirst=true;
        for(BigDecimal b: outArr){
            if(isFirst){
                isFirst=false;
                tempBuilder.append("(");
            }else{
                tempBuilder.append(" * ");
            }
            tempBuilder.append(b.toPlainString());
            out=b.multiply(out);
        }
        tempBuilder.append(") MOD "+z+" = "+out.remainder(z));
        builder.append("<BR/><BR/>==><B>"+tempBuilder.toString()+"</B><BR/>");



         String  head=
                "<B>"+x.toString()+"<sup>"+y.toString()+"</sup> mod "+z.toString()+" = "+out.remainder(z)+"</B><BR/>";
        String head2=
                "<BR/><B>Binary representation<BR/></B>" + showItems;

         String head3="<B><BR/>Calculations</B>";
        builder.append("<BR/><B>OTHERS</B>");
        outArr=new ArrayList<>();
        // Powers for the clear bits are listed for reference only; they take no part in out.
        for(BigDecimal b: help){
            builder.append("<BR/>("+decimalToString(x)+"<sup>"+decimalToString(b)+"</sup>) mod "+z);
            builder.append(decimalToString(x.pow(b.intValue()))+" mod "+z);
            builder.append("="+decimalToString(x.pow(b.intValue()).remainder(z)));

            outArr.add(x.pow(b.intValue()).remainder(z));
        }
        return  head+head2+head3+builder.toString();
    }
    private void rozklad(BigDecimal cisloPreRozklad){

        // longValue drops any fraction of y before the binary split.
        String binary= Long.toBinaryString( cisloPreRozklad.longValue());
        showItems =binary+"<BR/>";
        boolean isFirst=true;
        int xi=0;
        // Reads the digits from the least significant, with xi counting the weight: 13 is 1101, so
        // arrayY gets 1, 4 and 8, and help gets 2.
        for(int i=binary.length()-1;i>=0;i--){
            if(binary.charAt(i)=='1'){
                arrayY.add(new BigDecimal(2).pow(xi));
                if(isFirst){
                    isFirst=false;
                }else{
                    showItems +="*";
                }

                showItems +="(2<sup>"+xi+"</sup>)";
            }else{
                help.add(new BigDecimal(2).pow(xi));
            }
        xi++;
        }
        showItems+="<BR/>";
    }

}
