/*
 * Builds text for Euclid's algorithm on x and y, its back-substitution into a gcd combination, and
 * values read from that combination. Work is lazy: getGCD and getNSD run makeGcd once to fill
 * gcdBase and gcdbuilder, and getExtendedGCD adds makeExtendedGcd, which reads gcdBase back to
 * front into gcdExtended. getNSDLK, getInverzneModulo and getRsaPrivate read its last entry, gcd =
 * rightX*x + leftX*y.
 */
package tk.velsato.discretemath.calculator_modules;

import java.util.ArrayList;

public class GCD  {

    private int x,y;
    private ArrayList<Item> gcdBase;
    private  ArrayList<ItemExtended> gcdExtended;


    public  GCD(int xx,int yy){
        this.x=xx; this.y=yy;
        gcdBase=new ArrayList<>();
        gcdExtended=new ArrayList<>();
    }
    public String getNSD(){
        String s="ERR";
        try{
            if(gcdBase.size()==0) {
                makeGcd();
            }
            // The OUT line goes on a copy, so getGCD text and later calls stay as they were. With a
            // single step (y divides x), size-2 is -1 and the inner catch skips the line.
            s=gcdbuilder.toString();
            try{s+="\n\nOUT=>" + gcdBase.get(gcdBase.size() - 2).zvysok;}catch (Exception e){}

        }catch (Exception exception){ }
        return s;
    }

    public String getNSDLK(){
        StringBuilder builder=new StringBuilder();
        builder.append(getExtendedGCD());
        String s;
        try{
            // Evaluates the last combination again, giving the gcd: 7*3 + (-1)*20 = 1. An empty
            // gcdExtended makes the get throw, and ERR is appended.
            ItemExtended item=gcdExtended.get(gcdExtended.size()-1);
            s=builder.append("\n\nOUT=>" + (item.leftX*item.leftY+item.rightX*item.rightY)).toString();
        }catch (Exception exception){
            s=builder.append("\nERR").toString();
        }
        return s;
    }

    public String getInverzneModulo(){
        int partialX=this.x;
        this.x=this.y;
        this.x=partialX;

        String s="ERR";
        try{
            getExtendedGCD();
            // Takes rightX, the coefficient of x, when the last leftY is y, else leftX, and prints
            // it and it plus y: 3 and 20 give 7=>27. With no combination the get throws and ERR is
            // returned.
            s=gcdExtended.get(gcdExtended.size()-1).leftY==y?
                    gcdExtendedBuilder.toString()+"\n\nOUT=> "+gcdExtended.get(gcdExtended.size()-1).rightX+"=>"+(gcdExtended.get(gcdExtended.size()-1).rightX+y):
                    gcdExtendedBuilder.toString()+"\n\nOUT=>"+gcdExtended.get(gcdExtended.size()-1).leftX+"=>"+(gcdExtended.get(gcdExtended.size()-1).leftX+y);
        }catch (Exception exception){

        }
        return s;
    }
    public String getGCD() {
        String s="ERR";
        try{
            if(gcdBase.size()==0) {
                makeGcd();
            }
            s=gcdbuilder.toString();
        }catch (Exception exception){ }
        return s;
    }

    public String getExtendedGCD(){
        String s="ERR";
        try{
            // Runs while gcdExtended is empty, so after a failed run every call rebuilds the text
            // and again returns ERR.
            if(gcdExtended.size()==0) {
                gcdExtendedBuilder=new StringBuilder();
                gcdExtendedBuilder.append(getGCD());
                makeExtendedGcd();
            }
            s=gcdExtendedBuilder.toString();
        }catch (Exception exception){ }
        return s;
    }

    StringBuilder gcdbuilder;
    private void makeGcd(){
        gcdbuilder=new StringBuilder();
        try{
            gcdbuilder.append("GCD("+x+", "+y+")");

            // An Item holds y = nasobok*x + zvysok with divisor x. The first one divides x by y,
            // and each next one divides the previous divisor by its remainder until that remainder
            // is 0. For 3 and 20: 3=0*20+3, 20=6*3+2, 3=1*2+1, 2=2*1+0.
            gcdBase.add(Item.buildItem(y,x));
            while(gcdBase.get(gcdBase.size()-1).zvysok!=0){
                gcdBase.add(Item.buildItem(gcdBase.get(gcdBase.size()-1).zvysok,gcdBase.get(gcdBase.size()-1).x));
            }
            for(Item item:gcdBase ){
                gcdbuilder.append("\n"+item.y+"="+item.nasobok+"x"+item.x+"+"+item.zvysok);
                gcdbuilder.append("\n"+" -> "+item.zvysok+"="+item.y+"+("+(item.nasobok*-1)+"*"+item.x+")"  );
            }
        }catch (Exception e) {
            // Only the first division can fail, so gcdBase stays empty and the next getter runs
            // makeGcd again.
            e.printStackTrace();
            // y of 0 divides by zero: the text says so instead of passing for a result.
            gcdbuilder.append("\nERR");
        }
    }
    StringBuilder gcdExtendedBuilder;
    private void makeExtendedGcd(){

        gcdExtendedBuilder.append("\n\n"+" EXTENDED" );
        ItemExtended itemExtended=null;
        // The walk goes from the gcd row to the first row. The first pass only seeds itemExtended;
        // itemOut is null after every reset, so each later pass substitutes one row and snapshots
        // its coefficients. Fewer than three rows leave gcdExtended empty, and the final get then
        // throws. For 3 and 20 the snapshots are 1 = -1*20 + 7*3 and 1 = 7*3 + (-1)*20.
        for(int i=gcdBase.size()-2;i>=0;i--){
            if(itemExtended==null){
                itemExtended=ItemExtended.buildExtended(gcdBase.get(i));
            }else if(itemExtended.itemOut==null){
                itemExtended.buildExtendedSubitem(gcdBase.get(i));
                ItemExtended out=new ItemExtended();
                out.rightX=itemExtended.rightX;
                out.rightY=itemExtended.rightY;
                out.leftX=itemExtended.leftX;
                out.leftY=itemExtended.leftY;
                gcdExtended.add(out);
                // itemOut becomes the base, carrying the current coefficients as extra and negated
                // nasobok into the next substitution.
                itemExtended.itemBase=itemExtended.itemOut;
                itemExtended.itemOut=null;
            }
        }

        for (ItemExtended outExtended : gcdExtended) {
            gcdExtendedBuilder.append("\n"+gcdBase.get(gcdBase.size()-2).zvysok+"="+outExtended.rightX+"*"+outExtended.rightY+"+("+outExtended.leftX+"*"+outExtended.leftY+")" );
        }
        gcdExtendedBuilder.append("\n\nGCD("+x+", "+y+")=>"+"\n ("+gcdExtended.get(gcdExtended.size()-1).leftX+")*"+gcdExtended.get(gcdExtended.size()-1).leftY+"+("+gcdExtended.get(gcdExtended.size()-1).rightX+")*"+gcdExtended.get(gcdExtended.size()-1).rightY );
    }

    /**
     * Returns the coefficient paired with in, else the other one, and 0 when no combination
     * exists: x=3, y=20 and in 3 give 7.
     */
    public int getRsaPrivate(int in){
        int out=0;
        try{out=in==gcdExtended.get(gcdExtended.size()-1).rightY?gcdExtended.get(gcdExtended.size()-1).rightX:gcdExtended.get(gcdExtended.size()-1).leftX;}catch (Exception rr){

        }
        return out;
    }

    private static class Item {
        public int x,y;
        public int nasobok,zvysok;
        public int extra=1;

        public static  Item buildItem(int x , int y){
            Item out=new Item();
            out.x=x;
            out.y=y;
            out.nasobok=y/x;
            out.zvysok=y%x;
            return out;
        }
    }
    private static class ItemExtended {
        public Item itemBase;
        private Item itemOut, itemSub;
        public int rightX,rightY;
        public int leftX,leftY  ;



        public static ItemExtended buildExtended(Item itemBase ){
            ItemExtended out=new ItemExtended();
            out.itemBase=itemBase;
            out.itemSub=null;
            return out;
        }
        /**
         * Replaces the base's divisor, which is itemSub's remainder, by itemSub.y -
         * nasobok*itemSub.x. Base 1 = 1*3 - 1*2 and row 20=6*3+2 give rightX -1 on 20 and leftX
         * (-1)(-6)+1 = 7 on 3.
         */
        public void buildExtendedSubitem(Item itemSub ){
            this.itemSub=itemSub;
            rightX=this.itemBase.nasobok*-1;
            rightY=itemSub.y;
            leftX= (this.itemBase.nasobok*-1)*(itemSub.nasobok*-1) + this.itemBase.extra;
            leftY=itemSub.x;
            itemOut=new Item();
            itemOut.extra=rightX;
            itemOut.zvysok=rightY;
            itemOut.nasobok=leftX*-1;
        }
    }
}
