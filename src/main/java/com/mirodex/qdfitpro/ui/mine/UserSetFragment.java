/*
 * Runs the user's home page: it inflates fragment_user, registers click handling on its rows and
 * shows the avatar and nickname from PreferenceStore. Clicks are routed by view id in
 * onSingleClick to other screens or to a logout confirmation dialog. The profile is redrawn on
 * view creation, on every resume, and when a broadcast with the
 * CN.RALRAVIK.ACTIVITY.ACCOUNT.ACCOUNTACTIVITY action carries an ICO_CHANGED value of 0. Logout
 * clears stored user data and the account before opening LoginActivity.
 */
package com.mirodex.qdfitpro.ui.mine;

import account.AccountManager;
import app.common.util.PreferenceStore;
import app.dialog.UnloginDialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralravik.Login.LoginActivity;
import cn.ralravik.baseActivity.BaseFragment;
import cn.ralravik.util.L;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

/**
 * 用户主页
 */
public class UserSetFragment extends BaseFragment {

    private TextView nicknameView;

    private ImageView avatarView;

    /**
     * Stays null until registerIcoReceiver runs; once set it is not recreated, which stops
     * repeated view creation from registering it twice.
     */
    private IcoChangedReceiver icoChangedReceiver;


    public UserSetFragment() {
        // Required empty public constructor
    }


    /**
     * Unregisters from the activity it was registered on, and only when a receiver was actually
     * created.
     */
    private void unregisterIcoReceiver() {
        if (icoChangedReceiver != null) {
            this.getActivity().unregisterReceiver(icoChangedReceiver);
        }
    }


    private void bindViews(View view) {

        // Clicks on these views are handled by this fragment and dispatched by id in
        // onSingleClick; root_view is included so the whole header opens the same screen as
        // edit_image.
        view.findViewById(R.id.edit_image).setOnClickListener(this);
        view.findViewById(R.id.rv_daytaget).setOnClickListener(this);
        view.findViewById(R.id.rv_about).setOnClickListener(this);
        view.findViewById(R.id.login_out_tv).setOnClickListener(this);
        view.findViewById(R.id.rv_unitsetting).setOnClickListener(this);
        view.findViewById(R.id.ll_mine_help).setOnClickListener(this);
        view.findViewById(R.id.ll_mine_permission_settings).setOnClickListener(this);
        view.findViewById(R.id.root_view).setOnClickListener(this);
        // Kept so refreshUserInfo can update the avatar and nickname without looking them up
        // again.
        this.avatarView = (ImageView) view.findViewById(R.id.usericon);
        this.nicknameView = (TextView) view.findViewById(R.id.tv_usernickname);
    }

    private void registerIcoReceiver()
    {
        if (icoChangedReceiver == null) {
            icoChangedReceiver = new IcoChangedReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("CN.RALRAVIK.ACTIVITY.ACCOUNT.ACCOUNTACTIVITY");
            // The receiver is registered on the host activity, not the fragment, and is removed
            // again in onDestroy.
            this.getActivity().registerReceiver(icoChangedReceiver, filter);
        }
    }

    public class  IcoChangedReceiver  extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle=intent.getExtras();
            // Bundle.getInt yields 0 when the key is absent, so a broadcast without ICO_CHANGED
            // also triggers a refresh.
            int type = bundle.getInt("ICO_CHANGED");
            if (type == 0) {
                refreshUserInfo();
            }
        }
    }


    /**
     * Confirming logs out first and then dismisses the dialog; cancelling only dismisses it.
     */
    private void showLogoutDialog(){

        final UnloginDialog dialog = new UnloginDialog(getActivity());
        dialog.setRepeatDialog(new UnloginDialog.CompleteListener() {
            @Override
            public void onCompleteClick(View view) {
                logout();

                dialog.dismiss();
            }
        });
        dialog.setNameDialog(new UnloginDialog.CancelListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    private void logout(){
        // The launch-show version is read before the clear so it can be restored afterwards: a
        // stored 1 is written back, while any other value, for example 2, is left as clearUserData
        // leaves it.
        int versionId = PreferenceStore.getInstance().getLaunchShowVersion();
        PreferenceStore.getInstance().clearUserData();
        if(versionId == 1){
            PreferenceStore.getInstance().setLaunchShowVersion(1);
        }
        AccountManager.clearAccount();
        // LoginActivity is started on top; nothing here finishes the current activity.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    public void initImmersionBar(View view){
        ImmersionBar.with(this).titleBar(view.findViewById(R.id.root_view)).init();
    }

    @Override
    public void onSingleClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.edit_image:
            // Both the edit icon and the header root lead to PersonalInfoActivity.
            case R.id.root_view:
                intent = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rv_daytaget:
                intent = new Intent(getActivity(), DailyGoalsActivity.class);
                startActivity(intent);
                break;
            case R.id.rv_about:
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rv_unitsetting:
                intent = new Intent(getActivity(), YDUnitSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_mine_help:
                intent = new Intent(getActivity(), HelpActivity.class);
                startActivity(intent);
                break;
                case R.id.ll_mine_permission_settings:
                intent = new Intent(getActivity(), PermissionSettingsActivity.class);
                startActivity(intent);
                break;

            case R.id.login_out_tv:
                showLogoutDialog();
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // Views must be bound before refreshUserInfo, which writes to avatarView and nicknameView.
        this.bindViews(view);
        registerIcoReceiver();
        refreshUserInfo();
        initImmersionBar(view);
        return view;
    }


    @Override
    public void onDestroy() {
        unregisterIcoReceiver();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        L.logErrorWithTag("liu","1111111111111111111");
        // Refreshing on every resume shows profile changes made in PersonalInfoActivity after
        // returning from it.
        refreshUserInfo();
    }

    public void refreshUserInfo()
    {
        String urlPath = PreferenceStore.getInstance().getHeadIcon();
        // An empty stored path leaves the current avatar unchanged; a non-empty path is decoded
        // from the file, and BitmapFactory.decodeFile returns null for an unreadable file, which
        // clears the image.
        if (!urlPath.equals("")) {
            try {
                String pathName = urlPath;
                Bitmap bitmap = BitmapFactory.decodeFile(pathName);
                this.avatarView.setImageBitmap(bitmap);
            } catch (Exception e) {
                // Any exception from decoding is swallowed, so the avatar is simply left as it
                // was.
                e.getMessage();
            }
        }
        // An empty nickname leaves the previous text in place rather than blanking the view.
        if (!PreferenceStore.getInstance().getNickName().equals("")) {
            this.nicknameView.setText(PreferenceStore.getInstance().getNickName());
        }


    }
}
