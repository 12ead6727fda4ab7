/*
 * Lets the user pick phone contacts from the device address book and store the picked ones in the
 * contacts store. onCreate binds the views and calls initList, which builds the adapter over the
 * shared contactInfos list and then asks for contact read access. loadContacts fills that list
 * once access is held, either at once or from onRequestPermissionsResult. Tapping a row flips that
 * contact's selected flag. Tapping the selected-contacts button copies the flagged entries into
 * ContactsBean records and saves them unless the stored total would pass 15, then closes the
 * screen.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.adapter.ContactSelectorAdapter;

import app.dao.BeanStoreRegistry;

import app.holder.IndexedValue;

import util.log.Logger;

import app.widget.ListDividerDecoration;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.ContactsInfo;
import com.mirodex.qdfitpro.bean.greendao.ContactsBean;

import java.util.ArrayList;
import java.util.List;

public class ContactsSelectorActivity extends BaseTitleBlueActivity {
    @BindView(R.id.base_right_btn)
    Button base_right_btn;
    @BindView(R.id.ll_selected_contacts)
    LinearLayout ll_ok;
    @BindView(R.id.ll_no_contacts)
    LinearLayout ll_no_contacts;
    @BindView(R.id.rv_contacts)
    RecyclerView mRecyclerView;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    /**
     * adapter and contactInfos share one list object; loadContacts and the selection listener
     * change it in place and then call notifyDataSetChanged, so reassigning contactInfos would
     * leave the adapter showing the old list.
     */
    ContactSelectorAdapter adapter;
    private List<ContactsInfo> contactInfos;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reads every contact that has a phone number, sorted by display name, into contactInfos, then
     * switches between the list and the empty-state view. It needs READ_CONTACTS, so it is only
     * reached once that is held or the platform is below API 23.
     */
    private void loadContacts(){
        ContentResolver cr = getContentResolver();
        // Empties the list in place so the adapter's reference stays valid and a repeated load
        // does not duplicate entries.
        contactInfos.removeAll(contactInfos);
        Cursor phones = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
                ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        if (phones.getCount() > 0) {
            while (phones.moveToNext()) {
                // HAS_PHONE_NUMBER is read as a string such as "1" or "0", so it is parsed before
                // the test; contacts with 0 are skipped.
                int hasPhoneNumber = Integer.parseInt(phones.getString(phones.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                if (hasPhoneNumber > 0) {
                    ContactsInfo item = new ContactsInfo();
                    String id = phones.getString(phones.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    item.setContactId(id);
                    item.setDisplayName(name);
                    // A second query per contact fetches its phone rows by CONTACT_ID, with the id
                    // passed as a selection argument.
                    Cursor phoneNumbers = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",new String[]{id}, null);
                    // Only the first phone row is used because the break leaves after one number;
                    // a contact whose phone query returns no rows is still added, with no number
                    // set.
                    while (phoneNumbers.moveToNext()){
                        String number = phoneNumbers.getString(phoneNumbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                        // Dashes and spaces are stripped, e.g. "555-123 4567" becomes
                        // "5551234567".
                        if(number.contains("-")){
                            number = number.replaceAll("-","");
                        }
                        if(number.contains(" ")){
                            number = number.replaceAll(" ","");
                        }
                        item.setPhoneNumber(number);
                        break;
                    }
                    phoneNumbers.close();
                    contactInfos.add(item);
                }
            }
        }
        phones.close();
        if(contactInfos.size() > 0){
            ll_no_contacts.setVisibility(View.GONE);
            scroll_view.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            Logger.log("进到contactsInfoList.size发送选择部分 ==" , "");
        }else{
            ll_no_contacts.setVisibility(View.VISIBLE);
            scroll_view.setVisibility(View.GONE);
        }

    }
    /**
     * Sets up the list and tap handling, then starts the permission check that leads to
     * loadContacts; it must run after ButterKnife.bind because it uses the bound views.
     */
    private  void initList(){
        contactInfos = new ArrayList<ContactsInfo>();
        adapter= new ContactSelectorAdapter(this, contactInfos);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        ListDividerDecoration itemDecoration = new ListDividerDecoration(
                LinearLayoutManager.HORIZONTAL);
        itemDecoration.setSize(1);
        itemDecoration.setColor(0xFFF9F9F9);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Each tap inverts the flag, so a second tap deselects; the whole list is redrawn to show
        // the new check state.
        adapter.setItemClickListener(new ContactSelectorAdapter.OnContactSelectListener() {
            @Override
            public void onItemSelect(View itemView, int position, ContactsInfo bean) {
                if (bean.isSelected()) {
                    bean.setSelected(false);
                } else {
                    bean.setSelected(true);
                }
                adapter.notifyDataSetChanged();
                Logger.log("进到选择部分 ==" + bean.isSelected(), "");
            }

        });
        // The empty state is shown first because contacts may arrive only after the user answers
        // the permission request.
        ll_no_contacts.setVisibility(View.VISIBLE);
        scroll_view.setVisibility(View.GONE);
        requestContactsPermission();
    }
    /**
     * On API 23 and up without READ_CONTACTS, it either shows an explanation dialog whose
     * dismissal then requests the permission, or requests it directly; both use request code 1,
     * which onRequestPermissionsResult matches.
     */
    public void requestContactsPermission(){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_CONTACTS)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Read contacts access needed");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("Please enable access to contacts.");
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestPermissions(new String[]
                                    {android.Manifest.permission.READ_CONTACTS}
                                    , 1);
                        }
                    });
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, 1);
                }
            } else {
                loadContacts();
            }
        }else {
            loadContacts();
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.root_view))
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must precede initList, which
        // reads the bound views.
        setContentView(R.layout.z_activity_contacts_selector);
        initImmersionBar();
        unbinder = ButterKnife.bind(this);
        setTitle(getString(R.string.device_contacts_add));
        base_right_btn.setVisibility(View.GONE);
        initList();
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 1 is handled; an empty grantResults array counts as a denial and shows
        // the toast.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadContacts();
                } else {
                    Toast.makeText(this, "You have disabled a contacts permission", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
    @SuppressLint("NewApi")
    @OnClick(R.id.ll_selected_contacts)
    void onViewClick(View view){
        switch (view.getId()) {
            case R.id.ll_selected_contacts://选择联系人后保存
                // Only contacts with the selected flag set are copied, with name and number as
                // loadContacts read them.
                List<ContactsBean> beans = new  ArrayList<>();
                for(ContactsInfo info : contactInfos){
                    if(info.isSelected()){
                        ContactsBean bean = new ContactsBean();
                        bean.setName(info.getDisplayName());
                        bean.setNumber(info.getPhoneNumber());
                        beans.add(bean);
                        Logger.log("进到发送选择部分 ==" + info.isSelected(), "");
                    }
                }
                // Stored plus newly chosen contacts may total at most 15; e.g. 10 stored and 6
                // chosen gives 16, so a toast is shown, nothing is saved and the screen stays
                // open. A null result from getAll skips the check.
                List<ContactsBean> contactsBeans = BeanStoreRegistry.getInstance().getContactsStore().getAll();
                if(contactsBeans!=null&&contactsBeans.size()+beans.size()>15){
                    Toast.makeText(context, context.getString(R.string.contact_max_overflow), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each chosen contact is saved separately; with none selected, nothing is saved
                // and the screen simply closes.
                for(ContactsBean bean : beans){
                    BeanStoreRegistry.getInstance().getContactsStore().save(bean);
                }
                finish();

                break;
            default:
                break;

        }
    }

    @Override
    protected void onBusEvent(IndexedValue indexedValue) {
        super.onBusEvent(indexedValue);
    }
}
