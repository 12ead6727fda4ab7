/*
 * Debug screen that steps a circular progress animation by hand. Each button press posts a message
 * carrying the stored progress plus 10. The handler animates the circle to that value and stores
 * it, so the next press builds on it.
 */
package cn.ralravik.debug;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.ralravik.baseActivity.BaseActivity;

import com.mirodex.qdfitpro.R;

public class TestUpdateAnim extends BaseActivity
{
    Button startButton;
    ImageView progressView;
    CirclePointView circleView;
    ImageView centerImage;
    /**
     * Written only in the handler, after the animation call.
     */
    int progress=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        startButton=findViewById(R.id.btn_startdown);
        progressView=findViewById(R.id.iv_progress);
        centerImage=findViewById(R.id.iv_center);
        circleView=findViewById(R.id.circleView);
        // Created in onCreate on the main thread, so it uses that thread's looper, and its
        // callback may touch views.
        final Handler handler=new Handler(new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message message)
            {
                // Only messages with this code move the circle.
                if(message.what== 0x5A321CBC)
                {
                    circleView.animateProgress(message.arg1);
                    // Storing arg1 here makes presses add up: 0 becomes 10, then 20, then 30.
                    progress=message.arg1;
                }
                // Returning false passes the message on to Handler.handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
        startButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Message message=new Message();
                message.what=0x5A321CBC;
                // Nothing here caps the value, so each press adds 10 to whatever the handler last
                // stored.
                message.arg1=progress+10;
                handler.sendMessage(message);
            }
        });
    }
}
