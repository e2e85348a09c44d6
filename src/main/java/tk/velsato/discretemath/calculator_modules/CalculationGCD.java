/*
 * Runs Euclid's algorithm on two ints and back-substitutes its steps to write the gcd as an
 * integer combination of them, with display text for each stage. The constructor does all the
 * work: makeGCD fills itemsGCD with one division per row, then makeExtended reads that list
 * backwards from the gcd row, each ExtendedGCD starting from the previous one's output
 * coefficients. The print methods only read the two lists.
 */
package tk.velsato.discretemath.calculator_modules;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CalculationGCD{

    public int n1;
    public int n2;
    /**
     * The last row always has remainder 0, so the row before it, when present, has the gcd as its
     * remainder.
     */
    public ArrayList<GCDitem>itemsGCD;
    public ArrayList<ExtendedGCD>itemsExtendedGCD;

    /**
     * An n2 of 0 makes the first division throw ArithmeticException out of the constructor.
     */
    public CalculationGCD(int n1, int n2) {
        this.n1 = n1;
        this.n2 = n2;

        itemsGCD=new ArrayList<>();
        itemsExtendedGCD=new ArrayList<>();
        makeGCD();
        makeExtended();

    }
    private void makeGCD(){

        GCDitem itemMain=new GCDitem(n1,n2);
        itemsGCD.add(itemMain);

        int out=itemMain.out;
        int newN1=itemMain.y;
        int newN2=itemMain.out;

        // Each row divides the previous divisor by the previous remainder, whose size keeps
        // shrinking: 30 and 12 give 30=12*2+6, then 12=6*2+0.
        while(out!=0){
            GCDitem item=new GCDitem(newN1,newN2);
            itemsGCD.add(item);
            out=item.out;
            newN1=item.y;
            newN2=item.out;
        }
    }
    public String printAll(){
        String s= "GCD("+n1+", "+n2+")\n\n";
        String s1=printGCD()+"\nEXTENDED\n";
        return s+s1 +printEGCD() ;
    }
    public String printGCD(){
        StringBuilder builder=new StringBuilder();
        for(int i=0;i<itemsGCD.size();i++){
            builder.append(itemsGCD.get(i).printLR()+"<BR/>");
        }
        return builder.toString();
    }
    public String printEGCD(){
        StringBuilder builder=new StringBuilder();
        for(int i=0;i<itemsExtendedGCD.size();i++){
            builder.append(itemsExtendedGCD.get(i).printLR()+"\n");
        }
        return builder.toString();
    }
    private void makeExtended(){
        // A single row means n2 divides n1 and no combination is built. For 12 and 5 the gcd row
        // 5=2*2+1 gives 1 = 1*5 + (-2)*2, then 12=5*2+2 turns it into 1 = -2*12 + 5*5.
        if(itemsGCD.size()>=2) {
            int totalItems=itemsGCD.size()-2;
            GCDitem mainGCD = itemsGCD.get(totalItems);
            ExtendedGCD itemMainLeft = new ExtendedGCD(1, mainGCD.x, mainGCD.z  *-1, mainGCD.y);
            itemsExtendedGCD.add(itemMainLeft);

            if (itemsGCD.size() >= 3) {
                ExtendedGCD itemMainRight = new ExtendedGCD(1, mainGCD.x, mainGCD.z  *-1, mainGCD.y);

                GCDitem mainGCD1 = itemsGCD.get(totalItems-1);
                itemMainRight.addRightSide( mainGCD1.x,mainGCD1.z * -1, mainGCD1.y);
                itemsExtendedGCD.add(itemMainRight);


                int outX1=itemMainRight.outX1;
                int outX2=itemMainRight.outX2;
                int outY1=itemMainRight.outY1;
                int outY2=itemMainRight.outY2;


                // Earlier rows are substituted one at a time, each new item starting from the
                // previous output, so the final item holds the coefficients of n1 and n2.
                for(int i=totalItems-2;i>=0;i--){
                    ExtendedGCD item=new ExtendedGCD(outX1,outX2,outY1,outY2);
                    GCDitem mainGCD2 = itemsGCD.get(i);
                    item.addRightSide(mainGCD2.x,mainGCD2.z * -1,  mainGCD2.y);
                    itemsExtendedGCD.add(item);
                    outX1=item.outX1;
                    outX2=item.outX2;
                    outY1=item.outY1;
                    outY2=item.outY2;
                }
            }
        }
    }
    /**
     * One substitution step: left is gcd = leftX1*leftX2 + leftY1*leftY2, right rewrites leftY2 as
     * rightX2 + rightY1*rightY2, and out is the merged form outX1*outX2 + outY1*outY2.
     */
    public  static class ExtendedGCD{
        public int leftX1,leftX2;
        public int leftY1,leftY2;
        public int outX1,outX2;
        public int outY1,outY2;

        public int rightX2;
        public int rightY1,rightY2;

        private boolean hasRight;


        public ExtendedGCD(int x1, int x2,int y1, int y2 ){
            leftX1=x1;leftX2=x2;
            leftY1=y1;leftY2=y2;
            hasRight=false;
        }
        public void addRightSide(int x2,int y1, int y2 ){
            rightX2=x2;
            rightY1=y1;rightY2=y2;
            hasRight=true;
            make();
        }
        public String printL(){

            String leftY1S=leftY1>=0?" + ":" ";
            String rightY1S=rightY1>=0?" + ":" ";
            return hasRight?
                " = "+ leftX1+ " * "+leftX2 +leftY1S+leftY1+
                        " * <B>(" + rightX2 + rightY1S+rightY1+"" +
                        " * " + rightY2+")</B>":
                " = "+ leftX1+ " * "+leftX2 +leftY1S+leftY1+
                        " * " + leftY2;
        }
        public String printLR(){
            return printR().length()==0?printL():printL()+" => "+printR();
        }
        public String printR(){
            // A plus is written only for a positive outY1; a negative one carries its own minus.
            return hasRight?
              outY1>0? outX1+" * "+outX2+" + "+outY1+" * "+outY2: outX1+" * "+outX2 +" "+outY1+" * "+outY2
                      :"";
        }
        /**
         * Merging needs leftX2 to equal rightY2, which consecutive rows in makeExtended ensure:
         * 1*5 + (-2)*(12 - 2*5) becomes -2*12 + (1+4)*5.
         */
        private void make(){
            if(hasRight){
                outX1=leftY1; outX2=rightX2;
                outY1=leftX1 + rightY1*leftY1; outY2=rightY2;
            }

        }

    }
    /**
     * One division x = y*z + out; out equals x % y and so takes the sign of x.
     */
    public  static class GCDitem{
        public int x,y;
        public int z,out;

        public GCDitem(int n1,int n2){
            x=n1;y=n2;
            z=x/y;
            out=x - z*y;
        }
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        public String printL(){
            return x+" = <B>"+y+"</B> * "+z+" + "+out;
        }
        public String printR(boolean printBold){
            // For positive z the negated quotient carries its own minus. Otherwise a plus is
            // written out and the quotient is negated: -7 and 3 give -1 = -7 +2 * 3.
            String result=z>0? out+ " = "+x+" "+z *-1+" * "+y:
                    out+ " = "+x+ " +"+z * -1+" * "+y;
            if(printBold){
                result=result.replace("= ","= <B>")+"</B>";
            }
            return result;
        }
        public String printLR(){
            return printL()+" -> "+printR(false);
        }
    }
}
