/*
 * Shows GPS detail text that arrives as messages and lets the user turn GPS data reporting on or
 * off with a switch. onMessage handles one message code: it turns the switch on unless the user
 * turned it off, then shows the received text. Only touch-driven switch changes send the new state
 * through BtConnectionManager and clear the shown text. The gpsDisabledByUser flag links the two
 * paths, so an off set by hand holds against later data.
 */
package cn.ralravik.debug.GPSTest;

import bluetooth.BtConnectionManager;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.mirodex.qdfitpro.R;

public class YDGPSTestActivity extends BaseTitleBlueActivity{
    @BindView(R.id.tv_gps_detail) TextView mGpsDetailTv;
    @BindView(R.id.sw_gps) Switch mGpsSw;
    /**
     * True only after the user switches GPS off by hand; while set, incoming data no longer turns
     * the switch back on.
     */
    boolean gpsDisabledByUser;
    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        // Only this message code is handled here; other codes go to the base class alone.
        if(message.what== -1717801018)
        {
            String info=message.getData().getString("data");
            //显示数据
            if(!mGpsSw.isChecked() && !gpsDisabledByUser) mGpsSw.setChecked(true);
            // A null or empty payload leaves the previous text on screen.
            if(info!=null && info.length()>0)
            {
                mGpsDetailTv.setText(info);
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ydgpstest);
        setTitle(getString(R.string.CE_GPSSetting));
        // Binding must follow setContentView, since the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);




    }


    @OnCheckedChanged
    public void onGpsSwitchCheckChangeed (CompoundButton button,boolean isChecked){
        Log.e("qob","onGpsSwitchCheckChangeed "+isChecked);
        // Cleared on every change, including the programmatic one from onMessage, before the
        // pressed check.
        gpsDisabledByUser=false;
        // The setChecked(true) call in onMessage also fires this handler, and this check keeps
        // that call from sending a state back to the device.
        if(!button.isPressed()) return;//非人为操作
        if(isChecked){
            BtConnectionManager.setGpsDataState((byte) 1);
        }else{
            gpsDisabledByUser=true;
            BtConnectionManager.setGpsDataState((byte) 0);
        }
        // Cleared after each touch toggle, so text shown before the switch changed is removed.
        mGpsDetailTv.setText("");
    }

}
