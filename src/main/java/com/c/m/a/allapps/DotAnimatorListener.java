package com.c.m.a.allapps;

import android.animation.ValueAnimator;

/**
 * 点状动画更新监听器 DotAnimatorListener。
 *
 * 该监听器用于 ValueAnimator 的动画进度回调，
 * 在动画执行过程中动态更新指定索引点的缩放值，并触发重绘。
 */
public class DotAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    // 被更新的三点 drawable
    public final ThreeDotsDrawable drawable;

    /**
     * 当前点在drawable中的索引位置
     */
    public final int dotIndex;

    /**
     * 构造函数。
     *
     * @param drawable 点类型drawable实例
     * @param dotIndex 当前动画的点索引
     */
    public DotAnimatorListener(ThreeDotsDrawable drawable, int dotIndex) {
        // dotIndex must be 0 to 2 to fit dotScales. The animators are built with ofFloat, so the
        // animated value is a Float.
        this.drawable = drawable;
        this.dotIndex = dotIndex;
    }

    /**
     * 动画进度更新回调方法。
     * 每次动画执行时会被调用，用于更新当前点的缩放值并触发重绘。
     *
     * @param animation 动画对象，用于获取当前的缩放值
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 获取动画当前的值
        float value = (float) animation.getAnimatedValue();
        // 将当前动画的点对应更新drawable中的缩放值
        drawable.dotScales[dotIndex]=value;
        // 通知重新绘制
        drawable.invalidateSelf();
    }

}
