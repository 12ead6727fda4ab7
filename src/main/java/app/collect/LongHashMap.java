/*
 * Hash map keyed by primitive long values with separate chaining. Each bucket holds a singly
 * linked chain of nodes. A node's bucket is the key's folded hash modulo the current capacity, so
 * put, get and remove all compute the same index. rehash moves every node into a new array and
 * updates capacity and threshold together.
 */
package app.collect;

import java.util.Arrays;

public final class LongHashMap<T> {

    private int capacity;
    private int   size;
    private int   threshold;
    private Node<T>[] buckets;

    public LongHashMap() {
        this( 16 );
    }

    @SuppressWarnings("unchecked")
    public LongHashMap( int capacity ) {
        this.capacity = capacity;
        // The threshold is above capacity, so chains average more than one node before growth.
        // With 16 buckets the threshold is 21, and the 22nd distinct key doubles the table to 32.
        this.threshold = capacity * 4 / 3;
        this.buckets = new Node[ capacity ];
    }

    public T put( long key , T value ) {
        int hash = hash( key );
        final Node<T> first = buckets[ hash ];

        for ( Node<T> e = first ; e != null ; e = e.next ) {
            if ( e.key == key ) {
                final Object old = e.value;
                e.value = value;
                return (T) old;
            }
        }

        // A new node goes at the head of its bucket's chain.
        buckets[ hash ] = new Node<>( key , value , first );
        ++size;
        if ( size > threshold ) {
            rehash( capacity * 2 );
        }

        return null;
    }

    public void clear() {
        size = 0;
        Arrays.fill( buckets , null );
    }

    public T get( long key ) {

        int hash = hash( key );
        final Node<T>  first = buckets[ hash ];

        for ( Node<T>  e = first ; e != null ; e = e.next ) {
            if ( e.key == key ) return e.value;
        }
        return null;
    }

    public T remove( long key ) {
        int hash = hash( key );
        final Node<T> first = buckets[ hash ];
        Node<T> prev = null;

        for ( Node<T> e = first ; e != null ; ) {
            final Node<T> next = e.next;
            if ( e.key == key ) {
                // found it
                if ( prev == null ) {
                    buckets[ hash ] = next;
                } else {
                    prev.next = next;
                }
                --size;
                return e.value;
            }
            prev = e;
            e = next;
        }

        return null;
    }

    /**
     * The existing nodes are relinked into the new array rather than copied, which reverses their
     * order within each chain.
     */
    public void rehash( int newCapacity ) {

        final Node<T>[] olds = buckets;
        @SuppressWarnings("unchecked")
        final Node<T>[] news = new Node[ newCapacity ];

        for ( int i = 0, len = olds.length ; i < len ; i++ ) {
            for ( Node<T> e = olds[ i ] ; e != null ; ) {
                final Node<T> next = e.next;
                final long key = e.key;
                final int hash = hash( key , newCapacity );
                e.next = news[ hash ];
                news[ hash ] = e;
                e = next;
            }
        }

        buckets = news;
        capacity = newCapacity;
        threshold = newCapacity * 4 / 3;
    }


    private int hash( long key ) {
        return hash( key , capacity );
    }

    private int hash( long key , int capacity ) {
        // XORs the high and low 32 bits, then clears the sign bit so the modulo is never negative.
        // For example, key 5 with 16 buckets lands in bucket 5.
        return ( ( ( int ) key ^ ( int ) ( key >>> 32 ) ) & 0x7fffffff ) % capacity;
    }

    public void ensureCapacity( int expectedSize ) {
        // Sizes the table at five thirds of the expected count, for example 30 gives 50 buckets.
        rehash( expectedSize * 5 / 3 );
    }

    final static class Node<T> {

        final long key;
        T value;
        Node<T> next;

        Node( long key , T value , Node<T> next ) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }

}
