/*
 * Shows the two sex buttons of the first-profile flow and keeps exactly one of them selected once
 * either is tapped. ButterKnife binds the views after the layout is inflated and unbinds them when
 * the view is destroyed. No choice is stored here; the buttons' selected state is all that records
 * it.
 */
package cn.ralravik.FirstProfile.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

/**
 * Sex step: two buttons, the chosen one shown selected.
 */
public class SexFragment extends Fragment {
    @BindView(R.id.pro_profilesex_woman)
    Button mSexWomanBt;
    @BindView(R.id.pro_profilesex_man)
    Button mSexManBt;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sex, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding after inflation and unbinding in onDestroyView tie the button fields to the
        // current view, so clicks use them only between those points.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.pro_profilesex_woman)
    public void onWomanButtonClick(Button woman) {
        // The tapped button is selected and the other is cleared; before any tap, neither is
        // selected.
        woman.setSelected(true);
        mSexManBt.setSelected(false);
    }

    @OnClick(R.id.pro_profilesex_man)
    public void onManButtonClick(Button man) {
        man.setSelected(true);
        mSexWomanBt.setSelected(false);
    }
}
