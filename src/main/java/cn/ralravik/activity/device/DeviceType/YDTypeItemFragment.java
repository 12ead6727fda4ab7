/*
 * Fragment that offers three device models. A click maps the clicked view's id to a type number
 * and opens ActivityConnectBT with it. The view binding is created in onViewCreated and released
 * in onDestroyView, so the unbinder field is only valid between those two callbacks.
 */
package cn.ralravik.activity.device.DeviceType;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ralravik.activity.k6_search.ActivityConnectBT;

import com.mirodex.qdfitpro.R;

public class YDTypeItemFragment extends Fragment {


    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

    }

    @OnClick({R.id.ll_yd818,R.id.ll_yd618,R.id.ll_yd518})
    public void onYDTypeItemClick(View view) {
        // Defaults to 1, which ll_yd618 also gives; ll_yd818 gives 2 and ll_yd518 gives 3.
        int type = 1;
        if (view.getId() == R.id.ll_yd818) {
            type = 2;
        }else if(view.getId() == R.id.ll_yd618){
            type = 1;
        }else if(view.getId() == R.id.ll_yd518){
            type = 3;
        }
        ActivityConnectBT.launch(getActivity(),type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_ydtype_item, container, false);
        return mView;
    }

}
