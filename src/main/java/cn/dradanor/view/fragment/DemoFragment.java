package cn.dradanor.view.fragment;

import app.databinding.StatefulLinearBinding;

import cn.dradanor.view.fragment.base.BaseFragment;
import cn.dradanor.vm.base.NoViewModel;

import com.mirodex.qdfitpro.R;

/**
 * The base class creates the NoViewModel instance once onActivityCreated runs.
 */
public class DemoFragment extends BaseFragment<NoViewModel, StatefulLinearBinding> {


    @Override
    public int getLayoutId() {
        return R.layout.v2_fragment_demo;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
