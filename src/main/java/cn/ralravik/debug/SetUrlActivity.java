/*
 * Debug screen that takes a host and port from two text fields. On confirm both are trimmed; if
 * either is empty a toast is shown and the screen stays open. Otherwise both are saved through the
 * shared PreferenceStore and the activity finishes.
 */
package cn.ralravik.debug;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mirodex.qdfitpro.R;

import app.common.util.PreferenceStore;

public class SetUrlActivity extends Activity {
    private EditText urlEditText;
    private EditText portEditText;
    private Button confirmButton;

    private void initViews() {
        urlEditText = (EditText) findViewById(R.id.et_url);
        portEditText = (EditText) findViewById(R.id.et_port);
        confirmButton = (Button) findViewById(R.id.btn_comp);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlEditText.getText().toString().trim();
                String port = portEditText.getText().toString().trim();
                // Only emptiness is checked, and the port is stored as the trimmed text.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(port)) {
                    Toast.makeText(SetUrlActivity.this, "域名或者端口不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    PreferenceStore.getInstance().setUrl(url);
                    PreferenceStore.getInstance().setPort(port);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_set_url);
        // Views exist only after setContentView, so the lookup must follow it.
        initViews();
    }
}
