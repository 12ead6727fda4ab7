/*
 * Adapter for a device's saved contacts. Each row shows a name and a number, with a delete icon
 * and an SOS icon. Whether the SOS icon appears depends on bit 7 of the stored device function
 * mask. Which drawable it shows depends on whether the row's id matches the SOS contact id stored
 * in DevicePrefs. Taps on either icon go to their own ContactsItemListener, together with the
 * row's ContactsBean read from the row tag. setContacts swaps the data and notifies changeListener
 * when the new list has entries.
 */
package app.adapter;

import app.cyvefen.BitUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cyvefen.DevicePrefs;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.greendao.ContactsBean;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private static final String TAG = ContactsAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    private List<ContactsBean> contacts;
    private ContactsItemListener itemClickListener;
    private ContactsItemListener sosClickListener;
    public ContactsAdapter(Context context, List<ContactsBean> contactsBeans) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.contacts = contactsBeans;
    }

    /**
     * This public field is set directly by callers, and it is only notified from setContacts.
     */
    public ContactsChangeListener changeListener;
    // 数据有变化,需要通知更新页面
    public void setContacts(List<ContactsBean> contacts) {
        // The old list is emptied before the reference is replaced, so any other holder of that
        // list object also sees it empty.
        this.contacts.clear();
        this.contacts = contacts;
        this.notifyDataSetChanged();
        // An empty replacement list still refreshes the view but does not notify changeListener.
        if (changeListener != null && this.contacts.size() > 0) {
            changeListener.onContactsChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ContactsViewHolder contactsHolder = (ContactsViewHolder) holder;
        if (null != contacts.get(position)) {
            String name = contacts.get(position).getName();
            String number = contacts.get(position).getNumber();
            if (!TextUtils.isEmpty(name) && name.length() > 0) {
                contactsHolder.nameView.setText(name);
                contactsHolder.numberView.setText(number);
            }
            // The stored SOS id is read from preferences on every bind, so a change there shows
            // after the next refresh without building a new adapter.
            long sosContact = DevicePrefs.getSosContact(context);
            // The long is autoboxed to Long for equals, so the match holds only when getId returns
            // a Long with the same value.
            if (contacts.get(position).getId().equals(sosContact)) {
                contactsHolder.sosView.setBackground(context.getResources().getDrawable(R.drawable.icon_sos_enable));
            } else {
                contactsHolder.sosView.setBackground(context.getResources().getDrawable(R.drawable.icon_sos_disable));
            }
        }
        // Both icon listeners read the bean from this tag instead of from the list, so they report
        // the entry bound to the row at the time of the tap.
        contactsHolder.itemView.setTag(contacts.get(position));
        contactsHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemClickListener and sosClickListener are called without a null check, so each
                // must be set before its icon is tapped.
                itemClickListener.onItemClick(v, position, (ContactsBean) contactsHolder.itemView.getTag());
            }
        });

        // 如果不支持则不显示
        if (BitUtil.isBitSet(DevicePrefs.getFunctionMask(context), 7)) {
            contactsHolder.sosView.setVisibility(View.VISIBLE);
        } else {
            contactsHolder.sosView.setVisibility(View.GONE);
        }
        contactsHolder.sosView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sosClickListener.onItemClick(v, position, (ContactsBean) contactsHolder.itemView.getTag());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.z_item_device_contacts, parent, false);
        return new ContactsViewHolder(view);
    }

    public class ContactsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView numberView;
        public ImageView sosView;
        public ImageView deleteView;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_contacts_name);
            numberView = itemView.findViewById(R.id.tv_contacts_number);
            deleteView = itemView.findViewById(R.id.iv_delete);
            sosView = itemView.findViewById(R.id.iv_sos);
        }
    }

    public void setSosClickListener(ContactsItemListener listener) {
        this.sosClickListener = listener;
    }

    public void setItemClickListener(ContactsItemListener listener) {
        this.itemClickListener = listener;
    }


    public interface ContactsItemListener {
        void onItemClick(View v, int position, ContactsBean bean);
    }

    public interface ContactsChangeListener {
        void onContactsChanged();
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onClick(View v) {
    }
}
