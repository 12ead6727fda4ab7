package cn.ralravik.activity.login;

import app.cyvefen.IntentLauncher;
import app.cyvefen.DevicePrefs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.ralravik.baseActivity.BaseActivity;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.V2MainActivity;

public class SplashActivity extends BaseActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hides the navigation bar before the layout is set. In sticky immersive mode a swipe
        // shows the bar only briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so each return here posts a fresh one-second launch of the
        // main screen. Finishing keeps the splash off the back stack.
        DevicePrefs.isFirstEnter(this);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                IntentLauncher.startActivitySafely(context, new Intent(context, V2MainActivity.class));
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

}
