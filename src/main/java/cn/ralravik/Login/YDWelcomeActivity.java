/*
 * Welcome screen whose login button opens LoginActivity and whose join-now button opens
 * YDRegWelcomeActivity.
 */
package cn.ralravik.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ralravik.Register.YDRegWelcomeActivity;
import cn.ralravik.baseActivity.BaseActivity;

import com.mirodex.qdfitpro.R;

public class YDWelcomeActivity extends BaseActivity {
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.welcome_login) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        if (id == R.id.welcome_joinnow) {
            startActivity(new Intent(this, YDRegWelcomeActivity.class));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ydwelcome);
        // Both buttons share this activity as their listener; onClick tells them apart by view id,
        // and any other id does nothing.
        findViewById(R.id.welcome_joinnow).setOnClickListener(this);
        findViewById(R.id.welcome_login).setOnClickListener(this);
    }
}
