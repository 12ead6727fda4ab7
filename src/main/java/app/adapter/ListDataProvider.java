/*
 * Exposes a list through ItemProvider, by index and by count.
 */
package app.adapter;

import app.data2.ItemProvider;

import java.util.List;

public class ListDataProvider<T> implements ItemProvider {

	private List<T> items;

	public ListDataProvider(List<T> list) {
		super();
		this.items = list;
	}

	@Override
	public Object getItem(int index) {
		// Indexes outside 0 to size-1 return an empty string instead of throwing.
		if (index >= 0 && index < items.size()) {
			return items.get(index);
		} else {
			return "";
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

}
