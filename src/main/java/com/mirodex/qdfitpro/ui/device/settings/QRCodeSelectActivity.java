/*
 * Shows up to six QR code rows, each shown or hidden by one bit of the saved device function mask,
 * and opens the matching push screen when a row is tapped. Five rows open MoneyQRCodePushActivity
 * with a type string, and the rna row opens QRCodePushActivity. onCreate sets each row's
 * visibility once, and onViewClick picks the target by view id.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.cyvefen.BitUtil;
import app.cyvefen.DevicePrefs;
import app.cyvefen.IntentLauncher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

public class QRCodeSelectActivity extends BaseTitleBlueActivity {
    @BindView(R.id.rl_choice_alipay)
    RelativeLayout rlChoiceAlipay;
    @BindView(R.id.rl_choice_wechat)
    RelativeLayout rlChoiceWechat;
    @BindView(R.id.rl_choice_qq)
    RelativeLayout rlChoiceQQPay;
    @BindView(R.id.rl_choice_paypal)
    RelativeLayout rlChoicePaypal;
    @BindView(R.id.rl_choice_other)
    RelativeLayout rlChoiceOther;
    @BindView(R.id.rl_choice_rna)
    RelativeLayout rlChoiceRna;


    @Override
    public void initImmersionBar() {
        //单独特殊处理
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.root_view)).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_select);
        setTitle(getString(R.string.qrcode_setting));
        initImmersionBar();
        ButterKnife.bind(this);
        // Bits 1 to 6 each control one row, counted as BitUtil.isBitSet counts them. A clear bit
        // sets the row to GONE, so it takes no space in the layout.
        int functionMask = DevicePrefs.getFunctionMask(this);

        // The order from bit 1 to bit 6 is rna, alipay, wechat, qq, paypal, other.
        rlChoiceRna.setVisibility(BitUtil.isBitSet(functionMask, 1) ? View.VISIBLE : View.GONE);
        rlChoiceAlipay.setVisibility(BitUtil.isBitSet(functionMask, 2) ? View.VISIBLE : View.GONE);
        rlChoiceWechat.setVisibility(BitUtil.isBitSet(functionMask, 3) ? View.VISIBLE : View.GONE);
        rlChoiceQQPay.setVisibility(BitUtil.isBitSet(functionMask, 4) ? View.VISIBLE : View.GONE);
        rlChoicePaypal.setVisibility(BitUtil.isBitSet(functionMask, 5) ? View.VISIBLE : View.GONE);
        rlChoiceOther.setVisibility(BitUtil.isBitSet(functionMask, 6) ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.rl_choice_alipay, R.id.rl_choice_wechat, R.id.rl_choice_qq, R.id.rl_choice_paypal, R.id.rl_choice_other, R.id.rl_choice_rna})
    void onViewClick(View view) {
        // Stays null for ids not listed. Those cases return before startActivity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_choice_alipay:
                // The five payment rows build the intent on the application context, but
                // startActivity below is still called on this activity.
                intent = new Intent(getApplicationContext(), MoneyQRCodePushActivity.class);
                // The type is a string from "1" for alipay to "5" for the other row, not an int.
                intent.putExtra("type", "1");
                break;
            case R.id.rl_choice_wechat:
                intent = new Intent(getApplicationContext(), MoneyQRCodePushActivity.class);
                intent.putExtra("type", "2");
                break;
            case R.id.rl_choice_qq:
                intent = new Intent(getApplicationContext(), MoneyQRCodePushActivity.class);
                intent.putExtra("type", "3");
                break;
            case R.id.rl_choice_paypal:
                intent = new Intent(getApplicationContext(), MoneyQRCodePushActivity.class);
                intent.putExtra("type", "4");
                break;

            case R.id.rl_choice_other:
                intent = new Intent(getApplicationContext(), MoneyQRCodePushActivity.class);
                intent.putExtra("type", "5");
                break;

            case R.id.rl_choice_rna:
                // The rna row starts through IntentLauncher.startActivitySafely with the activity
                // context, then returns to skip the plain startActivity below.
                intent = new Intent(QRCodeSelectActivity.this, QRCodePushActivity.class);
                IntentLauncher.startActivitySafely(QRCodeSelectActivity.this, intent);
                return;
            default:
                // Unknown ids return early, so startActivity never gets a null intent.
                return;
        }
        startActivity(intent);
    }
}
