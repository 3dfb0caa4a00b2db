/*
 * Draws three filled circles across the middle of its bounds and animates them with one looping
 * ValueAnimator per dot, scaling each dot from 1 to 0.3 and back with staggered start delays. draw
 * and start cast this to ThreeDotsDrawable to reach dotScales. DotAnimatorListener instances write
 * the animated scale into dotScales and invalidate. Animators are built once on the first start;
 * stop removes their listeners and ends them, and a later start reattaches the listeners from the
 * map.
 */
package com.c.m.a.allapps;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseDotsDrawable extends Drawable implements Animatable {

    /** 空的 Rect 静态实例，用于初始化 bounds */
    public static final Rect EMPTY_BOUNDS = new Rect();

    // region fields
    public ArrayList<ValueAnimator> animators;//动画对象列表，确保一次性创建
    public boolean animatorsCreated;
    /**
     * Pairs each animator with its update listener, so start can reattach listeners that stop
     * removed.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners = new HashMap<>();

    public int alpha = 255;//默认透明度，完全不透明
    /**
     * Starts as the shared empty Rect. onBoundsChange assigns a new Rect instead of mutating the
     * shared one.
     */
    public Rect bounds = EMPTY_BOUNDS;//用于记录当前绘制区域，初始为空矩形
    public Paint paint; //绘制小圆点的画笔
    // endregion

    public BaseDotsDrawable() {
        paint = new Paint();
        paint.setColor(Color.WHITE);//默认使用的画笔颜色为白色
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public int getBoundsHeight() {
        return bounds.height();
    }

    public int getBoundsWidth() {
        return bounds.width();
    }

    /**
     * 绘制方法
     */
    @Override
    public void draw(Canvas canvas) {
//        初始化画笔和常用参数
        Paint paint = this.paint;
        // Only ThreeDotsDrawable supplies dotScales, so this drawable must be that subclass.
        ThreeDotsDrawable drawable = (ThreeDotsDrawable) this;
        //每个点的半径是总宽高中较小边的1/6（保证不会超出边界）
        float dotRadius = Math.min(drawable.getBoundsWidth(), drawable.getBoundsHeight()) / 6;
        //相邻点圆心的间距为点直径加 30
        float cXStartPos = (drawable.getBoundsWidth() / 2) - 2 * dotRadius; //中心偏左的起始x坐标
        float cYPos = drawable.getBoundsHeight() / 2; //y坐标保持中心位置
        //清除画布（设置透明）
        if (canvas != null) {
            Paint paint1 = new Paint();
            paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));//设置混合模式为 CLEAR，意味着它会擦除任何绘制的内容，将画布恢复到完全透明的状态
            canvas.drawPaint(paint1);//这行代码使用 paint1 这个画笔来填充整个画布。由于 paint1 的混合模式被设置为 PorterDuff.Mode.CLEAR，所以画布上的所有内容都会被清除
        }

//        三个点的布局：起始位置 + i*(2d + 间距)
        for (int i = 0; i < 3; i++) {
//            根据index调整点的位置
            canvas.drawCircle(cXStartPos + i * (2 * dotRadius + 30.0F), cYPos, dotRadius * drawable.dotScales[i], paint);
        }
    }

    /**
     * 当Drawable的大小发生变化时重新设置边界
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        //保存新的边界坐标
        this.bounds = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        // Reports only the first animator's state. All animators are started and stopped together.
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // Applying the alpha to the paint makes every dot draw with it.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {//不支持颜色滤镜
    }

    @Override
    public int getOpacity() {//返回 PixelFormat.TRANSLUCENT 表示该Drawable半透明
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    // region 动画
    @Override
    public void start() {
        //        创建动画（仅一次）
        if (!animatorsCreated) {
            ThreeDotsDrawable drawable = (ThreeDotsDrawable) this;
//        准备动画：为每个点创建一个ValueAnimator
            ArrayList<ValueAnimator> animatorList = new ArrayList<>();
            // Dots start 120 ms apart within a 750 ms cycle, so the pulse travels from left to
            // right.
            long[] delays = new long[]{120, 240, 360}; // 动画启动延迟
            for (int i = 0; i < 3; i++) {
                //创建一个缩放动画：从1→0.3→1，循环播放
                ValueAnimator scaleAnimation = ValueAnimator.ofFloat(1.0F, 0.3F, 1.0F);
                scaleAnimation.setDuration(750);
                scaleAnimation.setRepeatCount(ValueAnimator.INFINITE);//无限循环
                scaleAnimation.setStartDelay(delays[i]);
//                给当前动画绑定一个监听器，用于更新对应点的缩放比例
                DotAnimatorListener updateListener = new DotAnimatorListener(drawable, i);
                drawable.listeners.put(scaleAnimation, updateListener);
                animatorList.add(scaleAnimation);
            }
            animators = animatorList;

            // The flag makes later starts reuse these animators and listeners instead of building
            // new ones.
            animatorsCreated = true;
        }
        if (animators == null) {
            return;
        }
        //检查是否已经启动（避免重复启动）
        if (!animators.isEmpty() && animators.get(0).isStarted()) {
            return;
        }
//        为每个动画添加监听器并启动
        int index = 0;
        while (index < animators.size()) {
            ValueAnimator animator2 = animators.get(index);
            ValueAnimator.AnimatorUpdateListener updateListener = listeners.get(animator2);
            if (updateListener != null) {
                animator2.addUpdateListener(updateListener);
            }
            animator2.start();
            index++;
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        ArrayList<ValueAnimator> arrayList = animators;
        if (arrayList != null) {
            for (ValueAnimator valueAnimator : arrayList) {
                if (valueAnimator != null && valueAnimator.isStarted()) {
                    // Listeners are removed before end(), so the jump to the final value does not
                    // reach dotScales, and the dots keep the last scale written.
                    valueAnimator.removeAllUpdateListeners();
                    valueAnimator.end();
                }
            }
        }
    }
    // endregion
}
