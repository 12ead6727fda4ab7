/*
 * Stand-in for lzy ImagePicker's ImageFolder, written for this project: a named group of images
 * with the one that stands for it.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {

    public String name;
    public ImageItem cover;
    public ArrayList<ImageItem> images = new ArrayList<>();
}
