/*
 * Holds the layout and image data for one watch face element as a plain mutable object. It stores
 * an integer type, size and position, a gravity code, an ignoreBlack value, bottom and left
 * offsets, a raw image byte array and a file path. It also stores the offset, size index and count
 * that locate its images. Every field is read and written only through its own getter and setter,
 * with no checks or links between fields, so callers must keep them consistent. The nested enum
 * supplies the gravity codes, and a new element starts with GRAVITY_LEFT.
 */
package com.mirodex.qdfitpro.bean.watchface;

import app.cyvefen.ByteConverter;

import java.util.Arrays;

public class Element {

    private int type;
    private int width;
    private int height;
    private int x;
    private int y;
    /**
     * Defaults to GRAVITY_LEFT's code, 0x01, so an element whose gravity is never set still holds
     * one of the enum codes rather than 0, which matches none of them.
     */
    private int gravity = Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode();
    /**
     * ignoreBlack, bottomOffset and leftOffset start at zero, so an element can be used without
     * setting them.
     */
    private int ignoreBlack = 0;
    private int bottomOffset = 0;
    private int leftOffset = 0;
    /**
     * Stored by reference: setImageBuffers keeps the caller's array and getImageBuffers hands back
     * that same array, so a write through either side shows in the other.
     */
    private byte[] imageBuffers;
    private String filePath;

    private long image_buffer_offset;
    private long image_size_index;
    private int image_count;

    /**
     * Prints the result of ByteConverter.bytesToString for a fixed two-byte array; nothing else in
     * this class calls it.
     */
    public static void main(String[] args) {
        System.out.println(ByteConverter.bytesToString(new byte[]{(byte) 0xE9,(byte) 0xC0}));
    }

    /**
     * Arrays.toString writes out every byte of imageBuffers, so the string grows with the image
     * size; a null array or a null filePath prints as null.
     */
    @Override
    public String toString() {
        return "Element{" +
                "type=" + type +
                ", width=" + width +
                ", height=" + height +
                ", x=" + x +
                ", y=" + y +
                ", gravity=" + gravity +
                ", ignoreBlack=" + ignoreBlack +
                ", bottomOffset=" + bottomOffset +
                ", leftOffset=" + leftOffset +
                ", imageBuffers=" + Arrays.toString(imageBuffers) +
                ", filePath='" + filePath + '\'' +
                ", image_buffer_offset=" + image_buffer_offset +
                ", image_size_index=" + image_size_index +
                ", image_count=" + image_count +
                '}';
    }

    public int getBottomOffset() {
        return bottomOffset;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getGravity() {
        return gravity;
    }

    public int getHeight() {
        return height;
    }

    public int getIgnoreBlack() {
        return ignoreBlack;
    }

    public byte[] getImageBuffers() {
        return imageBuffers;
    }

    public long getImage_buffer_offset() {
        return image_buffer_offset;
    }

    public int getImage_count() {
        return image_count;
    }

    public long getImage_size_index() {
        return image_size_index;
    }

    public int getLeftOffset() {
        return leftOffset;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Accepts any int without checking it; a value that is neither an enum code nor a combination
     * of codes is stored as given.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIgnoreBlack(int ignoreBlack) {
        this.ignoreBlack = ignoreBlack;
    }

    public void setImageBuffers(byte[] imageBuffers) {
        this.imageBuffers = imageBuffers;
    }

    public void setImage_buffer_offset(long image_buffer_offset) {
        this.image_buffer_offset = image_buffer_offset;
    }

    public void setImage_count(int image_count) {
        this.image_count = image_count;
    }

    public void setImage_size_index(long image_size_index) {
        this.image_size_index = image_size_index;
    }

    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Each code is a distinct single bit, from 0x01 up to 0x20, so codes can be OR-ed and tested
     * apart again; for example GRAVITY_RIGHT | GRAVITY_BOTTON gives 0x24, and 0x24 & 0x04 is
     * nonzero.
     */
    public enum WATCH_FACE_GRAVITY {
        GRAVITY_LEFT(0x01),
        GRAVITY_MIDDLE(0x02),
        GRAVITY_RIGHT(0x04),
        GRAVITY_TOP(0x08),
        GRAVITY_CENT(0x10),
        GRAVITY_BOTTON(0x20);

        private int code;

        private WATCH_FACE_GRAVITY(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
