/*
 * Backs a list of image folders, showing each folder's name, image count and cover thumbnail, plus
 * a check mark on the selected one. setFolders replaces the folder list and setSelectedIndex moves
 * the selection, and each triggers a redraw. getView reuses rows through a tag-held
 * FolderViewHolder. Thumbnails are loaded by the ImagePicker's image loader at a square size taken
 * from ScreenUtil.
 */
package imagepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import com.lzy.imagepicker.ImagePicker;
import util.ScreenUtil;

/**
 * 列表数据适配器
 */
public class FolderListAdapter extends BaseAdapter {

    private ImagePicker imagePicker;
    private Activity activity;
    private List<ImageFolder> folders;
    private int imageSize;//根据屏幕多少来设定图片显示大小
    private int selectedIndex = 0;//默认选中

    private LayoutInflater inflater;

    public FolderListAdapter(Activity activity, List<ImageFolder> folders) {
        this.activity = activity;
        // A non-empty list is kept by reference; null or empty gets a fresh list so getCount never
        // sees null.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders = new ArrayList<>();
        }
        imagePicker = ImagePicker.getInstance();//所有的ImagePicker都来自这里，相当于一个单例
        imageSize = ScreenUtil.getImageItemWidth(activity);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 所有的图片文件夹
     */
    public void setFolders(List<ImageFolder> folders) {
        // An empty or null update clears the list currently held, which may be the same object a
        // caller passed in earlier.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 当前选中的图片文件夹
     */
    public void setSelectedIndex(int index) {
        // Skipping the redraw when the index is unchanged avoids rebinding every row.
        if (this.selectedIndex == index) return;
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return folders.get(position);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        FolderViewHolder holder;
        // The holder's constructor stores itself as the row's tag, which is what the reuse branch
        // reads back.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_folder_list_item, viewgroup, false);
            holder = new FolderViewHolder(view);
        } else {
            holder = (FolderViewHolder) view.getTag();
        }
        ImageFolder folder = getItem(i);
        holder.nameText.setText(folder.name);
        // The image count is inserted into a formatted string resource.
        holder.countText.setText(activity.getString(R.string.ip_folder_image_count, folder.images.size()));
        ImageLoader loader = imagePicker.getImageLoader();
        // The cover is decoded at the square item size; folder.cover must be non-null here.
        loader.displayImage(activity, folder.cover.path, holder.coverImage, imageSize, imageSize);
        if (selectedIndex == i) {
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not a folder is
            // selected.
            holder.checkImage.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private class FolderViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView countText;
        ImageView checkImage;

        public FolderViewHolder(View view) {
            coverImage = view.findViewById(R.id.iv_cover);
            nameText = view.findViewById(R.id.tv_folder_name);
            countText = view.findViewById(R.id.tv_image_count);
            checkImage = view.findViewById(R.id.iv_folder_check);
            view.setTag(this);
        }
    }
}
