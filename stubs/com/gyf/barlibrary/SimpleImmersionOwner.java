/*
 * Stand-in for ImmersionBar 2.x's SimpleImmersionOwner (com.gyf.barlibrary), written for this
 * project: what a screen offers to have its bar set up.
 */
package com.gyf.barlibrary;

public interface SimpleImmersionOwner {

    void initImmersionBar();

    boolean immersionBarEnabled();
}
