/*
 * Base for the app's screens. On create it applies ImmersionBar, fills the context aliases,
 * optionally registers with EventBus and records itself in ActivityStack as current; on destroy it
 * undoes each of these. It also offers lazily found title-bar views and one shared progress
 * dialog. Clicks arriving at onClick pass through an OnSingleClickListener to onSingleClick, while
 * onBaseClick maps the fixed title-bar ids to the back, right button, right image and title
 * handlers. Subclasses opt into bus events by overriding isEventBusEnabled and then onBusEvent or
 * onStickyBusEvent.
 */
package cn.ralravik.baseActivity;

import org.greenrobot.eventbus.EventBus;

import common.ActivityStack;
import common.OnSingleClickListener;

import app.holder.IndexedValue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {


	/**
	 * 当前Activity的Context环境
	 */
	protected Context context;
	/**
	 * All four aliases point at this activity once onCreate has run and are null before it.
	 */
	protected Context mContext;
	protected Activity activity;
	protected Activity hostActivity;
	protected TextView titleView;
	protected ImageButton rightImageButton;
	protected ImageButton leftImageButton;
	protected   Button  rightButton;

	private ProgressDialog progressDialog;

	/**
	 * Assigned by subclasses that bind views; onDestroy calls unbind on it when it is non-null.
	 */
	protected   Unbinder  unbinder;
	private OnSingleClickListener clickListener = new OnSingleClickListener() {
		@Override public void onSingleClick(View v) {
			BaseActivity.this.onSingleClick(v);
		}
	};
	protected TextView subTitleView;





	private void initContext() {
		context = this;
		mContext = this;
		activity=this;
		hostActivity = this;

		if (isEventBusEnabled()) {
			EventBus.getDefault().register(this);
		}
	}



	/**
	 * Read in both onCreate and onDestroy, so an override must return the same value both times or
	 * register and unregister will not match.
	 */
	protected boolean isEventBusEnabled() {
		return false;
	}



	@Override
	public void onClick(View v) {

		clickListener.onClick(v);

	}

	public void onSingleClick(View v) {

	}


	protected void onTitleClick() {

	}
	/**
	 * Returns true when the id belongs to one of the four title-bar controls and its handler has
	 * run; for any other id it returns false and does nothing.
	 */
	private boolean dispatchBaseClick(View view) {
		if (view.getId() == R.id.base_left_imgBtn) {
			onBackPressed();
			return true;
		} else if (view.getId() == R.id.base_right_btn) {
			onRightClick();
			return true;
		} else if (view.getId() == R.id.base_right_imgBtn) {
			onRightImageClick();
			return true;
		} else if (view.getId() == R.id.base_title_tv) {
			onTitleClick();
			return true;
		}

		return false;
	}
	/**
	 * Looks the button up on first use, so a layout containing base_left_imgBtn must already be
	 * set; setTitle, setSubTitle, setTitleTextColor and showRightImageButton follow the same rule.
	 */
	protected void setLeftImage(int resId) {
		if (leftImageButton == null) {
			leftImageButton = (ImageButton) findViewById(R.id.base_left_imgBtn);
		}
		leftImageButton.setImageDrawable(getResources().getDrawable(resId));
	}

	public final void onBaseClick(View v) {
		dispatchBaseClick(v);
	}

	/**
	 * One spinner dialog is reused across calls and only its message changes; the user cannot
	 * cancel it, so dismissProgress has to close it.
	 */
	public void showProgress(String text) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}

		progressDialog.setMessage(text);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public void hideNavbarLine() {
		findViewById(R.id.navbar_line).setVisibility(View.GONE);
	}

	protected void onRightClick() {
	}

	/**
	 * rightButton is hidden only if a subclass has assigned it, because this class never looks it
	 * up.
	 */
	public void showRightImageButton() {
		if (rightImageButton == null) {
			rightImageButton = (ImageButton) findViewById(R.id.base_right_imgBtn);
		}
		rightImageButton.setVisibility(View.VISIBLE);
		if (rightButton != null)
			rightButton.setVisibility(View.GONE);
	}

	protected void onRightImageClick() {
	}

	public void setSubTitle(String text) {
		if (subTitleView == null) {
			subTitleView = (TextView) findViewById(R.id.base_title_sub_tv);
		}
		subTitleView.setVisibility(View.VISIBLE);
		subTitleView.setText(text);
	}


	/**
	 * Returns true only when a dialog was showing and has now been dismissed.
	 */
	public Boolean dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			return true;
		}

		return false;
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusCome(IndexedValue event) {
		if (event != null) {
			onBusEvent(event);
		}
	}

	/**
	 * A sticky subscriber also gets the last sticky IndexedValue posted before registration, and
	 * EventBus hands it ordinary posts as well, so one ordinary post reaches both onBusEvent and
	 * onStickyBusEvent.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onStickyEventBusCome(IndexedValue event) {
		if (event != null) {
			onStickyBusEvent(event);
		}
	}

	/**
	 * 子类让isEventBusEnabled()返回true后，在此接收EventBus事件
	 */
	protected void onBusEvent(IndexedValue event) {
	}
	protected void onStickyBusEvent(IndexedValue event) {
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		ImmersionBar.with(this).init();

		initContext();

		// Marked current on creation; onResume marks it current again when it comes back to the
		// front, and onDestroy removes it from the stack.
		ActivityStack.add(this);
		ActivityStack.setCurrent(this);


	    Resources resources =getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration config = resources.getConfiguration();


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//求第一展示语言
			Locale local = LocaleList.getDefault().get(0);
			local.getLanguage().contains("zh");
		} else {
			Locale local = Locale.getDefault();
			local.getLanguage().contains("zh");
		}
		resources.updateConfiguration(config, dm);


	}






	@Override
	protected void onDestroy() {

		// Unbinding, bus unregistration and closing the dialog all happen before super.onDestroy.
		if (unbinder != null) {
			unbinder.unbind();
		}
		if (isEventBusEnabled()) {
			EventBus.getDefault().unregister(this);
		}



		dismissProgress();
		ActivityStack.remove(this);
		ImmersionBar.with(this).destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		ActivityStack.setCurrent(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void setTitle(CharSequence title) {
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.base_title_tv);
		}
		titleView.setText(title);
	}

	public void setTitleTextColor(int color){
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.base_title_tv);
		}
		titleView.setTextColor(color);

	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getString(titleId));
	}


}
