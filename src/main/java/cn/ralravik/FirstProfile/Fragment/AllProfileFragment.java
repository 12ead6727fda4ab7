/*
 * Summary step of the profile flow: a layout with four name labels and four icons for sex, height,
 * weight and age. ButterKnife binds the labels and routes each icon click to its handler in
 * onViewCreated, and onDestroyView unbinds them, so the labels are null outside the view's
 * lifetime.
 */
package cn.ralravik.FirstProfile.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class AllProfileFragment extends Fragment {
    @BindView(R.id.tv_sex_name)
    TextView mSexNameTv;
    @BindView(R.id.tv_height_name)
    TextView mHeightNameTv;
    @BindView(R.id.tv_weight_name)
    TextView mWeightNameTv;
    @BindView(R.id.tv_age_name)
    TextView mAgeNameTv;
    private Unbinder unbinder;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_all_profile,container,false );
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the labels and remove the icon
        // listeners.
        unbinder = ButterKnife.bind(this, view);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        
    }
    /**
     * Each icon handler is invoked by the binding's click listener for the icon with the matching
     * id.
     */
    @OnClick(R.id.iv_sex_icon)
    public void onSexIconClick() {
    }
    @OnClick(R.id.iv_height_icon)
    public void onHeightIconClick() {
    }
    @OnClick(R.id.iv_weight_icon)
    public void onWeightIconClick() {
    }
    @OnClick(R.id.iv_age_icon)
    public void onAgeIconClick() {
    }
    
}
