package com.charging.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/**
 * Charging-mode indicator of the lock screen (speed, continuous or trickle): draws the mode's icon
 * centred, scaled by the charging scale that a pulse animator feeds while that mode is active.
 */
public class ChargingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF dest = new RectF();
    private Bitmap image;
    private float chargingScale = 1f;

    public ChargingView(Context context) {
        this(context, null);
    }

    public ChargingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scale of the icon, 1 = fitting the view. */
    public void setChargingScale(float scale) {
        chargingScale = scale;
        invalidate();
    }

    /** Shows the icon with the given drawable id. */
    public void setImageModel(int drawableId) {
        image = BitmapFactory.decodeResource(getResources(), drawableId);
        invalidate();
    }

    /** Shows the speed-charging icon. */
    public void applyDefaultModel() {
        setImageModel(R.mipmap.lock_screen_speed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float fit = Math.min((float) w / image.getWidth(), (float) h / image.getHeight()) * chargingScale;
        float halfW = image.getWidth() * fit / 2f;
        float halfH = image.getHeight() * fit / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        dest.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
        canvas.drawBitmap(image, null, dest, paint);
    }
}
