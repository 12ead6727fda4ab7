/*
 * Adapter for picking phone contacts. Each row is a check box labelled with the contact's name,
 * plus a line for the number, and the box shows the entry's selected flag. Each row view is tagged
 * with its ContactsInfo. A tap passes the view, the position and that entry to the
 * OnContactSelectListener, so the listener gets the entry without indexing the list itself.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import debug.DebugLog;

import com.lzy.imagepicker.view.SuperCheckBox;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.ContactsInfo;

import java.util.List;

public class ContactSelectorAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private static final String TAG = ContactSelectorAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    private List<ContactsInfo> contacts;
    private OnContactSelectListener itemClickListener;

    public ContactSelectorAdapter(Context context, List<ContactsInfo> contactsBeans) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.contacts = contactsBeans;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ContactSelectorViewHolder contactsHolder = (ContactSelectorViewHolder) holder;
        if (null != contacts.get(position)) {
            String name = contacts.get(position).getDisplayName();
            String number = contacts.get(position).getPhoneNumber();
            boolean selected = contacts.get(position).isSelected();
            // Rows whose name is null or empty are not filled, so they keep the check state and
            // text that the recycled holder last showed.
            if (!TextUtils.isEmpty(name) && name.length() > 0) {
                // 设置选中状态
                contactsHolder.checkBox.setChecked(selected);
                contactsHolder.checkBox.setText(name);
                contactsHolder.numberView.setText(number);
            }
        }
        // The tag is set even when the entry is null, and in that case the listener receives null
        // as the bean.
        contactsHolder.itemView.setTag(contacts.get(position));
        contactsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set through
                // setItemClickListener before any row can be tapped.
                itemClickListener.onItemSelect(v, position, (ContactsInfo) v.getTag());
                DebugLog.log("控件进到选择部分 ==");
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.z_item_device_contacts_selector, parent, false);
        return new ContactSelectorViewHolder(view);
    }

    public class ContactSelectorViewHolder extends RecyclerView.ViewHolder {
        public SuperCheckBox checkBox;
        public TextView numberView;

        public ContactSelectorViewHolder(View itemView) {
            super(itemView);
            // The check box is found under the name view id and shows the contact name as its own
            // label.
            checkBox = itemView.findViewById(R.id.tv_contacts_name);
            numberView = itemView.findViewById(R.id.tv_contacts_number);
        }
    }

    public void setItemClickListener(OnContactSelectListener listener) {
        this.itemClickListener = listener;
    }


    public interface OnContactSelectListener {
        void onItemSelect(View v, int position, ContactsInfo bean);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onClick(View v) {
    }
}
