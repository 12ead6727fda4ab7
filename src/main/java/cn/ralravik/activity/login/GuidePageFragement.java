/*
 * Renders one guide page chosen by the "page" index from its arguments, setting the caption and
 * background image from that index. Only page 4 shows a button; tapping it stores guide flag 1 and
 * opens the main screen if the user is logged in or the login screen otherwise. It then finishes
 * the host activity.
 */
package cn.ralravik.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralravik.Login.LoginActivity;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.V2MainActivity;

import app.common.util.CoordinateConverter;
import app.common.util.PreferenceStore;

public class GuidePageFragement extends Fragment {

    /**
     * The array is indexed directly by page, so valid pages are 0 through 4; any other index
     * throws when the background is set.
     */
    private int[] guideImages = {R.drawable.guide_page_01, R.drawable.guide_page_02, R.drawable.guide_page_03, R.drawable.guide_page_04, R.drawable.guide_page_05};
    private int page;
    private Button experienceButton;
    private RelativeLayout rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_guide_page_item, null);
        // getArguments must be non-null, which the pager adapter ensures; a Bundle without the key
        // yields 0, the first page.
        page = getArguments().getInt("page");
        setupPage(view);
        return view;
    }

    private void setupPage(View rootView) {
        TextView tvSplash = (TextView) rootView.findViewById(R.id.tv_splash);

        // Pages 1 to 4 each get their own caption, and any other index, including 0, falls through
        // to the first caption.
        if(page == 4){
            tvSplash.setText(getResources().getString(R.string.CE_Guide_05));
        } else if (page == 3) {
            tvSplash.setText(getResources().getString(R.string.CE_Guide_04));
        } else if(page == 2){
            tvSplash.setText(getResources().getString(R.string.CE_Guide_03));
        } else if(page == 1){
            tvSplash.setText(getResources().getString(R.string.CE_Guide_02));
        }else{
            tvSplash.setText(getResources().getString(R.string.CE_Guide_01));
        }

        experienceButton = (Button) rootView.findViewById(R.id.btn_experience_immediately);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_root);
        rootLayout.setBackgroundResource(guideImages[page]);

        if (page == 4) {
            experienceButton.setVisibility(View.VISIBLE);
            experienceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written before navigating, so it is recorded even though the
                    // host activity is finished right after.
                    PreferenceStore.getInstance().setGuideFlag(1);
                    if(CoordinateConverter.isLoggedIn()){
                        startActivity(new Intent(getActivity(), V2MainActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    // Finishing the host activity keeps the back button from returning to the
                    // guide after the next screen opens.
                    getActivity().finish();
                    System.gc();
                }
            });
        }
    }
}
