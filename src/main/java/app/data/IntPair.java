/*
 * Mutable pair of public ints; the one-argument constructor leaves second at its default zero.
 */
package app.data;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int param1Int) {
        this.first = param1Int;
    }

    public IntPair(int param1Int1, int param1Int2) {
        this.first = param1Int1;
        this.second = param1Int2;
    }
}
