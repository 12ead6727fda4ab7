/*
 * Shows a numbered list of help topics. Tapping one swaps the list for that topic's description
 * text on the same screen. Titles and descriptions come from two string-array resources read in
 * loadHelpItems. The click listener set in setupRecyclerView switches the views and sets
 * showingDescription, and onBackPressed uses that flag to return to the list instead of closing.
 */
package com.mirodex.qdfitpro.ui.mine;

import app.adapter.HelpAdapter;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.HelpRvBean;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseTitleBlueActivity {


    @BindView(R.id.rv_mine_help)
    RecyclerView mRecyclerView;
    private HelpAdapter adapter;
    private List<HelpRvBean> helpItems = new ArrayList<>();
    /**
     * Set while the description text replaces the list.
     */
    private boolean showingDescription = false;

    @BindView(R.id.tv_mine_help_tip)
    TextView tv_mine_help_tip;
    /**
     * Kept open for the life of the activity because item clicks read from it later.
     */
    TypedArray descriptionArray;

    private void setupRecyclerView() {
        setTitle(getString(R.string.mine_help_title));
        tv_mine_help_tip.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HelpAdapter(helpItems, context);
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new HelpAdapter.OnHelpItemClickListener() {
            @Override
            public void onItemClick(int helpId) {
                showingDescription = true;
                mRecyclerView.setVisibility(View.GONE);
                tv_mine_help_tip.setVisibility(View.VISIBLE);
                // helpId is used directly as an index into the description array, so that array
                // must have an entry for every id the adapter reports.
                tv_mine_help_tip.setText(descriptionArray.getString(helpId));
            }
        });

    }


    private void loadHelpItems() {
        helpItems.clear();
        TypedArray title = context.getResources().obtainTypedArray(R.array.array_help_title);
        descriptionArray = context.getResources().obtainTypedArray(R.array.array_help_description);
        for (int i = 0; i < title.length(); i++) {
            HelpRvBean helpRvBean = new HelpRvBean();
            // Display numbers are 1-based, while titles use the 0-based index, so item i shows
            // number i + 1.
            helpRvBean.setNumber(i + 1);
            helpRvBean.setTitle(title.getString(i));
            helpItems.add(helpRvBean);
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById(R.id.root_view)).init();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only from the list. From a description, it restores the list
        // instead.
        if (!showingDescription) {
            finish();
            super.onBackPressed();
        } else {
            showingDescription = false;
            tv_mine_help_tip.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_mine_help);
        initImmersionBar();
        // Views must be bound before setupRecyclerView touches them, and the items are loaded
        // first so the adapter starts with the full list.
        unbinder = ButterKnife.bind(this);
        loadHelpItems();
        setupRecyclerView();
    }

}
