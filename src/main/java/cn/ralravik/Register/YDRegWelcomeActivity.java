package cn.ralravik.Register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ralravik.FirstProfile.YDFirstProfileActivity;
import cn.ralravik.baseActivity.BaseActivity;

import com.mirodex.qdfitpro.R;

/**
 * Welcome of the "join now" path from YDWelcomeActivity: its button starts the first-run profile
 * wizard (YDFirstProfileActivity, then YDGoalActivity).
 */
public class YDRegWelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ydreg_welcome);
        findViewById(R.id.bt_regwelcome_start).setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.bt_regwelcome_start) {
            startActivity(new Intent(this, YDFirstProfileActivity.class));
        }
    }
}
