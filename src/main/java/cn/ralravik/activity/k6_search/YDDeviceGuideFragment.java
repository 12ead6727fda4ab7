/*
 * Shows one page of a two-page device guide, chosen by the int argument "devGuidePage".
 * onCreateView inflates the layout, reads the argument, binds the annotated views and then calls
 * updatePage. updatePage uses the bound views, so binding must come first. Page 0 plays the first
 * frame animation with the first tip and shows the page dot. Any other value plays the second
 * animation, hides the dot and shows the button that closes the host activity. onDestroyView
 * releases the bindings.
 */
package cn.ralravik.activity.k6_search;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class YDDeviceGuideFragment extends Fragment {

  @BindView(R.id.tv_guide_title)
  TextView  mGuideTitleTv;
  @BindView(R.id.iv_FrameAnimation_01)
  ImageView mFrameIv;
  @BindView(R.id.tv_guide_bottom)
  TextView  mGuideDesTv;
  @BindView(R.id.iv_pageDot)
  ImageView mPageDotIv;
  @BindView(R.id.btn_guide_immediately)
  Button    mGuideBt;
  private int devGuidePage;

  private Unbinder unbinder;
  private AnimationDrawable frameAnimation;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    View view = inflater.inflate(R.layout.fragment_yddevice_guide, null);
    // A missing "devGuidePage" key reads as 0 and yields the first page.
    devGuidePage = getArguments().getInt("devGuidePage");
    unbinder = ButterKnife.bind(this, view);
    updatePage(view);
    return view;
  }

  private void updatePage(View view){

    if(devGuidePage == 0){
      // Stops any earlier animation before the background is replaced. getBackground is cast to
      // AnimationDrawable, so frame_anim must be an animation-list drawable.
      if(frameAnimation != null && frameAnimation.isRunning()){
        frameAnimation.stop();
      }
      mFrameIv.setBackgroundResource(R.drawable.frame_anim);
      frameAnimation = (AnimationDrawable) mFrameIv.getBackground();
      frameAnimation.start();
      mGuideDesTv.setText(getString(R.string.YD_DeviceGuideTip_1));
      mPageDotIv.setVisibility(View.VISIBLE);
      mGuideBt.setVisibility(View.GONE);
    }else{
      // Same steps as page 0, but with the second animation and tip, and the reverse visibility of
      // the dot and button.
      if(frameAnimation != null && frameAnimation.isRunning()){
        frameAnimation.stop();
      }
      mFrameIv.setBackgroundResource(R.drawable.frame_anim_2);
      frameAnimation = (AnimationDrawable) mFrameIv.getBackground();
      frameAnimation.start();
      mGuideDesTv.setText(getString(R.string.YD_DeviceGuideTip_2));
      mPageDotIv.setVisibility(View.GONE);
      mGuideBt.setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.btn_guide_immediately)
  public void onGudieImmediatelyClick(){
    // Finishing the host activity ends the whole guide, not just this page.
    getActivity().finish();
    System.gc();
  }

  @Override
  public void onDestroyView(){
    super.onDestroyView();
    // Sets the bound views to null and detaches the button listener; the unbinder throws if called
    // twice.
    unbinder.unbind();
  }
}
