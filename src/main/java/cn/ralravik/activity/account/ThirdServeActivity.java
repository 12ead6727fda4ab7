/*
 * Third-party service screen. After the layout is set, initGrid sets the title and fills the
 * gv_thirdserve grid with a ThirdServeAdapter built on this activity.
 */
package cn.ralravik.activity.account;

import android.os.Bundle;
import android.widget.GridView;

import cn.ralravik.baseActivity.BaseActivity;

import com.mirodex.qdfitpro.R;

import adapter.ThirdServeAdapter;

public class ThirdServeActivity extends BaseActivity{
    GridView gridView;
    private void initGrid() {
        setTitle(getResources().getString(R.string.CE_QQhealthThridService));
        gridView = (GridView) findViewById(R.id.gv_thirdserve);
        gridView.setAdapter(new ThirdServeAdapter(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thirdserve);
        initGrid();
    }
}
