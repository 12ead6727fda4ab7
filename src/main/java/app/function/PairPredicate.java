/*
 * Boolean test applied to a pair of values together.
 */
package app.function;

public interface PairPredicate<T1,T2> {

    boolean  test( T1  t1 , T2  t2 );
}
