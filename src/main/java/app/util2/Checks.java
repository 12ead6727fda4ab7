/*
 * Small static helpers for equality that tolerates null, three-way comparison of int and long, and
 * argument checks that return their input so they can be used inline.
 */
package app.util2;

import app.function.PairPredicate;

import java.util.Objects;

public final class Checks {


    static final PairPredicate<Object, Object> DEFAULT_EQUIVALENCE = new EqualsEquivalence();

    public static boolean objectsEqual(Object a,Object b){
       // True when both are null or the same reference, otherwise defers to a.equals; a null a
       // with a non-null b gives false.
       return a == b || (a != null && a.equals(b));
    }



    public static int compareInt(int a, int b) {
        return (a < b) ? -1 : ((a > b) ? 1 : 0);

    }

    public static int compareLong(long a, long b) {
        return (a < b) ? -1 : ((a > b) ? 1 : 0);
    }
    public static  <T> T checkNotNull(T t,String msg){
        Objects.requireNonNull(t,msg);
        return t;
    }


    public static  <T> PairPredicate<T,T> equivalence(){
        // Unchecked cast of one shared instance; it works for any T because test only calls
        // equals.
        return (PairPredicate<T, T>) DEFAULT_EQUIVALENCE;
    }

    public static long checkPositiveLong(long n,String msg){
        // Zero counts as invalid: checkPositiveLong(0, "count") throws with the message "count > 0
        // required but it was 0".
        if(n<=0L)
            throw new  IllegalArgumentException(msg+" > 0 required but it was "+n);
        else
            return n;
    }

    public static int checkPositiveInt(int n,String msg){
        if(n<=0)
            throw new  IllegalArgumentException(msg+" > 0 required but it was "+n);
        else
            return n;
    }

    static final class EqualsEquivalence implements PairPredicate<Object,Object>{

        EqualsEquivalence() {
        }

        @Override
        public boolean test(Object a, Object b) {
            return Checks.objectsEqual(a,b);
        }


    }
}
