/*
 * Provides a test screen that sends one notification to the band. When Send is clicked, it reads
 * the selected radio button and the two text fields, builds a K6_MessageNoticeStruct, and passes
 * it to BtConnectionManager.sendNotice. The type, sender and content are kept in fields between
 * clicks, so blank input reuses the values from the previous send.
 */
package cn.ralravik.activity.device;

import bluetooth.BtConnectionManager;

import app.util.DateUtils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;

import cn.ralravik.util.L;

import com.mirodex.qdfitpro.R;

public class DebugNoticeMsgActivity extends Activity implements View.OnClickListener {
    private RadioButton rbCall;
    private RadioButton rbMessage;
    private RadioButton rbQq;
    private RadioButton rbWechat;
    private RadioButton rbMail;
    private RadioButton rbFacebook;
    private RadioButton rbTwitter;
    private RadioButton rbWhatsapp;
    private RadioButton rbInstagram;
    private RadioButton rbSkype;
    private RadioButton rbLinkedIn;
    private RadioButton rbLine;

    private EditText senderInput;
    private EditText contentInput;

    /**
     * The type starts at 0, and the sender and content start empty; these are the values sent if
     * nothing has been chosen or typed yet.
     */
    private int noticeType = 0x00;
    private String senderName = "";
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_notice_msg);
        bindViews();
    }

    private void bindViews() {
        rbCall = (RadioButton) findViewById(R.id.rb_call);
        rbMessage = (RadioButton) findViewById(R.id.rb_message);
        rbQq = (RadioButton) findViewById(R.id.rb_qq);
        rbWechat = (RadioButton) findViewById(R.id.rb_wechat);
        rbMail = (RadioButton) findViewById(R.id.rb_mail);
        rbFacebook = (RadioButton) findViewById(R.id.rb_facebook);
        rbTwitter = (RadioButton) findViewById(R.id.rb_twitter);
        rbWhatsapp = (RadioButton) findViewById(R.id.rb_whatsapp);
        rbInstagram = (RadioButton) findViewById(R.id.rb_instagram);
        rbSkype = (RadioButton) findViewById(R.id.rb_skype);
        rbLinkedIn = (RadioButton) findViewById(R.id.rb_linked_in);
        rbLine = (RadioButton) findViewById(R.id.rb_line);

        senderInput = (EditText) findViewById(R.id.sender);
        // The content field is looked up with an id from the com.king.zxing R class rather than
        // the app's own R class.
        contentInput = (EditText) findViewById(com.king.zxing.R.id.content);
        findViewById(R.id.send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // Each check is a separate if, so when several buttons are checked the last one in
                // this order wins. When none is checked, noticeType keeps its previous value. The
                // mapping runs from call = 1 to line = 12.
                if (rbCall.isChecked()) {
                    noticeType = 1;
                }
                if (rbMessage.isChecked()) {
                    noticeType = 2;
                }
                if (rbQq.isChecked()) {
                    noticeType = 3;
                }
                if (rbWechat.isChecked()) {
                    noticeType = 4;
                }
                if (rbMail.isChecked()) {
                    noticeType = 5;
                }
                if (rbFacebook.isChecked()) {
                    noticeType = 6;
                }
                if (rbTwitter.isChecked()) {
                    noticeType = 7;
                }
                if (rbWhatsapp.isChecked()) {
                    noticeType = 8;
                }
                if (rbInstagram.isChecked()) {
                    noticeType = 9;
                }
                if (rbSkype.isChecked()) {
                    noticeType = 10;
                }
                if (rbLinkedIn.isChecked()) {
                    noticeType = 11;
                }
                if (rbLine.isChecked()) {
                    noticeType = 12;
                }

                // The text is trimmed first, and only non-blank input replaces the stored value.
                // Typing only spaces therefore resends the previous sender; the content field
                // below works the same way.
                if (!TextUtils.isEmpty(senderInput.getText().toString().trim())) {
                    senderName = senderInput.getText().toString().trim();
                }
                if (!TextUtils.isEmpty(contentInput.getText().toString().trim())) {
                    content = contentInput.getText().toString().trim();
                }

                L.logError("-- 开始发送通知栏消息到手环... --");

                // The notice is stamped with DateUtils.now(), and the type is narrowed to a byte,
                // which holds all values from 0 to 12.
                K6_MessageNoticeStruct sm = new K6_MessageNoticeStruct(DateUtils.now(), (byte) noticeType);
                sm.setContent(senderName, (byte) 2, content);

                BtConnectionManager.sendNotice(sm);

                break;
        }
    }
}
