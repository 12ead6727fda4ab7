/*
 * Shows the contact-us screen by setting its layout and its title string.
 */
package cn.ralravik.activity.account;

import android.os.Bundle;

import cn.ralravik.baseActivity.BaseActivity;

import com.mirodex.qdfitpro.R;

public class ContactUsActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        setTitle(R.string.CE_ContactUs);
    }
}
