/*
 * Read-only access to a counted, position-indexed sequence of items.
 */
package app.data2;

public interface ItemProvider<T>
{
	public int getCount();
	
	public T getItem(int position);
	
}
