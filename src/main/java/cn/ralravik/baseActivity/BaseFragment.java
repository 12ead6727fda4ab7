package cn.ralravik.baseActivity;

import common.OnSingleClickListener;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Gives fragments the same click routing as BaseActivity: onClick hands each click to an
 * OnSingleClickListener, which calls the overridable onSingleClick.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            BaseFragment.this.onSingleClick(v);
        }
    };

    @Override
    public void onClick(View v) {
        clickListener.onClick(v);
    }

    public void onSingleClick(View v) {

    }
}
