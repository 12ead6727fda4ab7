/*
 * Stand-in for lzy ImagePicker's ImageLoader, written for this project: what the app hands the
 * picker to show an image file in an ImageView.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
