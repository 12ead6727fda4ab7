/*
 * Screen with a scan title and subtitle; onCreate must inflate the layout before binding, because
 * the bind step looks up both annotated text views in that inflated view tree.
 */
package cn.ralravik.activity.device.DeviceScan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.qdfitpro.R;

public class YDDeviceScanActivity extends Activity {

    @BindView(R.id.tv_scan_title)
    TextView mScanTitleTv;
    @BindView(R.id.tv_scan_subtitle)
    TextView mScanSubTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yddevice_scan);
        ButterKnife.bind(this);

    }
}
