/*
 * Technology-and-support menu. A grid filled by SupportAdapter opens a screen chosen by the tapped
 * position: 0 opens about, 1 opens the question-and-answer HelpActivity, 2 opens contact us. Any
 * other position does nothing. The title string is read through the application instance.
 */
package cn.ralravik.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.ralravik.baseActivity.BaseActivity;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.ui.mine.HelpActivity;

import adapter.SupportAdapter;

public class SupportActivty extends BaseActivity {
    GridView gridView;

    private void initGrid() {
        setTitle(BTNotificationApplication.getInstance().getString(
                R.string.CE_TechnologAndSupport));
        gridView = (GridView) findViewById(R.id.gv_support);

        gridView.setAdapter(new SupportAdapter(this));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The choice depends only on position, so this switch has to match the order in
                // which the adapter lists its cells.
                switch (position) {
                    case 0:// 关于我们
                        startActivity(new Intent(SupportActivty.this,
                                AboutUsActivity.class));
                        break;
                    case 1:// 常见问题解答
                        startActivity(new Intent(SupportActivty.this,
                                HelpActivity.class));
                        break;
                    case 2:// 联系我们
                        startActivity(new Intent(SupportActivty.this,
                                ContactUsActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // initGrid runs after setContentView because it looks up gv_support in that layout.
        initGrid();
    }
}
