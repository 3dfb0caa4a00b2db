/*
 * Turns a list of ThemeData into list rows, giving each row a preview image, a name, new or hot
 * badges and an applied mark. Preview images come from loadPreview, which decodes a drawable from
 * the theme package or the host resources, or from loadPreviewFile for a downloaded file; both
 * share previewCache. When neither gives a bitmap, getView loads imgUrl through Picasso or shows
 * the package icon on a colored card, caching icons and colors per package. release drops the
 * context, inflater and theme list.
 */
package com.talvilio.store.theme.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.talsano.theme.DimenResIds;
import com.talsano.theme.DrawableIds;
import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.util.ThemeStorage;
import com.image.util.ImageUtils;
import com.talvilio.store.theme.ThemeTabActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ThemeListAdapter extends BaseAdapter {
	/**
	 * Fallback image: the Picasso placeholder for URL loads, the image when no icon is found, and
	 * the background when loading throws.
	 */
	public static final int defaultPreview = DrawableIds.theme_default;

	/**
	 * Drawable names tried in this order in a theme package whose theme_preview1 string names no
	 * preview; the first one found wins.
	 */
	public static final String[] previewNames = {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};

	/**
	 * Card background colors as ARGB ints; a row takes index position % 3, and colorCache then
	 * keeps that choice per package.
	 */
	public final Integer[] cardColors = {-9122305, -1379187, -80821, -1399809};

	public PackageManager packageManager;
	public Context context;
	/**
	 * Set only when ThemeTabActivity.isSmallScreen was true at construction; getView reads it only
	 * inside small-screen branches, so the two must agree.
	 */
	public Resources resources;

	public List<ThemeData> themes;
	public LayoutInflater inflater;
	/**
	 * Per package, a one-element holder shared by loadPreview and loadPreviewFile; a null slot
	 * means there is no bitmap yet, and the next call tries to decode again.
	 */
	public HashMap<String, Bitmap[]> previewCache;
	/**
	 * Package icons already turned into bitmaps, reused so later rows skip the PackageManager
	 * lookup.
	 */
	public HashMap<String, Bitmap> iconCache;
	public HashMap<String, Integer> colorCache;

	/**
	 * Selects the online row layout and sizes, and makes Picasso loads LOW rather than HIGH
	 * priority.
	 */
	public boolean isOnline = false;

	public ThemeListAdapter(Context pContext, List<ThemeData> pThemes) {
		context = pContext;
		packageManager = context.getPackageManager();
		if (ThemeTabActivity.isSmallScreen) {
			resources = context.getResources();
		}
		previewCache = new HashMap<String, Bitmap[]>();
		iconCache = new HashMap<String, Bitmap>();
		colorCache = new HashMap<String, Integer>();
		themes = pThemes;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns the preview bitmap for a theme package, decoding it once and caching it in
	 * previewCache; returns null when themes is null and no holder exists yet.
	 */
	public Bitmap loadPreview(String packageName) {
		Bitmap[] bitmapProxy = previewCache.get(packageName);
		Context context;
		if (bitmapProxy == null) {
			if (themes == null) {
				return null;
			}
			// 读取主题包自身的资源
			try {
				// A name with no installed package falls back to the host context, so the
				// resources used below are then the host's own.
				context = this.context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e) {
				context = this.context;
			}
			if (context == null) {
				return null;
			}
			// The holder is cached before decoding, so a failed decode leaves an empty slot that
			// is retried on the next call.
			bitmapProxy = new Bitmap[1];
			previewCache.put(packageName, bitmapProxy);
		}
		else {
			// A holder that already exists looks up the package again, with the same fallback.
			try {
				context = this.context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e) {
				context = this.context;
			}
		}
		Bitmap previewBitmap = bitmapProxy[0];
		if (previewBitmap == null) {
			final Resources resources = context.getResources();
			int previewId = 0;
			// Built-in names look up drawables under the host's package name, and exact names are
			// checked before suffixes: com.oro.launcher.o.square gets
			// theme_preview_android_square, not theme_preview_square from the .square rule.
			if (packageName.equals("com.oro.launcher.Native")) {
				previewId = resources.getIdentifier("theme_preview_native",
						"drawable", this.context.getPackageName());
			} else if (packageName.equals("com.oro.launcher.o")) {
				previewId = resources.getIdentifier("theme_preview_android_o", "drawable",
						this.context.getPackageName());
			} else if (packageName.equals("com.oro.launcher.o.round")) {
				previewId = resources.getIdentifier("theme_preview_android_o_round", "drawable",
						this.context.getPackageName());
			} else if (packageName.equals("com.oro.launcher.o.teardrop")) {
				previewId = resources.getIdentifier("theme_preview_android_o_teardrop", "drawable",
						this.context.getPackageName());
			} else if (packageName.equals("com.oro.launcher.o.square")) {
				previewId = resources.getIdentifier("theme_preview_android_square", "drawable",
						this.context.getPackageName());
			} else if (packageName.equals("com.oro.launcher.o.ios")) {
				previewId = resources.getIdentifier("theme_preview_android_ios", "drawable",
						this.context.getPackageName());
			} else if (packageName.equals("com.oro.launcher.o.s8")) {
				previewId = resources.getIdentifier("theme_preview_android_s8", "drawable",
						this.context.getPackageName());
			} else if (packageName.equals("com.oro.launcher.o.s8_no_unity")) {
				previewId = resources.getIdentifier("theme_preview_android_s8_no_unity", "drawable",
						this.context.getPackageName());
			} else if (packageName.equals("native")) {
				previewId = resources.getIdentifier("theme_preview_native", "drawable",
						this.context.getPackageName());
			} else if (packageName.endsWith(".androidL")) {
				previewId = resources.getIdentifier("theme_preview_android_n",
						"drawable", this.context.getPackageName());
			} else if (packageName.endsWith(".androidO")) {
				previewId = resources.getIdentifier("theme_preview_up",
						"drawable", this.context.getPackageName());
			} else if (packageName.endsWith(".androidO_native")) {
				previewId = resources.getIdentifier("theme_preview_circle",
						"drawable", this.context.getPackageName());
			} else if (packageName.endsWith(".androidO_round")) {
				previewId = resources.getIdentifier("theme_preview_up_round_icon",
						"drawable", this.context.getPackageName());
			}else if (packageName.endsWith(".teardrop")) {
				previewId = resources.getIdentifier("theme_preview_teardrop",
						"drawable", this.context.getPackageName());
			}else if (packageName.endsWith(".square")) {
				previewId = resources.getIdentifier("theme_preview_square",
						"drawable", this.context.getPackageName());
			}else if (packageName.endsWith(".colortheme")) {
				previewId = resources.getIdentifier("theme_preview_color",
						"drawable", this.context.getPackageName());
			}else if (packageName.endsWith(".s8")) {
				previewId = resources.getIdentifier("theme_preview_s8",
						"drawable", this.context.getPackageName());
			}else if (packageName.endsWith(".unity")) {
				previewId = resources.getIdentifier("theme_preview_s8_unity",
						"drawable", this.context.getPackageName());
			}else if (packageName.endsWith(".ios")) {
				previewId = resources.getIdentifier("theme_preview_ios",
						"drawable", this.context.getPackageName());
			} else if (packageName.endsWith(".androidP")) {
				previewId = resources.getIdentifier("theme_preview_p",
						"drawable", this.context.getPackageName());
			}else {
				// 使用主题包自身声明的预览图
				int titleId = resources.getIdentifier("theme_preview1", "string",
						context.getPackageName());
				// A theme package may name its preview drawable in a theme_preview1 string
				// resource; a positive id means that string exists.
				if (titleId > 0) {
					String name = resources.getString(titleId);
					previewId = resources.getIdentifier(name, "drawable",
							context.getPackageName());
				}
				// Otherwise each previewNames entry is tried in turn until one resolves to a
				// positive id; if none does, previewId stays 0.
				if (previewId == 0) {
					int size = previewNames.length;
					for (int i = 0; i < size; i++) {
						previewId = resources.getIdentifier(previewNames[i],
								"drawable", context.getPackageName());
						if (previewId > 0) {
							break;
						}
					}
				}
			}
			// Decoded through ImageUtils.decodeSampledResource with 360 by 640 as the target size;
			// the result, even null, goes into the holder.
			previewBitmap = ImageUtils.decodeSampledResource(resources, previewId, 360,
					640);
			bitmapProxy[0] = previewBitmap;
		}
		return previewBitmap;
	}

	@Override
	public int getCount() {
		if (themes != null) {
			return themes.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return themes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds or reuses a row: it inflates only when convertView is null, then fills in the
	 * preview, name, badges, tag and applied mark for the theme at position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			// A recycled view keeps the layout it was inflated with, so changing isOnline later
			// affects only newly inflated rows.
			if (isOnline) {
				convertView = inflater.inflate(
						LayoutIds.theme_list_themeonline_item, parent, false);
				// On small screens the image_zone frame is resized to the small dimensions, which
				// needs the resources field set in the constructor.
				if (ThemeTabActivity.isSmallScreen) {
					FrameLayout layout = (FrameLayout) convertView.findViewById(IdResources.image_zone);
					ViewGroup.LayoutParams params = layout.getLayoutParams();
					params.width = resources.getDimensionPixelSize(DimenResIds.theme_list_themeonline_img_widget_small);
					params.height = resources.getDimensionPixelSize(DimenResIds.theme_list_themeonline_img_height_small);
					layout.setLayoutParams(params);
				}

			} else {
				convertView = inflater.inflate(LayoutIds.theme_list_item, parent,
						false);
				if (ThemeTabActivity.isSmallScreen) {
					FrameLayout layout = (FrameLayout) convertView.findViewById(IdResources.image_zone);
					ViewGroup.LayoutParams params = layout.getLayoutParams();
					params.width = resources.getDimensionPixelSize(DimenResIds.theme_list_img_widget_small);
					params.height = resources.getDimensionPixelSize(DimenResIds.theme_list_img_height_small);
					layout.setLayoutParams(params);
				}
			}
		}
		ThemeData theme = themes.get(position);
		TextView themeNameView = (TextView) convertView
				.findViewById(IdResources.theme_name);
		ImageView imageView = (ImageView) convertView
				.findViewById(IdResources.image_view);
		ImageView imageViewApplyIcon = (ImageView) convertView
				.findViewById(IdResources.apply_icon);
		try {

			Bitmap previewBitmap = loadPreview(theme.themePackageName);
			// Cancelling first stops a Picasso load still pending for this recycled ImageView from
			// overwriting the image set below.
			Picasso.with(context).cancelRequest(imageView);
			// Preview sources in order: the decoded resource preview, the downloaded file for
			// non-new-style themes, imgUrl through Picasso, the package icon on a colored card,
			// then defaultPreview.
			if (previewBitmap != null) {
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageBitmap(previewBitmap);
			} else if (ThemeStorage.fileExists(theme.imgFilePath)
					&& theme.isNewStyleTheme == false) {
				setPreview(imageView, theme, position);
			} else {
				if (theme.imgUrl != null) {
					imageView.setBackgroundDrawable(null);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					RequestCreator request = Picasso.with(context).load(theme.imgUrl);
					request.placeholder(defaultPreview);

					Picasso.Priority priority = isOnline ? Picasso.Priority.LOW : Picasso.Priority.HIGH;
					request.priority(priority);

					request.into(imageView, null);
				} else {

					// The icon path reads iconCache first; on a miss it loads the installed
					// package's icon, and any failure, including an icon that is not a
					// BitmapDrawable, leaves iconBitmap null.
					Bitmap iconBitmap = iconCache.get(theme.themePackageName);
					if (iconBitmap == null) {
						if (packageManager != null) {
							try{

								PackageInfo pkginfo = packageManager
										.getPackageInfo(theme.themePackageName, 0);
								ApplicationInfo appInfo = pkginfo.applicationInfo;
								if (appInfo != null) {
									Drawable iconDrawable = appInfo.loadIcon(packageManager);
									if(iconDrawable != null)
									{
										iconBitmap = ((BitmapDrawable)iconDrawable).getBitmap();
									}

								}
							}catch(Exception e)
							{
							}
						}

					}
					if (iconBitmap != null) {
						Integer cardColor = colorCache.get(theme.themePackageName);
						if (cardColor == null) {
							// Example: position 4 gives 4 % 3 = 1, so cardColors[1]; the color
							// stays tied to the package even if its row position changes later.
							cardColor = cardColors[position % 3];
							colorCache.put(theme.themePackageName, cardColor);
						}
						// rect_color_bg is set as the background and then cast to GradientDrawable
						// to tint it; if the cast fails, the catch below sets defaultPreview as
						// the background.
						imageView
								.setBackgroundDrawable(context
										.getResources()
										.getDrawable(
												DrawableIds.rect_color_bg));
						GradientDrawable gradientDrawable = (GradientDrawable) imageView
								.getBackground();
						gradientDrawable.setColor(cardColor);
						imageView.setImageBitmap(iconBitmap);
						imageView.setScaleType(ImageView.ScaleType.CENTER);
						iconCache.put(theme.themePackageName, iconBitmap);
					} else {
						imageView.setImageResource(defaultPreview);
					}
				}
			}
		} catch (OutOfMemoryError e) {
			// On OutOfMemoryError a garbage collection is requested and the row falls back to
			// defaultPreview as its background.
			System.gc();
			imageView.setBackgroundResource(defaultPreview);
		} catch (Exception e) {
			imageView.setBackgroundResource(defaultPreview);
		}
		themeNameView.setText(theme.themeName);
		// newHotType 1 shows the new badge, 2 shows the hot badge, and any other value hides both.
		int tag = theme.newHotType;
		View newIcon = convertView.findViewById(IdResources.new_icon);
		View hotIcon = convertView.findViewById(IdResources.hot_icon);

		if (tag == 1) {
			newIcon.setVisibility(View.VISIBLE);
			hotIcon.setVisibility(View.GONE);
		} else {
			newIcon.setVisibility(View.GONE);
			if (tag == 2) {
				hotIcon.setVisibility(View.VISIBLE);
			} else {
				hotIcon.setVisibility(View.GONE);
			}
		}
		convertView.setTag(theme.themePackageName);
		if (theme.isApply) {
			imageViewApplyIcon.setVisibility(View.VISIBLE);
			imageViewApplyIcon.setImageResource(DrawableIds.theme_apply_icon);
		} else {
			imageViewApplyIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Decodes a downloaded preview file into the same per-package holder used by loadPreview. A
	 * file that fails to decode is deleted, so ThemeStorage.fileExists no longer routes that theme to
	 * this path.
	 */
	public final Bitmap loadPreviewFile(int position, String filePath) {
		String packageName = themes.get(position).themePackageName;
		Bitmap[] bitmapProxy = previewCache.get(packageName);
		if (bitmapProxy == null) {
			bitmapProxy = new Bitmap[1];
			previewCache.put(packageName, bitmapProxy);
		}
		Bitmap previewBitmap = bitmapProxy[0];
		// Decodes only when the slot is empty, so a bitmap already cached for the package, even
		// one from loadPreview, is returned and filePath is ignored.
		if (previewBitmap == null) {
			previewBitmap = ImageUtils.decodeSampledFile(filePath, 360, 640);
			bitmapProxy[0] = previewBitmap;
			if (previewBitmap == null) {
				try {
					new File(filePath).delete();
				} catch (Exception e) {
				}
			}
		}
		return previewBitmap;
	}

	/**
	 * Drops the context and inflater, resets every ThemeData, then clears and nulls the list;
	 * getCount then reports zero.
	 */
	public void release() {
		context = null;
		inflater = null;
		for (ThemeData themeData : themes) {
			themeData.reset();
		}
		themes.clear();
		themes = null;
	}

	/**
	 * Shows the downloaded preview file for a row, or sets defaultPreview as the background when
	 * decoding yields null or runs out of memory.
	 */
	public final void setPreview(ImageView imageView, ThemeData theme, int position) {
		try {
			Bitmap previewBitmap = loadPreviewFile(position, theme.imgFilePath);
			if (previewBitmap == null) {
				imageView.setBackgroundResource(defaultPreview);
				ThemeStorage.deleteFile(theme.imgFilePath);
			} else {
				imageView.setImageDrawable(new BitmapDrawable(previewBitmap));
			}
		} catch (OutOfMemoryError e) {
			System.gc();
			imageView.setBackgroundResource(defaultPreview);
		}
	}

}
