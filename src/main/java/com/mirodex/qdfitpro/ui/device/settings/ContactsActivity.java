/*
 * Lets the user pick phone contacts from the device address book, search them, and save the picks
 * into the local contacts store. onCreate sets up views and listeners, then checks the contacts
 * permission, either loading straight away or after the permission result arrives. loadContacts
 * queries phone rows on a background thread and builds a SortModel per row with a section letter
 * and spelling token. It then swaps the list in on the UI thread, sorts it and pre-ticks rows
 * already stored. The confirm button replaces the stored list with the ticked rows (at most 20)
 * and re-points the SOS contact id at the matching re-inserted row.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.cyvefen.DevicePrefs;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.greendao.ContactsBean;
import com.mirodex.qdfitpro.utils.contact.SideBar;

import app.dao.BeanStoreRegistry;
import app.contacts.ContactAdapter;
import contacts.PinyinParser;
import app.contacts.SortComparator;
import app.contacts.SortModel;
import app.contacts.SortToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ContactsActivity extends BaseTitleBlueActivity {
    
    /**
     * Confirm button; initViews also assigns it with findViewById before attaching the click
     * listener.
     */
    @BindView(R.id.ll_selected_contacts1)
    LinearLayout ll_ok;
    
    ImageView clearButton;
    private SortComparator pinyinComparator;
    private PinyinParser pinyinHelper;
    private ContactAdapter adapter;
    private SideBar sideBar;
    private TextView dialogText;
    EditText searchEditText;
    ListView listView;
    /**
     * Contacts already in the store; replaced with the store's loadAll on the UI thread after
     * loading and used only to pre-tick matching rows.
     */
    private List<ContactsBean> selectedContacts;
    /**
     * Full unfiltered list: search reads it and an empty keyword restores the adapter to it.
     * loadContacts replaces the reference rather than adding to it.
     */
    private List<SortModel> contactsList;
    /**
     * One or more CJK characters in U+4E00 to U+9FA5; getPinyinInfo tests a full match to choose
     * how to split, and getPinyinInfoLegacy splits on it.
     */
    String chineseRegex = "[\\u4E00-\\u9FA5]+";
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_contacts);
        initImmersionBar();
        initData();
    }
    
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.root_view))
                .init();
        
    }
    
    /**
     * Order matters: selectedContacts must exist before loading can clear it, and listeners
     * dereference the views, so views come first. The permission check is last because it may
     * start loading, which touches the adapter.
     */
    private void initData() {
        selectedContacts = new ArrayList<>();
        initViews();
        initListeners();
        checkPermission();
    }
    
    private void initViews() {
        
        setTitle(getString(R.string.device_contacts_add));
        sideBar = findViewById(R.id.sidrbar);
        dialogText = findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        clearButton = findViewById(R.id.ivClearText);
        searchEditText = findViewById(R.id.et_search);
        listView = findViewById(R.id.lv_contacts);
        pinyinHelper = PinyinParser.getInstance();
        contactsList = new ArrayList<>();
        pinyinComparator = new SortComparator();
        Collections.sort(contactsList, pinyinComparator);
        adapter = new ContactAdapter(this, contactsList);
        listView.setAdapter(adapter);
        ll_ok = findViewById(R.id.ll_selected_contacts1);
        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each ticked row becomes a new bean carrying only name and number, so no id from
                // the old store rows is reused.
                List<ContactsBean> contactsBeans = new ArrayList<>();
                for (SortModel contactsBean : adapter.getSelected()) {
                    ContactsBean contactsStores = new ContactsBean();
                    contactsStores.setName(contactsBean.name);
                    contactsStores.setNumber(contactsBean.number);
                    contactsBeans.add(contactsStores);
                }
                
                // Snapshot of the stored rows taken before any delete, so the SOS lookup and the
                // deletion below both see the old rows.
                List<ContactsBean> bean3 = BeanStoreRegistry.getInstance().getContactsStore().loadAll();
                
                // Over 20 picks shows a toast and returns before the delete loop, leaving the
                // store untouched; for example 21 picks stays on this screen.
                if (contactsBeans.size() > 20) {
                    Toast.makeText(context, context.getString(R.string.contact_max_overflow), Toast.LENGTH_SHORT).show();
                    return;
                }
                // With zero picks the store is left as it was and the activity just finishes, so
                // unticking everything does not empty the stored list.
                if (contactsBeans.size() > 0) {
                    // Remember the current SOS contact so its new id can be stored after the list is replaced
                    long sosID = DevicePrefs.getSosContact(context);
                    String sosName = "";
                    String sosTel = "";
                    // Every old row is deleted; along the way the name and number of the row whose
                    // id equals the SOS id are kept. An SOS id of 0 counts as none, so both stay
                    // empty.
                    for (ContactsBean bean : bean3) {
                        if (sosID != 0 && bean.getId().equals(sosID)) {
                            sosTel = bean.getNumber();
                            sosName = bean.getName();
                        }
                        BeanStoreRegistry.getInstance().getContactsStore().delete(bean);
                    }
                    for (ContactsBean bean : contactsBeans) {
                        BeanStoreRegistry.getInstance().getContactsStore().insert(bean);
                    }
                    // Reloads to get the new rows with their ids. The SOS id moves to a row with
                    // the same name and number; if several match the last wins, and if none match
                    // the stored SOS id is left unchanged.
                    List<ContactsBean> contactsStore = BeanStoreRegistry.getInstance().getContactsStore().loadAll();
                    for (int i = 0; i < contactsStore.size(); i++) {
                        if (sosName.equals(contactsStore.get(i).getName()) &&
                                sosTel.equals(contactsStore.get(i).getNumber())) {
                            DevicePrefs.setSosContact(context, contactsStore.get(i).getId());
                        }
                    }
                }
                finish();
            }
        });
    }
    
    /**
     * Returns an A–Z letter for a Latin first character, the pinyin initial for a CJK first
     * character, "#" for anything else, and null for null or blank input so the caller can fall
     * back to the name. For example "zhang san" gives "Z" and "1abc" gives "#".
     */
    private String getFirstLetter(String str) {
        if (str == null || "".equals(str.trim())) return null;
        String first = str.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
        if (first.matches("[A-Z]")) {
            return first.toUpperCase(Locale.CHINESE);
        } else if (first.matches("^[\u4e00-\u9fff]+$")) {
            return getPinyinInitial(first.toUpperCase(Locale.CHINESE));
        } else {
            return "#";
        }
    }
    
    // 获取拼音首字母
    private String getPinyinInitial(String str) {
        // Only the first character of the parser's result is used; anything outside A–Z after
        // upper-casing, or null input, gives "#".
        if (str == null) return "#";
        String pinyin = pinyinHelper.getPinyin(str).substring(0, 1).toUpperCase(Locale.CHINESE);
        return pinyin.matches("[A-Z]") ? pinyin.toUpperCase(Locale.CHINESE) : "#";
    }
    
    /**
     * The keyword's first character picks the mode: a digit, '+' or '/' selects number search, and
     * anything else selects text search. Rows with a null name or number are skipped, and
     * contains() keeps a row from being added twice.
     */
    private List<SortModel> searchContacts(String keyword) {
        List<SortModel> filtered = new ArrayList<SortModel>();
        if (keyword.matches("^([0-9]|[/+]).*")) {
            // 处理电话号码搜索，去除空格和短横线
            String filterStr = keyword.replaceAll("\\-|\\s", "");
            for (SortModel contact : contactsList) {
                if (contact.number != null && contact.name != null) {
                    if ((contact.normalizedNumber.contains(filterStr) || contact.name.contains(keyword)) && !filtered.contains(contact)) {
                        filtered.add(contact);
                    }
                }
            }
        } else {
            for (SortModel contact : contactsList) {
                if (contact.number != null && contact.name != null) {
                    // Case-insensitive substring match on the name, the space-stripped section
                    // label, and both spellings from the sort token.
                    if ((contact.name.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))
                            ||
                            contact.label.toLowerCase(Locale.CHINESE).replace(" ", "").contains(keyword.toLowerCase(Locale.CHINESE))
                            ||
                            contact.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))
                            ||
                            contact.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE)))
                            && !filtered.contains(contact)) {
                        filtered.add(contact);
                    }
                }
            }
        }
        return filtered;
    }
    
    private void loadContacts() {
        // Runs the provider query off the UI thread; only the finished list is handed to the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentResolver resolver = getApplicationContext().getContentResolver();
                    String[] projection = new String[]{
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
                    };
                    // Rows arrive in localized sort-key order, but the UI step sorts again with
                    // pinyinComparator, which decides the final order.
                    String sortOrder = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED ASC";
                    Cursor cursor = resolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            projection,
                            null,
                            null,
                            sortOrder
                    );
                    // A null cursor or zero rows shows a toast and returns without touching the
                    // list.
                    if (cursor == null || cursor.getCount() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), context.getString(R.string.permission_contacts_des), Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int sortKeyIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
                    // Filled here and handed to contactsList on the UI thread, where the search reads it.
                    final List<SortModel> loaded = new ArrayList<>();
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            // Dashes and spaces are stripped, so "138 0000-1111" becomes
                            // "13800001111"; rows whose number ends up empty are skipped.
                            String number = cursor.getString(numberIndex).replaceAll("-", "").replaceAll(" ", "");
                            if (TextUtils.isEmpty(number)) continue;
                            String name = cursor.getString(nameIndex);
                            String sortKey = cursor.getString(sortKeyIndex);
                            SortModel contact = new SortModel(name, number, sortKey);
                            // The section letter comes from the sort key and falls back to the
                            // name's pinyin initial when the sort key is null or blank.
                            String label = getFirstLetter(sortKey);
                            if (label == null) {
                                label = getPinyinInitial(name);
                            }
                            contact.sortLetters = label;
                            // Below Lollipop the sort key is parsed by splitting on CJK runs;
                            // otherwise it is split into per-character or per-word pieces and
                            // converted to pinyin.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                contact.sortToken = getPinyinInfoLegacy(sortKey);
                            } else {
                                contact.sortToken = ContactsActivity.this.getPinyinInfo(sortKey);
                            }
                            loaded.add(contact);
                        }
                    }
                    cursor.close();
                    // The list is assigned, sorted and given to the adapter on the UI thread, so
                    // search and the adapter never see a half-built list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            contactsList = loaded;
                            Collections.sort(contactsList, pinyinComparator);
                            adapter.updateData(contactsList);
                            selectedContacts.clear();
                            selectedContacts = BeanStoreRegistry.getInstance().getContactsStore().loadAll();
                            if (selectedContacts.size() > 0 && contactsList.size() > 0) {
                                // Re-ticks each row whose name and number equal any stored
                                // contact; the break makes duplicate store entries toggle a row
                                // only once.
                                for (int i = 0; i < contactsList.size(); i++) {
                                    SortModel contact = contactsList.get(i);
                                    for (ContactsBean contactsStore : selectedContacts) {
                                        if (contactsStore.getName().contentEquals(contact.name) && contactsStore.getNumber().contentEquals(contact.number)) {
                                            adapter.toggle(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception while querying or building is only logged, and the shown list
                    // stays as it was.
                    Log.e("xbc", e.getLocalizedMessage());
                }
            }
        }).start();
    }
    
    private void initListeners() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEditText.setText("");
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the field holds text.
                String keyword = searchEditText.getText().toString();
                if ("".equals(keyword)) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                // A non-empty keyword shows the filtered list and an empty one restores the full
                // list; the cast holds because searchContacts builds an ArrayList. The view then
                // scrolls to the top.
                if (keyword.length() > 0) {
                    ArrayList<SortModel> filteredList = (ArrayList<SortModel>) searchContacts(keyword);
                    adapter.updateData(filteredList);
                } else {
                    adapter.updateData(contactsList);
                }
                listView.setSelection(0);
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Looks up the first row of the touched letter's section; -1 means no such section
                // and the list does not move.
                int position = adapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks the row's checkbox and toggles the adapter's selection by position, which
                // refers to the list currently shown and may be the filtered one.
                ContactAdapter.ViewHolder vh = (ContactAdapter.ViewHolder) view.getTag();
                vh.checkBox.performClick();
                adapter.toggle(position);
            }
        });
    }
    
    /**
     * Builds the short and full spellings from a sort key, returning the token unchanged for null
     * or empty input. An all-CJK key is split into single characters; otherwise it is split before
     * each capital and at whitespace. Each non-empty piece adds its pinyin initial and its full
     * pinyin, and the length check drops empty pieces the split can produce.
     */
    public SortToken getPinyinInfo(String sortStr) {
        SortToken sort = new SortToken();
        if (sortStr == null || sortStr.length() <= 0) {
            return sort;
        }
        String splitChar = sortStr.matches(chineseRegex) ? "" : "(?=[A-Z])|\\s";
        String[] sortSource = sortStr.split(splitChar);
        for (String str : sortSource) {
            if (str.length() > 0) {
                sort.simpleSpell += getPinyinInitial(String.valueOf(str.charAt(0)));
                sort.wholeSpell += pinyinHelper.getPinyin(str);
            }
        }
        return sort;
    }
    
    /**
     * On M and above without the grant, it either shows a rationale dialog or requests directly
     * with code 1, which onRequestPermissionsResult handles. If the permission is already granted,
     * or the device is below M, loading starts at once.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = Manifest.permission.READ_CONTACTS;
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Read contacts access needed");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("Please enable access to contacts.");
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The request fires on dismiss, so closing the dialog any way, not
                            // just with OK, leads to the request.
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
                        }
                    });
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                }
            } else {
                loadContacts();
            }
        } else {
            loadContacts();
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is checked because only READ_CONTACTS is requested. A
                // denial or an empty result array shows a toast, and no load is started.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadContacts();
                } else {
                    Toast.makeText(this, "You have disabled a contacts permission", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    
    /**
     * Removes spaces and splits on CJK runs, keeping the non-CJK pieces. For example "张 zhang 三
     * san" becomes "张zhang三san" with pieces "", "zhang" and "san", which appends "zs" to the short
     * spelling and "zhangsan" to the full one.
     */
    public SortToken getPinyinInfoLegacy(String sortStr) {
        SortToken sort = new SortToken();
        if (sortStr == null || sortStr.length() <= 0) {
            return sort;
        }
        sortStr = sortStr.replace(" ", "");
        String[] sortSource = sortStr.split(chineseRegex); // you can change it by other separators
        for (String str : sortSource) {
            if (str.length() > 0) {
                sort.simpleSpell += str.charAt(0);
                sort.wholeSpell += str;
            }
        }
        return sort;
    }
}
