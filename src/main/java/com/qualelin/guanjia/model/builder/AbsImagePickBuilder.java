/*
 * Collects image-pick options through chained setters that each return this, then exposes them
 * through getters. Crop and compress default to false and both sizes default to zero.
 */
package com.qualelin.guanjia.model.builder;

/**
 * 图片选择Builder
 */

public class AbsImagePickBuilder {
    private boolean mCropAble = false;
    private boolean isCompress = false;
    private int mCompressX;
    private int mCompressY;

    public AbsImagePickBuilder cropAble(boolean isCropAble) {
        this.mCropAble = isCropAble;
        return this;
    }

    public AbsImagePickBuilder isCompress(boolean isCompress) {
        this.isCompress = isCompress;
        return this;
    }

    /**
     * Both sizes are stored as given with no check, and they are kept even when compression is
     * off.
     */
    public AbsImagePickBuilder compressSize(int compressX, int compressY) {
        this.mCompressX = compressX;
        this.mCompressY = compressY;
        return this;
    }

    public boolean isCropAble() {
        return mCropAble;
    }

    public int getCompressX() {
        return mCompressX;
    }

    public int getCompressY() {
        return mCompressY;
    }

    public boolean isCompress() {
        return isCompress;
    }
}
