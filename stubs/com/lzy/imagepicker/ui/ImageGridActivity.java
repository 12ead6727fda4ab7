/*
 * Stand-in for lzy ImagePicker's ImageGridActivity, written for this project. Instead of its own
 * grid it asks the system picker (ACTION_GET_CONTENT, else ACTION_PICK) for images, copies each
 * chosen one to a file, makes them the picker's selection (up to the select limit) and, when crop
 * is on in single mode, hands the first to ImageCropActivity. It finishes with result code
 * ImagePicker.RESULT_CODE_ITEMS and the list under ImagePicker.EXTRA_RESULT_ITEMS, as the real
 * picker does; a cancelled pick finishes with RESULT_CANCELED.
 */
package com.lzy.imagepicker.ui;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends ImageBaseActivity {

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().isMultiMode());
        if (pick.resolveActivity(getPackageManager()) == null) {
            pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePicker picker = ImagePicker.getInstance();
        if (requestCode == REQUEST_CROP) {
            setResult(resultCode, data);
            finish();
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        picker.clearSelectedImages();
        int limit = picker.isMultiMode() ? picker.getSelectLimit() : 1;
        for (Uri uri : uris) {
            if (picker.getSelectedImages().size() >= limit) {
                break;
            }
            ImageItem item = new ImageItem();
            item.path = copyToFile(uri);
            if (item.path != null) {
                picker.addSelectedImageItem(picker.getSelectedImages().size(), item, true);
            }
        }
        if (picker.getSelectedImages().isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (picker.isCrop() && !picker.isMultiMode()) {
            startActivityForResult(new Intent(this, ImageCropActivity.class), REQUEST_CROP);
        } else {
            Intent result = new Intent();
            result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picker.getSelectedImages());
            setResult(ImagePicker.RESULT_CODE_ITEMS, result);
            finish();
        }
    }

    /** A file path stays as it is; content is copied into the picker's folder. */
    private String copyToFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(ImagePicker.getInstance().getFolder(this), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
