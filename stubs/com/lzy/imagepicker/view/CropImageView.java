/*
 * Stand-in for lzy ImagePicker's CropImageView, written for this project: an ImageView and the
 * crop frame styles the picker is set to. Cropping itself is done by ImageCropActivity.
 */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
