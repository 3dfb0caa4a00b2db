/*
 * Composes themed icon bitmaps by fitting an app icon into a mask opening, and loads icon-pack
 * data for a chosen theme. The two static render methods share iconBounds, offsetX, offsetY and
 * frameDrawable. Whichever method first meets an empty iconBounds fills these from its mask, and
 * once the width is nonzero every later call reuses them, whatever mask it is given. renderIcon
 * probes the icon's opaque shape along the middle row, middle column and diagonal, then either
 * crops an enlarged icon with the mask or shrinks it over a tinted frame. renderIconScaled runs a
 * similar probe on a back bitmap, layers a base, the back and an overlay, and recycles the back.
 * loadPackage picks the package and filter resource from the theme name, and getThemePackage
 * supplies that name with a stored default.
 */
package com.c.n.a.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.welrovan.icon.BoundsDetector;
import com.talsano.theme.IconPack;
import com.welrovan.home.theme.store.util.BitmapColors;
import com.talvilio.store.theme.support.util.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xml.sax.SAXException;

public class IconRenderer extends IconPack {
    /**
     * Holds the mask opening in mask pixels, grown by one pixel per side; a width of 0 means it
     * has not been computed yet, and the render methods recompute it only in that case.
     */
    public static Rect iconBounds = new Rect();
    /**
     * Set by whichever render method computes iconBounds first.
     */
    public static float offsetX = 0f, offsetY = 0f;
    /**
     * Set by whichever render method computes iconBounds first.
     */
    public static BitmapDrawable frameDrawable = null;

    /**
     * Becomes true only when a loadPackage call reaches its end, so a load that throws leaves it
     * false and the next call with the same name reloads.
     */
    private boolean themeLoaded = false;

    /**
     * The flag goes to IconPack, and loadPackage reads it as componentIsKey to choose between
     * category loading and direct app-filter loading.
     */
    public IconRenderer(boolean componentIsKey) {
        super(componentIsKey);
    }

    /**
     * Returns a new bitmap the size of bitmap, or bitmap itself when bitmap or mask is missing or
     * mask is recycled. Content that fills the icon evenly and is not round is enlarged by scaleX
     * and cut by the mask; anything else is shrunk to scaleY times 0.8 over frameDrawable tinted
     * with a sampled corner colour. The overlay is stretched over the result last.
     */
    public static Bitmap renderIcon(Context context, Bitmap bitmap, Bitmap mask, Bitmap overlay) {
        if (bitmap == null || mask == null || mask.isRecycled()) {
            return bitmap;
        }
        // over[0] > 0 marks evenly filled content, over[2] == 1 marks a round outline, and over[3]
        // holds the sampled tint; all start at 0.
        float[] over = new float[4];
        if (null != bitmap && !bitmap.isRecycled()) {
            // width holds the bitmap's height and height holds its width; for a square icon both
            // equal the side, and the loop runs to the smaller one.
            int width = bitmap.getHeight();
            int height = bitmap.getWidth();
            int centerHeightCount = 0;
            int centerWidthCount = 0;
            int firstAlpha = -1;
            double cornerTopBottomPX = 0;
            double centerLeftRightPX = 0;
            boolean hasSpaceLeft2Right = false;
            boolean hasSpaceCorner2outside = false;
            for (int i = 0; i < height && i < width; i++) {
                // Samples the middle row (y is half the bitmap height) and counts pixels with
                // alpha of at least 200.
                int centerWidth = bitmap.getPixel(i, width / 2);
                if (0 != centerWidth && 200 <= Color.alpha(centerWidth)) {
                    centerHeightCount++;
                }

                // Samples the middle column (x is half the bitmap width) and counts strongly
                // opaque pixels the same way.
                int centerPix = bitmap.getPixel(height / 2, i);
                if (0 != centerPix && 200 <= Color.alpha(centerPix)) {
                    centerWidthCount++;
                }
                // centerLeftRightPX ends as the number of fully transparent pixels above the first
                // visible pixel in the middle column, counted only in the top half.
                if (i < height / 2) {
                    if (hasSpaceLeft2Right || 0 != Color.alpha(centerPix)) {
                        hasSpaceLeft2Right = true;
                    } else {
                        centerLeftRightPX++;
                    }
                }
                int cornerPix = bitmap.getPixel(i, i);
                if (0 != cornerPix) {
                    int v = Color.alpha(cornerPix);
                }
                // Walks the diagonal from the top-left corner; until the first visible pixel,
                // cornerTopBottomPX holds i times root 2, the diagonal distance of the last
                // transparent step.
                if (i < height / 2) {
                    if (hasSpaceCorner2outside || 0 != Color.alpha(cornerPix)) {
                        // This runs once, at the first visible diagonal pixel, and samples the
                        // four corners inset 4 px from that point.
                        if (!hasSpaceCorner2outside) {
                            //检测四角颜色
                            int topLeftPix = bitmap.getPixel(i + 4, i + 4);
                            int topRightPix = bitmap.getPixel(height - i - 4, i + 4);
                            int bottomLeftPix = bitmap.getPixel(i + 4, width - i - 4);
                            int bottomRightPix = bitmap.getPixel(height - i - 4, width - i - 4);
                            // If red, green and blue each vary by at most 5 across the four
                            // samples, the top-left sample's full ARGB value becomes the tint;
                            // otherwise firstAlpha stays -1, which as an ARGB int is opaque white.
                            int rr = Math.max(Math.max(Color.red(topLeftPix), Color.red(bottomLeftPix)), Math.max(Color.red(topRightPix), Color.red(bottomRightPix)));
                            int gr = Math.min(Math.min(Color.red(topLeftPix), Color.red(bottomLeftPix)), Math.min(Color.red(topRightPix), Color.red(bottomRightPix)));
                            int rb = Math.max(Math.max(Color.blue(topLeftPix), Color.blue(bottomLeftPix)), Math.max(Color.blue(topRightPix), Color.blue(bottomRightPix)));
                            int gb = Math.min(Math.min(Color.blue(topLeftPix), Color.blue(bottomLeftPix)), Math.min(Color.blue(topRightPix), Color.blue(bottomRightPix)));
                            int rg = Math.max(Math.max(Color.green(topLeftPix), Color.green(bottomLeftPix)), Math.max(Color.green(topRightPix), Color.green(bottomRightPix)));
                            int gg = Math.min(Math.min(Color.green(topLeftPix), Color.green(bottomLeftPix)), Math.min(Color.green(topRightPix), Color.green(bottomRightPix)));
                            if (Math.abs(rr - gr) <= 5 && Math.abs(rb - gb) <= 5 && Math.abs(rg - gg) <= 5) {
                                firstAlpha = topLeftPix;
                            }
                        }
                        hasSpaceCorner2outside = true;
                    } else {
                        cornerTopBottomPX = i / Math.cos(Math.PI / 4);
                    }
                }
            }

            // w is height times root 2, the diagonal of a square of that side, so w / 2 is the
            // distance from centre to corner.
            double w = height / Math.cos(Math.PI / 4);
            // These are the distances from the first visible pixel to the centre, straight down
            // and along the diagonal. If they are within 4 px the outline is round: a radius-45
            // disc on 100 px gives 45 and 45, so over[2] = 1, while a fully opaque square gives 50
            // and 70, so over[2] = -1.
            int cornerHieght = (int) (height / 2 - centerLeftRightPX);
            int cornerWidth = (int) (w / 2 - cornerTopBottomPX);
            if (Math.abs(cornerHieght - cornerWidth) < 4) {
                over[2] = 1f;
            } else {
                over[2] = -1f;
            }
            // These are the strongly opaque shares of the middle row and middle column; both must
            // exceed 0.45 and differ by less than 0.01.
            float testSquare = (float) centerHeightCount / (float) height;
            float testSquare2 = (float) centerWidthCount / (float) width;
            if (Math.abs(testSquare - testSquare2) < 0.01f && Math.min(testSquare, testSquare2) > 0.45f) {
                // The diagonal reach must also exceed the vertical reach by more than 1.2 times:
                // the opaque square gives 70.7 / 50 = 1.41, so over[0] = 1, while a disc gives
                // about 1.0.
                if ((w / 2 - cornerTopBottomPX) / (height / 2 - centerLeftRightPX) > 1.2f) {
                    over[0] = 1f;
                } else {
                    over[0] = -1f;
                }
            } else {
                over[0] = -1f;
            }
            over[1] = 1.05f / (Math.min(centerWidthCount, centerHeightCount) / (float) width);
            if (over[2] == 1f) {
                over[1] *= 1.3f;//铺满内容时
            }
            over[3] = firstAlpha;
        }
        // Runs only while iconBounds is empty. Drawing the mask with DST_OUT onto a white canvas
        // leaves white exactly where the mask is transparent, which is the opening, and
        // frameDrawable keeps this inverted image.
        if (iconBounds.width() == 0) {
            Bitmap localIconBitmapMask = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas localIconCavanMask = new Canvas(localIconBitmapMask);
            localIconCavanMask.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            localIconCavanMask.drawColor(Color.WHITE);
            Paint localPaint = new Paint();
            localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            localIconCavanMask.drawBitmap(mask, 0, 0, localPaint);
            frameDrawable = new BitmapDrawable(context.getResources(), localIconBitmapMask);
            // Only the first rect from detectBounds is kept, and then it is widened by a pixel on
            // each side.
            iconBounds = BoundsDetector.getInstance(context).detectBounds(localIconBitmapMask)[0];
            //为遮罩再加粗
            iconBounds.top -= 1;
            iconBounds.left -= 1;
            iconBounds.right += 1;
            iconBounds.bottom += 1;
            // Each offset is the opening's centre as a fraction of the mask size, minus 0.5, so 0
            // means centred: top 40 and height 40 on a 100-px mask give (40 + 20) / 100 - 0.5 =
            // 0.1. The >> 1 halves with truncation.
            offsetY = (iconBounds.top + (iconBounds.height() >> 1)) * 1.0f / mask.getHeight() - 0.5f;
            offsetX = (iconBounds.left + (iconBounds.width() >> 1)) * 1.0f / mask.getWidth() - 0.5f;
        }
        // Both factors stay at 1 if iconBounds is still empty.
        float scaleX = 1, scaleY = 1;
        if (iconBounds.width() != 0) {
            BoundsDetector boundsDetector = BoundsDetector.getInstance(context);
            Rect boundsIcon[] = boundsDetector.detectBounds(bitmap);
            int maskWidth = mask.getWidth();
            int maskHeight = mask.getHeight();
            // Each factor is the opening's share of the mask divided by the first detectBounds
            // rect's share of the icon: an opening 80 of 100 wide over a rect 64 of 128 wide gives
            // 0.8 / 0.5 = 1.6. The swap below leaves the larger factor in scaleX and the smaller
            // in scaleY.
            scaleX = iconBounds.width() * 1.0f / maskWidth / (boundsIcon[0].width() * 1.0f / bitmap.getWidth());
            scaleY = (iconBounds.height() * 1.0f / maskHeight) / (boundsIcon[0].height() * 1.0f / bitmap.getHeight());
            float maxScale = Math.max(scaleX, scaleY);
            scaleY = Math.min(scaleX, scaleY);
            scaleX = maxScale;
        }
        Canvas canvas = new Canvas();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Both branches produce a bitmap of this size, and the mask, frame and overlay are
        // stretched to fit it.
        Rect iconResizeRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (over[0] > 0 && over[2] != 1) {
            BitmapDrawable generated = new BitmapDrawable(bitmap);
            generated.setBounds(iconResizeRect);
            Bitmap temp1Bitmap = Bitmap.createBitmap(iconResizeRect.width(), iconResizeRect.height(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(temp1Bitmap);
            canvas.save();
            // The icon is scaled about the centre by the larger factor, so it reaches past the
            // opening and the mask trims its edges.
            canvas.scale(scaleX, scaleX, iconResizeRect.width() / 2, iconResizeRect.height() / 2);
            generated.draw(canvas);
            canvas.restore();
            BitmapDrawable mBitmapDrawMask = new BitmapDrawable(mask);
            mBitmapDrawMask.setBounds(iconResizeRect);
            // DST_OUT erases the scaled icon wherever the mask is opaque, leaving it visible only
            // through the opening.
            mBitmapDrawMask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mBitmapDrawMask.draw(canvas);

            // The overlay is drawn after the cut, so the mask never erases it.
            if (overlay != null) {
                int width = overlay.getWidth();
                int height = overlay.getHeight();
                Rect src = new Rect(0, 0, width, height);
                canvas.drawBitmap(overlay, src, iconResizeRect, null);
            }
            return temp1Bitmap;
        } else {
            float ratio = over[2];
            BitmapDrawable generated = new BitmapDrawable(bitmap);
            generated.setBounds(iconResizeRect);
            Bitmap temp1Bitmap = Bitmap.createBitmap(iconResizeRect.width(), iconResizeRect.height(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(temp1Bitmap);
            canvas.save();
            if (null != frameDrawable) {
                frameDrawable.setBounds(iconResizeRect);
                // SRC_ATOP recolours the frame with over[3] while keeping its alpha. These setters
                // change the shared frameDrawable, so the tint and mode stay on it for later
                // calls.
                frameDrawable.setColorFilter((int) over[3], PorterDuff.Mode.SRC_ATOP);
                frameDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                frameDrawable.draw(canvas);
            }
            // The scale is applied after the frame is drawn, so only the icon shrinks, about the
            // centre, to 80% of the smaller fit factor.
            canvas.scale(scaleY * 0.8f, scaleY * 0.8f, iconResizeRect.width() / 2, iconResizeRect.height() / 2);
            generated.draw(canvas);
            canvas.restore();

            if (overlay != null) {
                int width = overlay.getWidth();
                int height = overlay.getHeight();
                Rect src = new Rect(0, 0, width, height);
                canvas.drawBitmap(overlay, src, iconResizeRect, null);
            }
            return temp1Bitmap;
        }
    }

    /**
     * Returns a bitmap the size of bitmapBack. It draws bitmap stretched as a base (tinted when
     * resize is true), then bitmapBack (cut by the mask when the probe finds evenly filled
     * content, otherwise shrunk and left uncut), then the overlay. Every path past the early
     * returns recycles bitmapBack.
     */
    public static Bitmap renderIconScaled(Context context, Bitmap bitmap, Bitmap bitmapBack, Bitmap overlay, Bitmap mask, float scale, boolean resize) {
        // A missing icon returns the overlay itself, which may be null; a missing back or a
        // recycled overlay returns null.
        if (bitmap == null || bitmap.isRecycled()) {
            return overlay;
        }
        if (bitmapBack == null || bitmapBack.isRecycled()) {
            return null;
        }
        if (overlay != null && overlay.isRecycled()) {
            return null;
        }
        int backWidth = bitmapBack.getWidth(), backHeight = bitmapBack.getHeight();
        Bitmap combinedBitmap = Bitmap.createBitmap(backWidth, backHeight, Bitmap.Config.ARGB_8888);
        // Same mask inversion as renderIcon, which also sets frameDrawable. It also stores the
        // opening's centre offset as a fraction, e.g. left 19 and width 82 on a 100-px mask gives
        // 0.1.
        if (0 == iconBounds.width() && null != mask) {
            Bitmap localIconBitmapMask = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas localIconCavanMask = new Canvas(localIconBitmapMask);
            localIconCavanMask.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            localIconCavanMask.drawColor(Color.WHITE);
            Paint localPaint = new Paint();
            localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            localIconCavanMask.drawBitmap(mask, 0, 0, localPaint);
            frameDrawable = new BitmapDrawable(context.getResources(), localIconBitmapMask);
            iconBounds = BoundsDetector.getInstance(context).detectBounds(localIconBitmapMask)[0];
            //为遮罩再加粗
            iconBounds.top -= 1;
            iconBounds.left -= 1;
            iconBounds.right += 1;
            iconBounds.bottom += 1;
            offsetY = (iconBounds.top + (iconBounds.height() >> 1)) * 1.0f / mask.getHeight() - 0.5f;
            offsetX = (iconBounds.left + (iconBounds.width() >> 1)) * 1.0f / mask.getWidth() - 0.5f;
        }
        // scale applied to the back bitmap; the original scale is kept for the unmasked placement
        float backScale = scale;
        // This is set when the back's content is not evenly filled; it then shrinks the back by
        // 0.8, skips the mask cut and places the back in backRectOrigin.
        boolean hasArtScaled = false;
        if (0 != iconBounds.width() && null != mask) {
            BoundsDetector boundsDetector = BoundsDetector.getInstance(context);
            Rect boundsIcon[] = boundsDetector.detectBounds(bitmapBack);
            // The back's share uses the smaller of boundsDetector.boundsSize and the back's side
            // as its denominator, and backScale takes the larger of the two factors.
            float scaleX = iconBounds.width() * 1.0f / mask.getWidth() / (boundsIcon[0].width() * 1.0f / ((boundsDetector.boundsSize < bitmapBack.getWidth()) ? boundsDetector.boundsSize : bitmapBack.getWidth()));
            float scaleY = iconBounds.height() * 1.0f / mask.getHeight() / (boundsIcon[0].height() * 1.0f / ((boundsDetector.boundsSize < bitmapBack.getHeight()) ? boundsDetector.boundsSize : bitmapBack.getHeight()));
            backScale = Math.max(scaleX, scaleY);

            float[] over = new float[4];
            if (null != bitmapBack && !bitmapBack.isRecycled()) {
                // This is the same probe as renderIcon, run on the back, but only over[0] is read
                // afterwards, and it rests on the row and column test alone, without the 1.2
                // diagonal ratio.
                int width = bitmapBack.getHeight();
                int height = bitmapBack.getWidth();
                int centerHeightCount = 0;
                int centerWidthCount = 0;
                int firstAlpha = -1;
                double cornerTopBottomPX = 0;
                double centerLeftRightPX = 0;
                boolean hasSpaceLeft2Right = false;
                boolean hasSpaceCorner2outside = false;
                for (int i = 0; i < height && i < width; i++) {
                    int centerWidth = bitmapBack.getPixel(i, width / 2);
                    if (0 != centerWidth && 200 <= Color.alpha(centerWidth)) {
                        centerHeightCount++;
                    }

                    int centerPix = bitmapBack.getPixel(height / 2, i);
                    if (0 != centerPix && 200 <= Color.alpha(centerPix)) {
                        centerWidthCount++;
                    }
                    if (i < height / 2) {
                        if (hasSpaceLeft2Right || 0 != Color.alpha(centerPix)) {
                            hasSpaceLeft2Right = true;
                        } else {
                            centerLeftRightPX++;
                        }
                    }
                    int cornerPix = bitmapBack.getPixel(i, i);
                    if (0 != cornerPix) {
                        int v = Color.alpha(cornerPix);
                    }
                    if (i < height / 2) {
                        if (hasSpaceCorner2outside || 0 != Color.alpha(cornerPix)) {
                            if (!hasSpaceCorner2outside) {
                                //检测四角颜色
                                int left = (i + 4 >= height ? 0 : 4);
                                try {
                                    int topLeftPix = bitmapBack.getPixel(i + left, i + left);
                                    int topRightPix = bitmapBack.getPixel(height - i - left, i + left);
                                    int bottomLeftPix = bitmapBack.getPixel(i + left, width - i - left);
                                    int bottomRightPix = bitmapBack.getPixel(height - i - left, width - i - left);
                                    int rr = Math.max(Math.max(Color.red(topLeftPix), Color.red(bottomLeftPix)), Math.max(Color.red(topRightPix), Color.red(bottomRightPix)));
                                    int gr = Math.min(Math.min(Color.red(topLeftPix), Color.red(bottomLeftPix)), Math.min(Color.red(topRightPix), Color.red(bottomRightPix)));
                                    int rb = Math.max(Math.max(Color.blue(topLeftPix), Color.blue(bottomLeftPix)), Math.max(Color.blue(topRightPix), Color.blue(bottomRightPix)));
                                    int gb = Math.min(Math.min(Color.blue(topLeftPix), Color.blue(bottomLeftPix)), Math.min(Color.blue(topRightPix), Color.blue(bottomRightPix)));
                                    int rg = Math.max(Math.max(Color.green(topLeftPix), Color.green(bottomLeftPix)), Math.max(Color.green(topRightPix), Color.green(bottomRightPix)));
                                    int gg = Math.min(Math.min(Color.green(topLeftPix), Color.green(bottomLeftPix)), Math.min(Color.green(topRightPix), Color.green(bottomRightPix)));
                                    if (Math.abs(rr - gr) <= 5 && Math.abs(rb - gb) <= 5 && Math.abs(rg - gg) <= 5) {
                                        firstAlpha = topLeftPix;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            hasSpaceCorner2outside = true;
                        } else {
                            cornerTopBottomPX = i / Math.cos(Math.PI / 4);
                        }
                    }
                }

                double w = height / Math.cos(Math.PI / 4);
                int cornerHieght = (int) (height / 2 - centerLeftRightPX);
                int cornerWidth = (int) (w / 2 - cornerTopBottomPX);
                if (Math.abs(cornerHieght - cornerWidth) < 4) {
                    over[2] = 1f;
                } else {
                    over[2] = -1f;
                }
                float testSquare = (float) centerHeightCount / (float) height;
                float testSquare2 = (float) centerWidthCount / (float) width;
                if (Math.abs(testSquare - testSquare2) < 0.01f && Math.min(testSquare, testSquare2) > 0.45f) {
                    over[0] = 1f;
                } else {
                    over[0] = -1f;
                }
                over[1] = 1.05f / (Math.min(centerWidthCount, centerHeightCount) / (float) width);
                if (over[2] == 1f) {
                    over[1] *= 1.3f;//铺满内容时
                }
                over[3] = firstAlpha;
            }

            // Anything other than evenly filled content takes the uncut path with the back shrunk
            // to 80%.
            if (over[0] != 1) {
                hasArtScaled = true;
                backScale *= 0.8f;
            }
        }


        Canvas canvas = new Canvas(combinedBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        Paint paint = new Paint();
        int iconWidth = bitmap.getWidth(), iconHeight = bitmap.getHeight();

        // The sizes round up: 100 px at backScale 1.25 gives 125, so backIconRect is (-12, -12,
        // 112, 112) after integer halving, and the canvas clips the overflow.
        int backIconWidth = (int) Math.ceil(bitmapBack.getWidth() * backScale), backIconHeight = (int) Math.ceil(bitmapBack.getHeight() * backScale);

        Rect iconRect = new Rect(0, 0, iconWidth, iconHeight);
        Rect bgRect = new Rect(0, 0, backWidth, backHeight);
        Rect backRect = new Rect(0, 0, bitmapBack.getWidth(), bitmapBack.getHeight());
        // Centres the back at the caller's scale, truncated: 0.8 on a 100-px back gives (10, 10,
        // 90, 90).
        int originWidth = (int) (bitmapBack.getWidth() * scale), originHeight = (int) (bitmapBack.getHeight() * scale);
        Rect backRectOrigin = new Rect((backWidth - originWidth) / 2, (backHeight - originHeight) / 2, (originWidth + backWidth) / 2, (originHeight + backHeight) / 2);
        Rect backIconRect = new Rect((backWidth - backIconWidth) / 2, (backHeight - backIconHeight) / 2, (backWidth + backIconWidth) / 2, (backHeight + backIconHeight) / 2);
        int dy = 0, dx = 0;

        // With a mask, the back moves by the opening's centre offset, rounded up: offsetX 0.1 on a
        // 100-px back shifts it 10 px right.
        if (null != mask) {
            dy = (int) Math.ceil(backHeight * offsetY);
            dx = (int) Math.ceil(backWidth * offsetX);
            backIconRect = new Rect((backWidth - backIconWidth) / 2 + dx, (backHeight - backIconHeight) / 2 + dy, (backWidth + backIconWidth) / 2 + dx, (backHeight + backIconHeight) / 2 + dy);
        }
        // SRC_IN keeps bitmap's alpha but replaces its colour. When getDominantColor returns
        // -15584170, the centre pixel colour is used instead.
        if (resize) {
            int color = BitmapColors.getDominantColor(bitmapBack);
            if (color == -15584170) {
                color = BitmapColors.getPixelColor(bitmapBack);
            }
            ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
            paint.setColorFilter(filter);
        }
        // The base is stretched over the whole output whatever its own size, and the filter is
        // then cleared so later draws with paint are not tinted.
        canvas.drawBitmap(bitmap, iconRect, bgRect, paint);
        paint.setColorFilter(null);

        Bitmap maskedBack;
        if (null != mask && !mask.isRecycled()) {

            // temBitmap is the caller's bitmapBack itself, so the recycle below frees it once it
            // has been copied into maskedBack.
            Bitmap temBitmap = bitmapBack;
            int temBitmapWidth = temBitmap.getWidth();
            int temBitmapHeight = temBitmap.getHeight();
            maskedBack = Bitmap.createBitmap(temBitmapWidth, temBitmapHeight, Bitmap.Config.ARGB_8888);

            Canvas localIconCavanMask = new Canvas(maskedBack);
            localIconCavanMask.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            Paint localPaint = new Paint();
            // left and right hold the mask's width and height and form its source rect.
            int left = mask.getWidth(), right = mask.getHeight();
            localIconCavanMask.drawBitmap(temBitmap, new Rect(0, 0, temBitmapWidth, temBitmapHeight), backIconRect, localPaint);
            // DST_OUT with the mask stretched over the whole back erases the back wherever the
            // mask is opaque, leaving it only in the opening.
            if (!hasArtScaled) {
                Rect src2 = new Rect(0, 0, left, right);
                Rect dst2 = new Rect(0, 0, temBitmapWidth, temBitmapHeight);
                maskedBack.setHasAlpha(true);
                localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                localIconCavanMask.drawBitmap(mask, src2, dst2, localPaint);
            }
            if (!temBitmap.isRecycled()) {
                temBitmap.recycle();
            }

        } else {
            maskedBack = bitmapBack;
        }
        // maskedBack already has the output's size, so it is copied 1:1; otherwise it goes into
        // backRectOrigin at the caller's scale.
        if (null != mask && !hasArtScaled) {
            canvas.drawBitmap(maskedBack, backRect, backRect, paint);
        } else {
            canvas.drawBitmap(maskedBack, backRect, backRectOrigin, paint);
        }


        // The overlay is stretched over everything drawn so far.
        if (overlay != null) {
            int width = overlay.getWidth();
            int height = overlay.getHeight();
            Rect src = new Rect(0, 0, width, height);
            canvas.drawBitmap(overlay, src, bgRect, paint);
        }
        // Here maskedBack was bitmapBack itself, so it is recycled only after being drawn; on the
        // mask path it was already recycled above.
        if (!bitmapBack.isRecycled()) {
            bitmapBack.recycle();
        }
        return combinedBitmap;
    }

    /**
     * Picks the package and filter resource, builds hostContext, loads the icon names and config,
     * and marks the theme loaded. appContext is updated even when a repeat call with the current,
     * fully loaded name returns at once.
     */
    @Override
    public void loadPackage(Context context, String packageName) throws PackageManager.NameNotFoundException, IOException, SAXException {
        appContext = context;
        if (TextUtils.equals(themeName, packageName) && themeLoaded) {
            return;
        }
        // Set before createPackageContext can throw; a retry with the same name reloads unless the
        // previous load completed.
        themeName = packageName;
        themeLoaded = false;
        iconPackPath = "appfilter";
        // A name that is neither installed nor one of the two built-in names falls back to this
        // app's package with the android_l filter and sets fromThemeFile. The two built-in names
        // also read this app's package, each with its own filter, and an installed package is read
        // directly.
        if (!NetworkUtils.isPackageInstalled(context, packageName) && !TextUtils.equals(packageName, "com.oro.launcher.Native") && !TextUtils.equals(packageName, "theme_winner")) {
            this.packageName = context.getPackageName();
            iconPackPath = "appfilter_android_l";
            fromThemeFile = true;
        } else if (TextUtils.equals(packageName, "com.oro.launcher.Native")) {

            this.packageName = context.getPackageName();
            iconPackPath = "appfilter_android_l";

        } else if (TextUtils.equals(packageName, "theme_winner")) {

            this.packageName = context.getPackageName();
            iconPackPath = "appfilter_android_winner";
        } else {
            this.packageName = packageName;
        }

        // createPackageContext throws NameNotFoundException for a package that is not installed,
        // and the exception leaves loadPackage with themeLoaded still false.
        hostContext = context.createPackageContext(this.packageName, Context.CONTEXT_IGNORE_SECURITY);
        if (hostContext == null)
            hostContext = context;

        // Without componentIsKey, the name list is reset and filled by loadCategories, whose
        // exceptions are ignored, and the app filter is read only if the list is still empty. With
        // componentIsKey, the app filter is always read.
        if (componentIsKey == false) {
            // Load app filter
            if (drawableNames == null) {
                drawableNames = new ArrayList<String>();
            } else {
                drawableNames.clear();
            }
            try {
                loadCategories();
            } catch (Exception ex) {
            }
            if (drawableNames == null || drawableNames.size() == 0) {
                loadAppFilter(iconPackPath);
            }
        } else {
            loadAppFilter(iconPackPath);
            context.getPackageName();
        }
        // Config errors are printed and the theme still counts as loaded, whereas an exception
        // from loadAppFilter propagates and skips the flag.
        try {
            loadConfig();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        themeLoaded = true;
    }

    /**
     * Returns the stored theme name; if it is missing or empty, stores theme_winner with commit,
     * which writes synchronously before the name is returned.
     */
    public static String getThemePackage(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String theme = prefs.getString("pref_theme_package_name", "");
        if (TextUtils.isEmpty(theme)) {
            theme = "theme_winner";
            prefs.edit().putString("pref_theme_package_name", theme).commit();
        }
        return theme;
    }
}
