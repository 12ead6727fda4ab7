/*
 * Weight step of the profile flow: a RulerView whose value is mirrored as a whole number in a
 * label. Binding happens in onViewCreated, then the change listener is attached and setRange is
 * called with 60, 20, 200 and 1; onDestroyView releases the views.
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
import butterknife.Unbinder;

import cn.ralravik.FirstProfile.View.RulerView;

import com.mirodex.qdfitpro.R;

public class WeightFragment extends Fragment {
    /**
     * The ruler is looked up under the id ruler_height, so fragment_weight must contain a
     * RulerView with that id.
     */
    @BindView(R.id.ruler_height)
    RulerView mWeightRv;
    @BindView(R.id.pro_profileweight_value)
    TextView mWeightValueTv;
    private Unbinder unbinder;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weight, container, false);
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        mWeightRv.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The cast truncates the float, so 60.7 shows as "60".
                mWeightValueTv.setText(((int) value) + "");
            }
        });
        mWeightRv.setRange(60, 20, 200, 1);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
