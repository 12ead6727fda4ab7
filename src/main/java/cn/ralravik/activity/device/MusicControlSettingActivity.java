/*
 * Builds a list with a "None" entry at row 0, followed by each app returned by
 * LauncherAppQuery.queryApps. The row whose package matches the saved music package is
 * pre-checked. Each item click saves the package of the checked row to PreferenceStore. Row
 * positions in the ListView are the same as indexes into appItems, and both selection and saving
 * rely on that.
 */
package cn.ralravik.activity.device;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralravik.baseActivity.BaseActivity;

import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;

import app.alarm.LauncherAppQuery;

import app.common.util.PreferenceStore;

/**
 * Lists apps on the phone and lets the user select the player that the remote device controls
 */
public class MusicControlSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * appItems is filled once in onCreate and shared by reference with AppAdapter. Its indexes
     * match the list rows.
     */
    private final List<AppItem> appItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_control_setting);
        setTitle(getString(R.string.CE_MusicSet));
        listView = (ListView) findViewById(R.id.lv_music);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> appList = LauncherAppQuery.queryApps(packageManager);
        String packName = PreferenceStore.getInstance().getMusicPackageName();
        int checkedIndex = 0;
        appItems.clear();
        // The None entry has an empty package name, so choosing it stores an empty string.
        // checkedIndex defaults to 0, which selects None when no app matches the saved package.
        appItems.add(new AppItem("", "None", ContextCompat.getDrawable(this, R.drawable.music_ico_none)));
        for (int i = 0; i < appList.size(); i++) {
            ApplicationInfo appInfo = appList.get(i).activityInfo.applicationInfo;
            AppItem appItem = new AppItem(appInfo.packageName, appInfo.loadLabel(packageManager), appInfo.loadIcon(packageManager));
            appItems.add(appItem);
            if (appInfo.packageName.equals(packName)) {
                // The index is shifted by one because None takes row 0; for example, the app at
                // appList index 2 appears in row 3.
                checkedIndex = i + 1;
            }
        }
        listView.setAdapter(new AppAdapter(appItems));
        // The saved row is checked before the listener is attached.
        listView.setItemChecked(checkedIndex, true);
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The package is taken from the list's checked position, not from the clicked position
        // argument.
        saveSelectedApp();

    }

    private void saveSelectedApp() {
        int index = listView.getCheckedItemPosition();
        // When nothing is checked, the saved preference is left unchanged.
        if (index != ListView.INVALID_POSITION) {
            AppItem item = appItems.get(index);
            String pkg = item.packageName;
            PreferenceStore.getInstance().setMusicPackageName(pkg);
        }
    }


    /**
     * Each inflated row looks up its icon and label views once, and onBindViewHolder reuses them.
     */
    private static class AppViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView labelView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_ico);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
        }

    }

    private static class AppItem {
        String packageName;
        CharSequence label;
        Drawable icon;

        public AppItem(String packageName, CharSequence label, Drawable icon) {
            this.packageName = packageName;
            this.label = label;
            this.icon = icon;
        }


        @Override
        public String toString() {
            return "Item{" +
                    "packageName='" + packageName + '\'' +
                    ", label=" + label +
                    ", ico=" + icon +
                    '}';
        }
    }

    private static class AppAdapter extends BaseRecyclerAdapter<AppViewHolder> {
        private final List<AppItem> items;

        public AppAdapter(List<AppItem> items) {
            // The adapter keeps the caller's list itself, not a copy, so its rows are the
            // activity's appItems.
            this.items = items;
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
            return new AppViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            // Row 0 binds the None entry with the music_ico_none drawable.
            AppItem item = items.get(position);
            holder.iconView.setImageDrawable(item.icon);
            holder.labelView.setText(item.label);
        }

        @Override
        public int getCount() {
            // The count includes the None entry, so it is always one more than the number of apps
            // returned.
            return items.size();
        }
    }
}
