/*
 * Supplies a fragment whose whole view is the fragment_ydsport layout, inflated without attaching
 * it to the container, with no further behaviour.
 */
package cn.ralravik.activity.new_main_activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirodex.qdfitpro.R;

public class YDSportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ydsport, container, false);
    }
}
