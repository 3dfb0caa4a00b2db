/*
 * Paints a backdrop for one of four kinds of element from the provider's source bitmap, clipped to
 * a rectangle or rounded rectangle and tinted on top. The provider supplies the bitmap, blur
 * radius and scale. Scroll listeners push the vertical screen position through setOffsetY, which
 * marks a re-blur when the offset moved and invalidates the drawable. When a blur target view is
 * attached, draw paints into an offscreen frame bitmap sized by setBounds, blurs a downscaled
 * snapshot of that view with RenderScript, composites it and copies the frame to the real canvas.
 * Shared preferences switch blur per kind and the dark tint; without blur only a flat tint is
 * drawn.
 */
package com.c.n.a.blur;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.c.n.a.storage.BitmapUtils;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class BlurDrawable extends Drawable implements SharedPreferences.OnSharedPreferenceChangeListener, BlurWallpaperProvider.BlurInvalidateListener {
	public final BlurWallpaperProvider source;
	public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint bitmapPaint;
	public final Paint blurredPaint;
	public final Paint fadePaint;
	public final Paint clipPaint;
	public final Paint tintPaint;
	/**
	 * Set to false in the constructor, so draw uses fallbackSource only when blurSource is null.
	 */
	public final boolean useFallback;
	/**
	 * True when the next draw must re-render and re-blur the target; cleared at the start of that
	 * pass.
	 */
	public boolean needsBlur;
	/**
	 * Backs blurCanvas; setBounds reallocates it at the drawable's size, and draw copies it to the
	 * real canvas when a blur target is set.
	 */
	public Bitmap frameBitmap;
	/**
	 * Downscaled buffers sized in draw: the target view is drawn into inputBitmap and the blurred
	 * result ends up in outputBitmap.
	 */
	public Bitmap outputBitmap;
	public Bitmap inputBitmap;
	public RenderScript renderScript;
	public ScriptIntrinsicBlur blurScript;
	public Allocation inputAllocation;
	public Allocation outputAllocation;
	public Canvas blurCanvas;
	public Canvas inputCanvas;
	/**
	 * Target size the scaled buffers were last built for; a mismatch, or forceRefresh, rebuilds
	 * them.
	 */
	public int cachedWidth;
	public int cachedHeight;
	public boolean forceRefresh;
	public int lightTint;
	public int darkTint;
	/**
	 * Offsets recorded at the last blur pass; checkOffsetChanged compares against these.
	 */
	public float previousOffsetX;
	public float previousOffsetY;
	public float offsetX;
	public float offsetY;
	public float cornerRadius;
	/**
	 * Extra horizontal shift subtracted from the source bitmap's x position, on top of offsetX.
	 */
	public float originX;
	/**
	 * When null, draw paints straight onto the given canvas and skips the blur pass.
	 */
	public View blurTarget;
	public boolean paused;
	/**
	 * Set by setAlpha; any alpha other than 255 makes draw return without painting.
	 */
	public boolean fullyVisible;
	public boolean alphaEnabled;
	public int alpha;
	/**
	 * Divisor for the downscaled buffers and multiplier when drawing them back; draw divides by
	 * it, so it must be nonzero.
	 */
	public int scaleFactor;

	// 1 = dock, 2 = folder, 3 = widget, 4 = search
	public int blurType;

	public SharedPreferences prefs;
	public boolean darkMode;
	public boolean dockBlur;
	public boolean widgetBlur;
	public boolean searchBlur;
	public boolean folderBlur;

	/**
	 * Without a MainActivity context no preferences are read or watched, so only the widget kind
	 * blurs by default and backgroundPaint keeps its initial color. Each kind sets its own tint;
	 * darkTint replaces it in dark mode for dock and folder only.
	 */
	public BlurDrawable(BlurWallpaperProvider source, float cornerRadius, int blurType) {
		this.lightTint = 0x40ffffff;
		this.darkTint = 0xaa000000;
		this.blurCanvas = new Canvas();
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		blurredPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		alphaEnabled = false;
		boundsSet = false;
		paused = false;
		fullyVisible = true;
		alpha = 255;
		dockBlur = false;
		widgetBlur = true;
		searchBlur = false;
		folderBlur = false;
		this.source = source;
        this.blurType = blurType;
		if (source.context instanceof MainActivity) {
			prefs = ((MainActivity) source.context).prefs;
			darkMode = prefs.getBoolean("dark_mode", false);
			prefs.registerOnSharedPreferenceChangeListener(this);
			switch (blurType) {
                case 1:
                    backgroundPaint.setColor(darkMode ? darkTint : 0x40ffffff);
                    dockBlur = prefs.getBoolean("preference_blur_dock", true);
                    break;
                case 2:
                    backgroundPaint.setColor(darkMode ? darkTint : 0x63b3b3b3);
                    folderBlur = prefs.getBoolean("preference_blur_folder", false);
                    break;
                case 3:
                    backgroundPaint.setColor(0x50ffffff);
                    widgetBlur = prefs.getBoolean("preference_blur_widget", true);
                    break;
                case 4:
                    backgroundPaint.setColor(0x0dffffff);
                    searchBlur = prefs.getBoolean("preference_blur_search", true);
                    break;
            }
		}

		this.cornerRadius = cornerRadius;
		this.useFallback = false;
		// SCREEN lightens what lies below with the tint, SRC_IN keeps the source bitmap only where
		// the clip shape was drawn, and SRC_ATOP keeps the blurred layer only over pixels already
		// painted.
		backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
		bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		blurredPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		this.scaleFactor = source.blurScale;
		this.renderScript = RenderScript.create(source.context);
		// blurScript stays null while blur is disabled; draw and refreshBlur check the same flag
		// before using it.
		if (BitmapUtils.blurEnabled) {
			this.blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
			this.blurScript.setRadius(source.blurRadius);
		}
	}

	@Override public void draw(Canvas canvas) {
		Bitmap source = this.source.blurSource;
		if (source == null || (paused && useFallback)) {
			source = this.source.fallbackSource;
		}
		// The blur path needs an available provider, a bitmap and the blur switch for this
		// drawable's kind; anything else takes the tint-only branch.
		if (!this.source.isBlurUnavailable() && source != null &&
				((blurType == 1 && dockBlur) ||
				 (blurType == 2 && folderBlur) ||
				 (blurType == 3 && widgetBlur) ||
				 (blurType == 4 && searchBlur))) {
			if (!fullyVisible) {
				return;
			}

			// Negative offsets slide the source so the part under this drawable's screen position
			// lines up with its bounds; e.g. offsetY 400 draws the bitmap at y = -400.
			float left = -originX - offsetX;
			float x = -offsetX;
			float y = -offsetY;
			Canvas targetCanvas = blurTarget == null ? canvas : blurCanvas;
			// Bounds are reset to the drawable's width and height at 0,0 unless boundsSet is true
			// and bounds is non-empty.
			if (bounds.isEmpty() || !boundsSet) {
				bounds.set(0, 0, getBounds().width(), getBounds().height());
			}
			// The opaque clip shape goes down first so the SRC_IN bitmap drawn next is confined to
			// it, giving rounded corners when cornerRadius is above 0.
			if (cornerRadius > 0) {
				targetCanvas.drawRoundRect(bounds, cornerRadius, cornerRadius, clipPaint);
			} else {
				targetCanvas.drawRect(bounds, clipPaint);
			}
			if (alphaEnabled) {
				fadePaint.setColor(alpha << 24);
				bitmapPaint.setAlpha(alpha);
			}
			targetCanvas.drawBitmap(source, left, y, bitmapPaint);
			boolean sizeOkay = blurTarget != null;
			if (sizeOkay && needsBlur) {
				final int outWidth = blurTarget.getWidth();
				final int outHeight = blurTarget.getHeight();
				// Buffers are rebuilt on the first pass, after forceRefresh, or when the target's
				// size changed.
				if (inputCanvas == null || forceRefresh || cachedWidth != outWidth || cachedHeight != outHeight) {
					forceRefresh = false;
					cachedWidth = outWidth;
					cachedHeight = outHeight;
					// Integer division; e.g. width 300 with scaleFactor 8 gives 37, trimmed to 36
					// plus 4 = 40, while an exact multiple such as 40 still gains 4 and becomes
					// 44.
					int regionWidth = (int) (cachedWidth / scaleFactor);
					int regionHeight = (int) (cachedHeight / scaleFactor);
					// Round the scaled size up to the next multiple of 4
					int internalWidth = regionWidth - (regionWidth % 4) + 4;
					int internalHeight = regionHeight - (regionHeight % 4) + 4;
					// Bitmaps are reallocated only when the rounded size differs, but the canvas
					// and allocations below are recreated on every rebuild.
					if (outputBitmap == null || outputBitmap.getWidth() != internalWidth || outputBitmap.getHeight() != internalHeight) {
						inputBitmap = Bitmap.createBitmap(internalWidth, internalHeight, Bitmap.Config.ARGB_8888);
						if (inputBitmap == null) {
							sizeOkay = false;
						} else {
                            outputBitmap = Bitmap.createBitmap(internalWidth, internalHeight, Bitmap.Config.ARGB_8888);
                            if (outputBitmap == null) {
                                sizeOkay = false;
                            }
						}
					}
					if (sizeOkay) {
						boolean r = true;
						try {
							inputCanvas = new Canvas(inputBitmap);
							inputCanvas.scale(1 / (float) scaleFactor, 1 / (float) scaleFactor);
							// Usage 1 is Allocation.USAGE_SCRIPT; any exception here leaves
							// sizeOkay false, so this frame skips blurring and compositing.
							inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
							outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
						} catch (Exception e) {
							r = false;
						}
						sizeOkay = r;
					}
				}
			}
			// Reached with a blur target whose buffers are ready; without needsBlur, the last
			// outputBitmap is composited again unchanged.
			if (sizeOkay) {
				if (needsBlur) {
					needsBlur = false;
					// Records the offsets this blur matches, so checkOffsetChanged raises
					// needsBlur again only after another move.
					previousOffsetX = offsetX;
					previousOffsetY = offsetY;

                    long startTime = System.currentTimeMillis();
                    // A plain color background fills the buffer first, anything else starts
                    // transparent, and then the target draws itself at reduced scale.
                    if (blurTarget.getBackground() != null && blurTarget.getBackground() instanceof ColorDrawable) {
                        inputBitmap.eraseColor(((ColorDrawable) blurTarget.getBackground()).getColor());
                    } else {
                        inputBitmap.eraseColor(0);
                    }
                    blurTarget.draw(inputCanvas);
					inputAllocation.copyFrom(inputBitmap);
					if (BitmapUtils.blurEnabled) {
						blurScript.setInput(inputAllocation);
						blurScript.forEach(outputAllocation);
					}
					outputAllocation.copyTo(outputBitmap);
					inputCanvas.drawColor(0x45ffffff);
					final StringBuilder sb = new StringBuilder();
					sb.append("Took ");
					sb.append(System.currentTimeMillis() - startTime);
					sb.append(" ms to blur");
                }
				blurCanvas.save();
				// Places the blurred layer at the target's position, shifted by the same negative
				// offsets as the source, then scales it back up by scaleFactor so it covers the
				// target at full size.
				blurCanvas.translate(blurTarget.getX() + x, blurTarget.getY() + y);
				blurCanvas.scale(scaleFactor, scaleFactor);
				if (outputBitmap != null) {
					blurCanvas.drawBitmap(outputBitmap, 0, 0, blurredPaint);
				}
				blurCanvas.restore();
			}
			// The offscreen frame is copied to the real canvas only when it was drawn into.
			if (blurTarget != null) {
				canvas.drawBitmap(frameBitmap, 0, 0, null);
			}
			// A color of 0 skips the tint; in dark mode the preference listener switches this
			// paint to OVERLAY.
			if (backgroundPaint.getColor() != 0) {
				if (cornerRadius > 0) {
					canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
				} else {
					canvas.drawRect(bounds, backgroundPaint);
				}
			}
		} else {
			// Tint-only branch: no bitmap, just a flat translucent fill in the same shape.
			if (!fullyVisible) {
				return;
			}
			if (bounds.isEmpty() || !boundsSet) {
				bounds.set(0, 0, getBounds().width(), getBounds().height());
			}
			if (alphaEnabled) {
				tintPaint.setAlpha((int) (alpha * 0.14902f));
			}
            // Folders use a grey, every other kind lightTint, and dark mode uses darkTint for all.
            tintPaint.setColor(this.blurType == 2 ? (darkMode ? darkTint : 0x63b3b3b3) : (darkMode ? darkTint : lightTint));
			if (cornerRadius > 0) {
				canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, tintPaint);
			} else {
				canvas.drawRect(bounds, tintPaint);
			}
		}
	}

	@Override public void setAlpha(int n) {
		// Only a fully opaque value keeps the drawable visible; the stored alpha is not changed,
		// so getAlpha keeps returning it.
		fullyVisible = (n == 255);
	}

	@Override public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override public int getOpacity() {
		// -3 is PixelFormat.TRANSLUCENT.
		return -3;
	}

	/**
	 * The base bounds update first, then a new frame bitmap of the new size becomes blurCanvas's
	 * target; a failure such as a zero width is swallowed and the previous frame bitmap stays in
	 * place.
	 */
	@Override public final void setBounds(int left, int top, int right, int bottom) {
		try {
			super.setBounds(left, top, right, bottom);
			frameBitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
			this.blurCanvas.setBitmap(frameBitmap);
		} catch (Throwable t) {
		}
	}

	/**
	 * While false, draw resizes bounds to the drawable on every frame.
	 */
	public boolean boundsSet = false;
	public final RectF bounds = new RectF();

	@Override public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Each handled key re-reads its flag with the constructor's default and redraws; other
		// keys only redraw.
		switch (key) {
			case "dark_mode":
				darkMode = prefs.getBoolean(key, false);
				// Replaces any per-kind color from the constructor: search gets a faint black or
				// white, other kinds darkTint or lightTint, so a folder's grey becomes 0x40ffffff
				// once dark mode is turned off.
				int tintColor = this.blurType == 4 ? (darkMode ? 0x0d000000 : 0x0dffffff) : (darkMode ? darkTint : lightTint);
				backgroundPaint.setXfermode(new PorterDuffXfermode(darkMode ? PorterDuff.Mode.OVERLAY : PorterDuff.Mode.SCREEN));
				backgroundPaint.setColor(tintColor);
				invalidateSelf();
				break;
			case "preference_blur_dock":
				dockBlur = prefs.getBoolean(key, true);
				invalidateSelf();
				break;
			case "preference_blur_widget":
				widgetBlur = prefs.getBoolean(key, true);
				invalidateSelf();
				break;
			case "preference_blur_search":
				searchBlur = prefs.getBoolean(key, true);
				invalidateSelf();
				break;
			case "preference_blur_folder":
				folderBlur = prefs.getBoolean(key, false);
				invalidateSelf();
				break;
			default:
				invalidateSelf();
				break;
		}
	}

	public final void checkOffsetChanged() {
		// Overwrites needsBlur, so it is true only when an offset differs from the one used in the
		// last blur pass.
		needsBlur = (offsetX != previousOffsetX || offsetY != previousOffsetY);
	}

	public final void setOffsetY(float n) {
		this.offsetY = n;
		checkOffsetChanged();
		// While paused, the offset and flag are still recorded and take effect on the next draw.
		if (!paused) {
			invalidateSelf();
		}
	}

	public final void refreshBlur() {
		// Reapplies the provider's current radius and forces a re-blur on the next draw, whatever
		// the offsets.
		if (BitmapUtils.blurEnabled) {
			this.blurScript.setRadius(source.blurRadius);
		}
		needsBlur = true;
		if (!paused) {
			invalidateSelf();
		}
	}

	@Override public final int getAlpha() {
		return alpha;
	}
}
