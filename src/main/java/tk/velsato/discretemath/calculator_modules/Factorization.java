/*
 * Factors an int into primes by trial division: the constructor fills out with the factors in
 * ascending order, repeats included, and print joins them as n=2*2*3.
 */
package tk.velsato.discretemath.calculator_modules;

import java.util.ArrayList;

public class Factorization {
    private int n;
    private ArrayList<Integer> out;
    public Factorization(int n){
        this.n=n;
        out=new ArrayList<>();
        make(n);
    }
    public String print(){
        StringBuilder builder=new StringBuilder();
        boolean isFirst=true;
        builder.append(n+"=");
        for(Integer integer : out){
            if(isFirst){
                isFirst=false;
            }else{
                builder.append("*");
            }
            builder.append(integer);
        }

        return builder.toString();
    }
    public String postup(){
        StringBuilder builder=new StringBuilder();
        int zbytek=n;
        builder.append("BASE = " + zbytek);
        for (int i = 2; i <= Math.sqrt(zbytek); i++) {
            while (zbytek % i == 0) {
                builder.append("\n" +zbytek + " mod " + i+"=>" + (zbytek % i));
                zbytek /= i;
                builder.append("\nBASE =" + zbytek);
            }
        }
        if (zbytek > 1){
            builder.append("\nBASE =" + zbytek);
        }
        return builder.toString();
    }
    private void make(int n){
        int zbytek=n;
        // The bound is recomputed as zbytek shrinks: 360 yields 2,2,2 then 3,3, stops at i=4
        // because 4 exceeds the square root of 5, and 5 is added as the leftover prime. An n below
        // 2 leaves out empty.
        for (int i = 2; i <= Math.sqrt(zbytek); i++) {
            while (zbytek % i == 0) {
                zbytek /= i;
                out.add(i);
            }
        }
        if (zbytek > 1){
            out.add(zbytek);
        }
    }
}
