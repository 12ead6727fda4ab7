/*
 * Lists the device languages the band reports as supported and sends the tapped one to the band.
 * setupLanguageList reads the stored language and the follow-system flag, then builds rows from
 * two enum tables, each filtered by a bitmask from DevicePrefs. A tap is ignored while
 * follow-system is on; otherwise refreshSelection stores the choice and marks its row, and setMode
 * sends it to the band. Bus events forward download progress to OtaUpdateManager, and index
 * 20000030 reloads the stored language into the list.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.widget.ListDividerDecoration;

import app.ble.command.BleDataSync;
import app.ble.command.BleCommandManager;

import app.adapter.LanguageAdapter;

import app.ota.OtaUpdateManager;

import io.reactivex.disposables.CompositeDisposable;

import app.cyvefen.BitUtil;
import app.cyvefen.DevicePrefs;
import app.cyvefen.ByteConverter;

import util.log.Logger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import app.holder.IndexedValue;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.view.MySwitchButton;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.DeviceLanguageBean;
import com.mirodex.qdfitpro.http.bean.DownloadBean;
import com.mirodex.qdfitpro.utils.ble.BleConstants;

import java.util.ArrayList;
import java.util.List;

public class DeviceLanguageSettings extends BaseTitleBlueActivity {

    private static final String TAG = DeviceLanguageSettings.class.getSimpleName();

    @BindView(R.id.rv_device_language)
    RecyclerView mRecyclerView;

    @BindView(R.id.msb_simple_switch)
    MySwitchButton msb_simple_switch;

    private CompositeDisposable helper = new CompositeDisposable();

    private List<DeviceLanguageBean> languageList;
    public LanguageAdapter adapter;

    /**
     * Both default to 1 until setupLanguageList reads the stored language; selectedLangCode
     * decides which row shows as checked.
     */
    private int selectedLangCode = 1;
    private int sendLangCode = 1;

    @Override
    public void initImmersionBar() {

        ImmersionBar
                .with(this)
                .titleBar(findViewById(R.id.root_view))
                .init();
    }

    Handler handler = new Handler(Looper.getMainLooper());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_language_settings);
        setTitle(getString(R.string.equipment_device_language));
        initImmersionBar();
        ButterKnife.bind(this);
        setupLanguageList();
    }

    public static void start(Activity activity){
        Intent intent = new Intent(activity, DeviceLanguageSettings.class);
        activity.startActivity(intent);
    }

    private void setupLanguageList(){
        // Read before the rows are built so each row's select flag matches the stored code.
        selectedLangCode = DevicePrefs.getDeviceLanguage(context);
        languageList = new ArrayList<>();
        adapter = new LanguageAdapter(this,languageList);
        boolean open = DevicePrefs.getSystemLanguage(context);
        msb_simple_switch.setOpen(open);
        msb_simple_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved on every toggle, but only switching it on pushes the
                // locale-based language to the band.
                DevicePrefs.setSystemLanguage(context,isChecked);
                if (isChecked){
                    //synchronize language setting
                    BleDataSync.getInstance().syncLanguageByLocale(context);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));//设置布局管理器
        mRecyclerView.setAdapter(adapter);//设置adapter
        ListDividerDecoration mItemDecoration = new ListDividerDecoration(1);
        mItemDecoration.setSize(1);
        mItemDecoration.setColor(0xFFF9F9F9);
        mRecyclerView.addItemDecoration(mItemDecoration);
        adapter.setItemClickListener(new LanguageAdapter.LanguageItemClickListener() {
            @Override
            public void onItemClick(View v, int position, DeviceLanguageBean languageBean) {
                // While following the system language, taps change neither the selection nor the
                // band.
                if (DevicePrefs.getSystemLanguage(context)) return;
                Logger.d(getTag(),"=position=="+position);
                Logger.d(getTag(),"=languageBean=="+languageBean.toString());
                // The row id is the enum's alt code, not its bit index, so the band and the stored
                // preference both get the alt code.
                sendLangCode = languageBean.getLanguageId();
                Logger.d(getTag(),"=sendLngCode=="+sendLangCode);
                selectedLangCode = sendLangCode;
                refreshSelection();
                // Marking the row and saving the choice come first, then the code goes to the
                // band.
                BleCommandManager.getInstance().getCommandProxy().setMode(sendLangCode);
            }
        });

        languageList.clear();
        String[] languageStrArray = context.getResources().getStringArray(R.array.device_language_list_str_array);

        // A language is listed when the mask has the bit at its code's position; the same position
        // picks its name from the string array. Example: code byte 3 with bit 3 set gives name
        // languageStrArray[3] and id equal to its alt code.
        int supportLanguage = DevicePrefs.getLanguageMask(context);
        for (int i = 0; i < BleConstants.LANGUAGE_CODE_BLE.values().length; i++) {
            BleConstants.LANGUAGE_CODE_BLE languageCodeBle = BleConstants.LANGUAGE_CODE_BLE.values()[i];
            DeviceLanguageBean languageBean;
            int language_index = ByteConverter.byteToInt(languageCodeBle.getCode());
            int languageCode = ByteConverter.byteToInt(languageCodeBle.getAltCode());
            if (BitUtil.isBitSet(supportLanguage,language_index)){
                Logger.d("qsltest1","===languageId=11="+language_index);
                languageBean = new DeviceLanguageBean();
                languageBean.setLanguageId(languageCode);
                languageBean.setLanguageName(languageStrArray[language_index]);
                languageBean.setSelect(selectedLangCode == languageCode);
                languageList.add(languageBean);
            }
        }

        // The second table is read only when mask2 is positive; a zero or negative mask skips it.
        if (DevicePrefs.getLanguageMask2(context) > 0){
            String[] languageStrArray2 = context.getResources().getStringArray(R.array.device_language_list_str_array2);
            int languageMask2 = DevicePrefs.getLanguageMask2(context);
            for (int i=0;i<BleConstants.LANGUAGE_CODE_BLE2.values().length;i++){
                BleConstants.LANGUAGE_CODE_BLE2 languageCodeBle2 = BleConstants.LANGUAGE_CODE_BLE2.values()[i];
                DeviceLanguageBean languageBean;
                int language_index = ByteConverter.byteToInt(languageCodeBle2.getCode());
                int languageCode = ByteConverter.byteToInt(languageCodeBle2.getAltCode());
                if (BitUtil.isBitSet(languageMask2,language_index)){
                    Logger.d("qsltest2","===languageId=12="+language_index);
                    languageBean = new DeviceLanguageBean();
                    languageBean.setLanguageId(languageCode);
                    languageBean.setLanguageName(languageStrArray2[language_index]);
                    languageBean.setSelect(selectedLangCode == languageCode);
                    languageList.add(languageBean);
                }
            }
        }

        // The adapter is refreshed once, after both tables have filled the shared list.
        adapter.refresh();
    }

    private void refreshSelection() {
        //删除之前的选中状态，然后设置当前选中的状态
        for (DeviceLanguageBean languageBean : languageList) {
            // Rows are matched by id, so two rows sharing an alt code would both show as selected.
            languageBean.setSelect(languageBean.getLanguageId()==selectedLangCode);
        }
        adapter.refresh();
        // Every selection change is written back to DevicePrefs, including the reload from the bus
        // event.
        DevicePrefs.setDeviceLanguage(context,selectedLangCode);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onBusEvent(IndexedValue event) {
        if (event!= null){
            if (event.getIndex() == 11054){
                DownloadBean bean = (DownloadBean) event.getValue();
                long total = bean.getTotal();
                long progress = bean.getBytesReaded();

                OtaUpdateManager.getInstance(context).updateProgress(progress,total);
                // Same one-shot latch as in the firmware screen: success fires once when progress
                // reaches total and is re-armed by any event below total.
                if (progress == total && !downloadComplete){
                    OtaUpdateManager.getInstance(context).onDownloadSuccess();
                    downloadComplete = true;
                }else if (progress != total){
                    downloadComplete = false;
                }
            }else if(event.getIndex() == 20000030){
                // The stored language may have changed elsewhere; it is re-read and reapplied to
                // the rows.
                selectedLangCode = DevicePrefs.getDeviceLanguage(context);
                refreshSelection();
            }
        }
        super.onBusEvent(event);
    }

    /**
     * Declared after use but plain instance state; starts false so the first completed download
     * reports success.
     */
    boolean downloadComplete = false;

    static String getTag() {
        return TAG;
    }
}
