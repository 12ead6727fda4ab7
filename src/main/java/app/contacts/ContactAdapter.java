/*
 * Feeds a list of sorted contacts to an Android list view, showing name, number, a checkbox and,
 * above the first contact of each letter group, a header with that group's sort letters. A
 * separate selection list records which contacts are checked: toggle flips a contact in or out of
 * it, and getView reads it back into each checkbox. Section lookup uses the first character of
 * sortLetters, so every contact needs non-empty sortLetters and the list should already be grouped
 * by them.
 */
package app.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录联系人适配器
 */
public class ContactAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Backing list, never null, because a null argument is replaced by an empty list.
	 */
	private List<SortModel> contacts;
	private Context context;
	/**
	 * Checked contacts; membership uses ContactEntry.equals, so two models with the same name,
	 * number and label count as one selection.
	 */
	private List<SortModel> selected;



	public ContactAdapter(Context context,List<SortModel> contacts) {
		this.context = context;
		selected=new ArrayList<SortModel>();
		if (contacts==null) {
			this.contacts = new ArrayList<SortModel>();

		}
		else {
			this.contacts = contacts;
		}
	}

	private void deselect(int position) {
		if (selected.contains(contacts.get(position))) {
			selected.remove(contacts.get(position));
		}
	}

	private void select(int position) {
		if (!selected.contains(contacts.get(position))) {
			selected.add(contacts.get(position));
		}
	}

	/**
	 * Only changes the selection list; the checkbox reflects it when the row is next bound in
	 * getView.
	 */
	public void toggle(int position) {
		if (isSelected(contacts.get(position))) {
			deselect(position);
		} else {
			select(position);
		}
	}

	@Override
	public int getPositionForSection(int section) {
        // Linear scan returning the first index whose upper-cased first sort letter equals the
        // section char, or -1 when no contact matches.
        for (int i = 0; i < getCount(); i++) {

            String sortStr = contacts.get(i).sortLetters.toUpperCase(Locale.CHINESE);
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		final SortModel model=contacts.get(position);
		// Inflates and caches the child views only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null ) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact, null);
			vh.titleView = (TextView) convertView.findViewById(com.whieenz.R.id.title);
			vh.numberView=(TextView)convertView.findViewById(R.id.number);
			vh.catalogView=(TextView)convertView.findViewById(R.id.catalog);
			vh.checkBox=(CheckBox)convertView.findViewById(R.id.cbChecked);

			convertView.setTag(vh);
		}
		 else {
			vh = (ViewHolder) convertView.getTag();
		}


		int section = getSectionForPosition(position);

        // The header shows only on a group's first row: with sortLetters "A", "A", "B", rows 0 and
        // 2 show it and row 1 hides it.
        if (position == getPositionForSection(section)) {
            vh.catalogView.setVisibility(View.VISIBLE);
            vh.catalogView.setText(model.sortLetters);
        } else {
            vh.catalogView.setVisibility(View.GONE);
        }


		vh.titleView.setText(contacts.get(position).name);
		vh.numberView.setText(contacts.get(position).number);


		vh.checkBox.setChecked(isSelected(model));

		return convertView;
	}
	/**
	 * 更新联系人列表数据
	 * @param contacts
	 */
	public void updateData(List<SortModel> contacts) {
		if (contacts==null) {
			this.contacts = new ArrayList<SortModel>();

		}
		else {
			this.contacts = contacts;
		}
		// The selection is kept, so equal contacts in the new list still appear checked.
		this.notifyDataSetChanged();
	}
	private boolean isSelected(SortModel contact) {
		return selected.contains(contact);
	}

	/**
	 * Returns the live list, so the caller's changes alter what the adapter shows as checked.
	 */
	public List<SortModel> getSelected() {
		return selected;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section index is the char code of the first sort letter, e.g. "A" gives 65.
		return contacts.get(position).sortLetters.charAt(0);
	}
	@Override
	public Object[] getSections() {
		return null;
	}

	public static class ViewHolder {
		public TextView titleView,numberView,catalogView;
		public CheckBox checkBox;

	}

}
