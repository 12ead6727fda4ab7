/*
 * Feeds the image picker grid. When the picker is set to show the camera, position 0 is a camera
 * tile and every image shifts down by one. Image cells show a thumbnail and, in multi-select mode,
 * a check box and mask that mirror the picker's selected list. Tapping the check area adds or
 * removes the image through ImagePicker, subject to its select limit. Thumbnail taps go to an
 * optional OnImageClickListener, while the camera tile checks the camera permission and then asks
 * ImagePicker to take a photo. Picker settings such as showCamera are read once, when the adapter
 * is built.
 */
package imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageBaseActivity;
import com.lzy.imagepicker.view.SuperCheckBox;

import java.util.ArrayList;

import com.lzy.imagepicker.ImagePicker;
import util.ScreenUtil;

/**
 * 图片列表数据适配器
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ImagePicker imagePicker;
    private boolean showCamera;
    private Activity activity;
    private int itemSize;
    private LayoutInflater inflater;
    private ArrayList<ImageItem> images;//当前需要显示的所有的图片数据
    private ArrayList<ImageItem> selectedImages;//全局保存的已经选中的图片数据
    private OnImageClickListener clickListener;

    public ImageGridAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        // Null or empty input becomes a new empty list, so getItemCount and getImageItem never see
        // null.
        if (images == null || images.size() == 0) {
            this.images = new ArrayList<>();
        } else {
            this.images = images;
        }

        // One square size serves both as the cell height and as the thumbnail decode size.
        itemSize = ScreenUtil.getImageItemWidth(activity);
        imagePicker = ImagePicker.getInstance();
        showCamera = imagePicker.isShowCamera();//是否显示拍摄图片的按钮
        // Fetched once; bind checks membership in it to restore each cell's check state.
        selectedImages = imagePicker.getSelectedImages();

        inflater = LayoutInflater.from(activity);
    }

    public void setImages(ArrayList<ImageItem> images) {
        if (images == null || images.size() == 0) {
            this.images = new ArrayList<>();
        } else {
            this.images = images;
        }
        notifyDataSetChanged();
    }

    public ImageItem getImageItem(int position) {
        // With the camera shown, position 0 has no image and the rest shift by one: 5 images give
        // 6 items, and position 3 returns images.get(2).
        if (showCamera) {
            if (position == 0) {
                return null;
            }
            return images.get(position - 1);
        } else {
            return images.get(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraViewHolder) {
            ((CameraViewHolder) holder).bind();
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 from getItemViewType means the camera tile; any other type builds an image
        // cell.
        return viewType == 0 ?
                new CameraViewHolder(inflater.inflate(R.layout.adapter_camera_item, parent, false)) :
                new ImageViewHolder(inflater.inflate(R.layout.adapter_image_list_item, parent, false));
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first slot, and only with the camera enabled, is type 0.
        return showCamera && position == 0 ? 0 : 1;
    }

    /** 创建ViewHolder */
    private class ImageViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView thumbImage;
        SuperCheckBox checkBox;
        View maskView;
        View checkView;

        ImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            thumbImage = itemView.findViewById(R.id.iv_thumb);
            maskView = itemView.findViewById(R.id.mask);
            checkView = itemView.findViewById(R.id.checkView);
            checkBox = itemView.findViewById(R.id.cb_check);
            // Height is fixed to itemSize once at creation, since a recycled holder keeps its
            // layout params.
            itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));
        }

        void bind(final int position) {
            final ImageItem item = getImageItem(position);

            thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the adapter position, which includes the camera slot, not
                    // the index into images.
                    if (clickListener != null) clickListener.onImageClick(itemView, item, position);
                }
            });

            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The box is toggled first and then checked against the limit: with a limit of
                    // 9 and 9 already selected, checking a tenth box is undone and a toast shows
                    // the limit.
                    checkBox.setChecked(!checkBox.isChecked());
                    int selectLimit = imagePicker.getSelectLimit();
                    if (checkBox.isChecked() && selectedImages.size() >= selectLimit) {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ip_select_limit, selectLimit), Toast.LENGTH_SHORT).show();
                        checkBox.setChecked(false);
                        maskView.setVisibility(View.GONE);
                    } else {
                        // Both checking and unchecking reach ImagePicker here, with the new
                        // checked state telling it which to do.
                        imagePicker.addSelectedImageItem(position, item, checkBox.isChecked());
                        maskView.setVisibility(View.VISIBLE);
                    }
                }
            });

            //根据是否多选，显示或隐藏checkbox
            if (imagePicker.isMultiMode()) {
                checkBox.setVisibility(View.VISIBLE);
                // Recycled cells need both mask and box reset from the selected list on every
                // bind, otherwise they would show a previous image's state.
                if (selectedImages.contains(item)) {
                    maskView.setVisibility(View.VISIBLE);
                    checkBox.setChecked(true);
                } else {
                    maskView.setVisibility(View.GONE);
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }
            imagePicker.getImageLoader().displayImage(activity, item.path, thumbImage, itemSize, itemSize);
        }
    }

    /** 创建ViewHolder */
    private class CameraViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        CameraViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        void bind() {
            // The camera tile resets its size, tag and click handler on every bind.
            itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));
            itemView.setTag(null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageBaseActivity activity = (ImageBaseActivity) ImageGridAdapter.this.activity;
                    // Without camera permission the tap only requests it, with request code 2; the
                    // user must tap again once it is granted.
                    if (!activity.checkPermission(Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(ImageGridAdapter.this.activity, new String[]{Manifest.permission.CAMERA}, 2);
                        return;
                    }
                    // Request code 1001 is passed along with the capture request.
                    imagePicker.takePicture(activity, 1001);
                }
            });
        }
    }

    //图片选择事件监听
    public interface OnImageClickListener {
        void onImageClick(View imageView, ImageItem imageItem, int position);
    }
}
