/*
 * Stand-in for lzy ImagePicker's ImageCropActivity, written for this project. It has no crop
 * frame to drag: it cuts the centre of the first selected image to the proportions of the
 * picker's focus size, scales it to the output size (setOutPutX / setOutPutY, when set), saves it
 * as a JPEG in the picker's folder, makes it the only selected image and finishes with
 * ImagePicker.RESULT_CODE_ITEMS and the list under ImagePicker.EXTRA_RESULT_ITEMS. An image that
 * cannot be read finishes with RESULT_CANCELED.
 */
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCropActivity extends ImageBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        String path = picker.getSelectedImages().isEmpty() ? null : picker.getSelectedImages().get(0).path;
        Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
        File out = source == null ? null : crop(picker, source);
        if (out == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = out.getAbsolutePath();
        picker.clearSelectedImages();
        picker.addSelectedImageItem(0, item, true);
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picker.getSelectedImages());
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        finish();
    }

    private File crop(ImagePicker picker, Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        float aspect = picker.getFocusWidth() > 0 && picker.getFocusHeight() > 0
                ? picker.getFocusWidth() / (float) picker.getFocusHeight() : width / (float) height;
        int cropWidth = width;
        int cropHeight = Math.round(width / aspect);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * aspect);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
        if (picker.getOutPutX() > 0 && picker.getOutPutY() > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, picker.getOutPutX(), picker.getOutPutY(), true);
        }
        File file = new File(picker.getFolder(this), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
