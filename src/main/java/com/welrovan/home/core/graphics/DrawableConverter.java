package com.welrovan.home.core.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserHandle;

/**
 * Draws drawables into square ARGB_8888 icon bitmaps, 40dp a side unless a size is given, adding
 * the work-profile badge for apps of another user.
 */
public final class DrawableConverter {
    private static final int ICON_SIZE_DP = 40;

    private DrawableConverter() {
    }

    public static Bitmap toBitmap(Drawable drawable, Context context) {
        int size = Math.round(ICON_SIZE_DP * context.getResources().getDisplayMetrics().density);
        return toBitmap(drawable, size);
    }

    /** Like toBitmap(Drawable, Context), with the user's profile badge unless it is this user. */
    public static Bitmap toBitmap(Drawable drawable, UserHandle user, Context context) {
        if (!Process.myUserHandle().equals(user)) {
            drawable = context.getPackageManager().getUserBadgedIcon(drawable, user);
        }
        return toBitmap(drawable, context);
    }

    /**
     * The drawable keeps its aspect ratio: its longer side fills the square and it is centred on
     * the other axis. A drawable without an intrinsic size fills the whole square.
     */
    public static Bitmap toBitmap(Drawable drawable, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int drawWidth = size;
        int drawHeight = size;
        if (width > 0 && height > 0) {
            if (width > height) {
                drawHeight = size * height / width;
            } else if (height > width) {
                drawWidth = size * width / height;
            }
        }
        int left = (size - drawWidth) / 2;
        int top = (size - drawHeight) / 2;
        // The drawable may be shown elsewhere too, so its bounds are put back afterwards.
        Rect oldBounds = new Rect(drawable.getBounds());
        drawable.setBounds(left, top, left + drawWidth, top + drawHeight);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(oldBounds);
        return bitmap;
    }
}
