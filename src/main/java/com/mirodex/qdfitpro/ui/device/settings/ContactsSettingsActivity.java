/*
 * Shows the contacts kept in the contacts store and lets the user delete one, mark one as the SOS
 * contact, open the add screen, or send the whole list to the connected device. loadContacts
 * rereads the store on each resume and after each delete or SOS change. It also keeps a valid SOS
 * id in DevicePrefs and, when the device function mask allows, sends that contact's number as
 * text. sendContacts writes the list into a cache file of fixed 40-byte records, then hands it to
 * FirmwareTransfer and BleFileSender on the main thread.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.adapter.ContactsAdapter;

import app.callback.Action;

import app.common.util.PreferenceStore;

import app.dao.BeanStoreRegistry;

import app.cyvefen.BitUtil;
import app.cyvefen.DevicePrefs;
import app.cyvefen.FileUtil;

import app.holder.IndexedValue;

import util.log.Logger;

import app.ble.command.BleCommandManager;

import app.ota.BleFileSender;
import app.ota.FirmwareTransfer;

import app.rx.util.AsyncRunner;

import app.widget.ConfirmDialog;
import app.widget.ListDividerDecoration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.greendao.ContactsBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContactsSettingsActivity extends BaseTitleBlueActivity {
    @BindView(R.id.base_right_btn)
    Button base_right_btn;
    @BindView(R.id.ll_send_contacts)
    LinearLayout ll_add_contacts;
    @BindView(R.id.ll_no_contacts)
    LinearLayout ll_no_contacts;
    @BindView(R.id.rv_contacts)
    RecyclerView mRecyclerView;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    ContactsAdapter adapter;
    /**
     * loadContacts replaces this with the store's list each time and passes it to the adapter via
     * setContacts; sendContacts and the add-button limit read it.
     */
    private List<ContactsBean> contacts;
    /**
     * Resolved once when the class loads; the contacts file sits in the app cache under a fixed
     * name, so each send replaces the previous file.
     */
    public static final String cacheDir = BTNotificationApplication.getInstance().getApplicationContext().getCacheDir().getAbsolutePath();
    public static final String binFilePath = cacheDir + File.separator + "z_ble_contacts.bin";
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only lists of 1 to 20 contacts are sent; with 21 or more a toast is shown and nothing is
     * written.
     */
    private void sendContacts(){
        if(contacts==null)return;
        if(contacts!=null&&contacts.size()<=0)return;
        if(contacts.size()>20){
            Toast.makeText(context, context.getString(R.string.contact_send_overflow), Toast.LENGTH_SHORT).show();
            return;
        }
        // The old file is removed first because records are appended; without this a second send
        // would carry both lists.
        FileUtil.deleteRecursively(new File(binFilePath));
        for (int k=0;k<contacts.size();k++) {
            // Each record is the name field then the number field, so the file holds 40 bytes per
            // contact, e.g. 5 contacts give 200 bytes.
            byte[] full = new byte[40];//姓名24个  电话16个
            byte[] name = new byte[24];
            byte[] number = new byte[16];
            // getBytes uses the platform default charset, so the 24 and 16 limits count encoded
            // bytes, not characters.
            byte[] name_b = contacts.get(k).getName().getBytes();
            byte[] number_b = contacts.get(k).getNumber().getBytes();
            // A name of 24 bytes or more keeps its first 23 bytes and ends in a zero byte, since
            // the fresh one-byte array holds zero; e.g. a 30-byte name becomes 23 bytes plus 0.
            // Shorter names are zero-padded to 24.
            if(name_b.length>=24){
                System.arraycopy(name_b, 0, name, 0, 24 - 1);//最后移位写个0
                byte[] test = new byte[1];
                System.arraycopy(test,0,name,24-1,1);
            }else{
                System.arraycopy(name_b, 0, name, 0, name_b.length);
            }
            // A number longer than 16 bytes is cut to exactly 16 with no zero terminator; shorter
            // ones are zero-padded, e.g. 11 bytes plus 5 zeros.
            if(number_b.length>16){
                System.arraycopy(number_b, 0, number, 0, 16);

            }else{
                System.arraycopy(number_b, 0, number, 0, number_b.length);
            }
            System.arraycopy(name, 0, full, 0, 24);
            System.arraycopy(number, 0, full, 24, 16);
            FileUtil.appendBytesToFile(full, cacheDir, "z_ble_contacts.bin");
        }
        // Runs after the whole file is written; FirmwareTransfer gets the file length and the
        // success text before BleFileSender starts the send.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                long length = FileUtil.getFileSize(binFilePath);
                FirmwareTransfer.getInstance(context).setTransferred(length);
                FirmwareTransfer.getInstance(context).
                        pushStream(context.getString(R.string.device_contacts_push_transfer_success));
                BleFileSender.sendWatchFaceOld1(binFilePath);

            }
        });
    }
    private  void initList(){
        contacts = new ArrayList<ContactsBean>();
        adapter= new ContactsAdapter(this, contacts);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        ListDividerDecoration itemDecoration = new ListDividerDecoration(
                LinearLayoutManager.VERTICAL);
        itemDecoration.setSize(1);
        itemDecoration.setColor(0xFFF9F9F9);
        mRecyclerView.addItemDecoration(itemDecoration);
        // A row tap asks to confirm deletion; the SOS control instead stores that contact's id as
        // SOS and reloads, which also resends the SOS number when the mask bit allows.
        adapter.setItemClickListener(new ContactsAdapter.ContactsItemListener() {
            @Override
            public void onItemClick(View itemView, int position, ContactsBean bean) {
                showDeleteDialog(bean);
                Logger.log("进到setting选择部分 ==" , "");
            }

        });
        adapter.setSosClickListener(new ContactsAdapter.ContactsItemListener() {
            @Override
            public void onItemClick(View itemView, int position, ContactsBean bean) {
                DevicePrefs.setSosContact(context,bean.getId());
                loadContacts();
            }
        });
        ll_no_contacts.setVisibility(View.VISIBLE);
        scroll_view.setVisibility(View.GONE);
        loadContacts();
    }

    /**
     * Confirming deletes the contact and reloads, so if the deleted contact was SOS the first
     * remaining contact takes over.
     */
    public void showDeleteDialog(final ContactsBean bean) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(activity);//删除一条记录
        confirmDialog.setContent(activity.getString(R.string.sweet_warn), context.getString(R.string.CE_Delete)+"  "+bean.getName()+
                ":"+bean.getNumber(), new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onCancel() {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }

            @Override
            public void onConfirm() {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }

                BeanStoreRegistry.getInstance().getContactsStore().delete(bean);
                loadContacts();
            }
        });
        confirmDialog.show();
    }

    @Override
    protected void onBusEvent(IndexedValue indexedValue) {
        // the event index is read, but no event is acted on here
        if(indexedValue!=null && indexedValue.getIndex()!=11043) {
            indexedValue.getIndex();
        }
        super.onBusEvent(indexedValue);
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
        setContentView(R.layout.z_activity_contacts_settings);
        initImmersionBar();
        unbinder = ButterKnife.bind(this);
        setTitle(getString(R.string.equipment_device_sync_contact));
        base_right_btn.setVisibility(View.VISIBLE);
        base_right_btn.setText(context.getResources().getString(R.string.device_contacts_add));
        initList();
    }
    /**
     * Reloading here picks up contacts saved on the add screen once the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadContacts();
    }
    @SuppressLint("NewApi")
    @OnClick({R.id.base_right_btn, R.id.ll_send_contacts})
    void onViewClick(View view){
        switch (view.getId()) {
            case R.id.base_right_btn:
                // The add screen opens only while 20 or fewer contacts are stored.
                if(contacts.size()>20){
                    Toast.makeText(context, context.getString(R.string.contact_max_overflow), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, ContactsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_send_contacts://发送联系人
                // Sending needs a connected device and a charge flag that is not true; a missing
                // BATTERY_CHARGE_STATUS value counts as not charging.
                if(!BTNotificationApplication.getInstance().isConnected()){
                    Toast.makeText(context, context.getString(R.string.device_not_yet_bound), Toast.LENGTH_SHORT).show();
                    return;
                }
                Boolean charging = (Boolean)PreferenceStore.loadObject(this,"BATTERY_CHARGE_STATUS");
                if(charging!=null&&charging){
                    Toast.makeText(context, context.getString(R.string.text_is_charging), Toast.LENGTH_SHORT).show();
                }else{
                    sendContacts();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    /**
     * The background step only posts back to the UI thread, so the store read, the SOS update and
     * all view changes run there.
     */
    private void loadContacts(){
        AsyncRunner.runInBackground(new Action<Object>() {
            @Override
            public void perform() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field then points at the list from getAll; the adapter sees the new
                        // data only through setContacts below.
                        ContactsSettingsActivity.this.contacts.clear();
                        ContactsSettingsActivity.this.contacts = BeanStoreRegistry.getInstance().getContactsStore().getAll();
                        String number = "";
                        if(contacts!=null&&contacts.size()>0){
                            // An SOS id of 0 means none is set, so the first contact becomes SOS;
                            // otherwise the contact whose id matches supplies the number.
                            long sos = DevicePrefs.getSosContact(context);
                            if(sos==0){//初始化紧急联系人
                                DevicePrefs.setSosContact(context,contacts.get(0).getId());
                                number = contacts.get(0).getNumber();
                            }else{
                                for(int i = 0;i<contacts.size();i++){
                                    if(contacts.get(i).getId().equals(sos)){
                                        number = contacts.get(i).getNumber();
                                    }
                                }
                            }
                            // If no contact matched, or the match has an empty number, the first
                            // contact becomes SOS; e.g. stored id 7 with only ids 3 and 5 present
                            // leaves number empty, so id 3 is chosen.
                            if(number.equals("")){
                                DevicePrefs.setSosContact(context,contacts.get(0).getId());
                                number = contacts.get(0).getNumber();
                            }
                            ll_no_contacts.setVisibility(View.GONE);
                            scroll_view.setVisibility(View.VISIBLE);
                            adapter.setContacts(contacts);
                        }else{
                            // With no contacts the SOS id is reset to 0, so the next non-empty
                            // load picks the first contact again.
                            DevicePrefs.setSosContact(context,0L);
                            ll_no_contacts.setVisibility(View.VISIBLE);
                            scroll_view.setVisibility(View.GONE);
                        }
                        // When bit 7 of the function mask is set, the SOS number is sent as text;
                        // with no contacts that text is empty.
                        if(BitUtil.isBitSet(DevicePrefs.getFunctionMask(context),7)){
                            BleCommandManager.getInstance().getCommandProxy().sendText(number);
                        }
                    }
                });
            }
        });
    }
}
