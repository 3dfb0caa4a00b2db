/*
 * Supplies the per-dot scale factors that BaseDotsDrawable draws and animates.
 */
package com.c.m.a.allapps;

public class ThreeDotsDrawable extends BaseDotsDrawable {

    /**
     * 内部缩放比例数组
     * dotScales[i] 表示第i个点的缩放比例（默认为 1.0f，表示正常大小）
     */
    public float[] dotScales = new float[]{1.0f, 1.0f, 1.0f};
}
