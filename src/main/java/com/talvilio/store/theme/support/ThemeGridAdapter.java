/*
 * Feeds a grid of theme cards from a caller-supplied list of ThemeData; each card shows a preview
 * sized to the grid column, the theme name and a like counter. getView picks each image source in
 * turn: a local image file, a remote URL through Picasso, or a drawable bundled in this app or in
 * the theme's installed package. The two local paths share an LRU cache of one-slot bitmap holders
 * keyed by package name. Like counts and liked flags are kept through IconPack and mirrored into
 * the ThemeData. release must come last, since it clears the list and drops the context.
 */
package com.talvilio.store.theme.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.welrovan.base.text.util.StringBuilders;
import com.talsano.theme.AnimIds;
import com.talsano.theme.DrawableIds;
import com.talsano.theme.IconPack;
import com.talsano.theme.IdResources;
import com.talsano.theme.IntegerIds;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.rate.RateUtils;
import com.talvilio.store.theme.support.util.ThemeStorage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.image.util.ImageUtils;
import com.talvilio.store.theme.MobclickThemeReceiver;
import com.talvilio.store.theme.ThemeDownloadActivity;
import com.talvilio.store.theme.ThemeTabActivity;

import java.io.File;
import java.util.List;

public class ThemeGridAdapter extends BaseAdapter {
  /**
   * Used as the Picasso placeholder, and as the background whenever decoding fails or memory runs
   * out.
   */
  public static final int defaultPreviewRes = DrawableIds.theme_default;
  
  /**
   * Drawable names tried in this order inside a theme package that has no theme_preview1 string;
   * the first one found wins.
   */
  public static final String[] previewNameCandidates = new String[] { "theme_preview1", "theme_preview", "preview", "preview1", "themepreview" };
  
  public Context context;
  
  /**
   * Keyed by theme package name; each value is a one-element array put in the cache before its
   * bitmap is decoded, so a null slot means not loaded yet or failed. The constructor sets a
   * capacity of 20, and without an overridden sizeOf LruCache counts each entry as 1, so this
   * means 20 entries.
   */
  public LruCache<String, Bitmap[]> bitmapCache;
  
  public int itemWidth;
  
  public int itemHeight;
  
  public int gridColumns;
  
  public LayoutInflater inflater;
  
  public List<ThemeData> themes;
  
  /**
   * Only sets the Picasso priority in getView, and inverted: false, the default, asks for HIGH and
   * true asks for LOW.
   */
  public boolean highQuality = false;
  
  /**
   * likeCount and liked are shared by every row; getView and each click handler overwrite them
   * from IconPack before use, so they only hold the values of the row touched last.
   */
  public int likeCount;
  
  public boolean liked;
  
  public ThemeGridAdapter(Context paramContext, List<ThemeData> paramList) {
    this.context = paramContext;
    if (ThemeTabActivity.isSmallScreen)
      this.context.getResources(); 
    this.bitmapCache = new LruCache<String, Bitmap[]>(20);
    this.themes = paramList;
    this.gridColumns = this.context.getResources().getInteger(IntegerIds.theme_grid_columns_online);
    float f1 = ImageUtils.screenWidth;
    int columns = this.gridColumns;
    // Screen width minus a 14-unit gap around every column, split between the columns
    this.itemWidth = (int)((f1 - (columns + 1) * 14 * ImageUtils.density) / columns);
    // Height is 1.78 times width: with a 1080 px screen, density 3 and 3 columns, width is (1080 -
    // 4*14*3)/3 = 304 and height is (int)541.12 = 541.
    this.itemHeight = (int)(this.itemWidth * 1.78F);
    this.inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
  }
  
  /**
   * Decodes the thumbnail for row paramInt from imgFilePath. With no bitmap, the view falls back
   * to the default preview and the file is removed through ThemeStorage, so the next bind of this
   * row no longer finds the file and moves on to the URL or bundled path. An OutOfMemoryError is
   * caught here, so one oversized image costs only this row its picture.
   */
  public final void bindPreviewImage(ImageView paramImageView, ThemeData paramThemeData, int paramInt) {
    try {
      Bitmap bitmap = loadThumbnailBitmap(paramInt, paramThemeData.imgFilePath);
      if (bitmap == null) {
        paramImageView.setBackgroundResource(defaultPreviewRes);
        ThemeStorage.deleteFile(paramThemeData.imgFilePath);
      } else {
        paramImageView.setImageDrawable(new BitmapDrawable(bitmap));
      } 
    } catch (OutOfMemoryError outOfMemoryError) {
      System.gc();
      paramImageView.setBackgroundResource(defaultPreviewRes);
      outOfMemoryError.printStackTrace();
    } 
  }
  
  /**
   * Returns the preview bundled with a theme package, decoding it at most once per package while
   * the cache keeps the entry. A hit needs a non-null bitmap in the slot; otherwise a fresh holder
   * replaces the old one and the lookup runs again. Returns null when themes is null.
   */
  public final Bitmap loadPreviewBitmap(String paramString) {
    Bitmap[] arrayOfBitmap = null;
    if (paramString != null)
      arrayOfBitmap = this.bitmapCache.get(paramString); 
    Context themeContext;
    if (arrayOfBitmap != null && arrayOfBitmap[0] != null) {
      themeContext = null;
    } else {
      if (this.themes == null)
        return null; 
      try {
        // If the package is not installed, lookups fall back to this app's own context instead of
        // giving up.
        themeContext = this.context.createPackageContext(paramString, 2);
      } catch (PackageManager.NameNotFoundException nameNotFoundException) {
        themeContext = this.context;
        nameNotFoundException.printStackTrace();
      } 
      if (themeContext == null)
        return null; 
      // The empty holder is cached before decoding. loadThumbnailBitmap uses the same key, so
      // whichever method fills the slot first supplies the bitmap that both return.
      arrayOfBitmap = new Bitmap[1];
      if (paramString != null)
        this.bitmapCache.put(paramString, arrayOfBitmap); 
    } 
    if (arrayOfBitmap[0] == null) {
      Resources resources = themeContext.getResources();
      // Built-in themes keep their previews in this app's own resources
      String previewName;
      if (paramString.equals("com.oro.launcher.Native")) {
        previewName = "theme_preview_native";
      } else if (paramString.equals("com.oro.launcher.o")) {
        previewName = "theme_preview_android_o";
      } else if (paramString.equals("com.oro.launcher.o.round")) {
        previewName = "theme_preview_android_o_round";
      } else if (paramString.equals("com.oro.launcher.o.teardrop")) {
        previewName = "theme_preview_android_o_teardrop";
      } else if (paramString.equals("com.oro.launcher.o.square")) {
        previewName = "theme_preview_android_square";
      } else if (paramString.equals("com.oro.launcher.o.ios")) {
        previewName = "theme_preview_android_ios";
      } else if (paramString.equals("com.oro.launcher.o.s8")) {
        previewName = "theme_preview_android_s8";
      } else if (paramString.equals("com.oro.launcher.o.s8_no_unity")) {
        previewName = "theme_preview_android_s8_no_unity";
      } else {
        previewName = null;
      } 
      int identifier;
      // Built-in names are resolved in this app's package, while the Resources used for decoding
      // still come from themeContext.
      if (previewName != null) {
        identifier = resources.getIdentifier(previewName, "drawable", this.context.getPackageName());
      } else {
        // Other theme packages name their preview in a string resource or use a known drawable name
        Resources themeResources = themeContext.getResources();
        // A theme can name its preview drawable in a string resource called theme_preview1; that
        // string's text is then looked up as a drawable name in the same package.
        int nameId = themeResources.getIdentifier("theme_preview1", "string", themeContext.getPackageName());
        if (nameId > 0) {
          identifier = themeResources.getIdentifier(themeResources.getString(nameId), "drawable", themeContext.getPackageName());
        } else {
          identifier = 0;
        } 
        // The fixed names are tried only when that string lookup finds nothing, so the string
        // resource always takes precedence.
        if (identifier == 0)
          for (int i = 0; i < previewNameCandidates.length; i++) {
            identifier = themeResources.getIdentifier(previewNameCandidates[i], "drawable", themeContext.getPackageName());
            if (identifier > 0)
              break; 
          }  
      } 
      // When nothing matched, identifier stays 0 and is still passed on; the result, null
      // included, is stored in the slot.
      arrayOfBitmap[0] = ImageUtils.decodeSampledResource(resources, identifier, this.itemWidth, this.itemHeight);
    } 
    return arrayOfBitmap[0];
  }
  
  /**
   * Decodes the local image file for row paramInt, sampled to the item size. The cache key is the
   * row's package name, not the file path, so a slot already filled by loadPreviewBitmap is
   * returned without reading the file. A row with a null package name gets a holder that is never
   * cached, so it decodes on every call.
   */
  public final Bitmap loadThumbnailBitmap(int paramInt, String paramString) {
    String str = this.themes.get(paramInt).themePackageName;
    Bitmap[] arrayOfBitmap1 = null;
    if (str != null)
      arrayOfBitmap1 = this.bitmapCache.get(str); 
    Bitmap[] arrayOfBitmap2 = arrayOfBitmap1;
    if (arrayOfBitmap1 == null) {
      arrayOfBitmap2 = new Bitmap[1];
      if (str != null)
        this.bitmapCache.put(str, arrayOfBitmap2); 
    } 
    if (arrayOfBitmap2[0] == null) {
      arrayOfBitmap2[0] = ImageUtils.decodeSampledFile(paramString, this.itemWidth, this.itemHeight);
      // A file that fails to decode is deleted so later binds stop trying it; if the delete
      // throws, the exception is only logged.
      if (arrayOfBitmap2[0] == null)
        try {
          (new File(paramString)).delete();
        } catch (Exception exception) {
          exception.printStackTrace();
        }  
    } 
    return arrayOfBitmap2[0];
  }
  
  @Override
  public int getCount() {
    List<ThemeData> list = this.themes;
    // A null list, as after release, counts as empty.
    if (list != null)
      return list.size(); 
    return 0;
  }
  
  @Override
  public Object getItem(int paramInt) {
    // No bounds check here; the position must be valid for the current list.
    return this.themes.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt) {
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    final ThemeData theme;
    // Rows are recycled: a passed-in view keeps its old image and listeners until they are
    // replaced below.
    if (paramView == null)
      paramView = this.inflater.inflate(LayoutIds.theme_latest_view_item, paramViewGroup, false); 
    theme = this.themes.get(paramInt);
    TextView textView3 = (TextView)paramView.findViewById(IdResources.theme_name);
    ImageView imageView4 = (ImageView)paramView.findViewById(IdResources.image_view);
    ViewGroup.LayoutParams layoutParams = imageView4.getLayoutParams();
    // Each image view is forced to the computed item size, so every cell has the same dimensions.
    layoutParams.width = this.itemWidth;
    layoutParams.height = this.itemHeight;
    imageView4.setLayoutParams(layoutParams);
    imageView4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View param1View) {
        // New-style themes open the download screen with the ThemeData as an extra; the others go
        // to a market page for their package. Both branches then send the same two events, the
        // second carrying the row position, e.g. onLineTab_position: 4.
        if (theme.isNewStyleTheme) {
          Intent intent = new Intent(ThemeGridAdapter.this.context, ThemeDownloadActivity.class);
          intent.putExtra("theme_data", theme);

          ThemeGridAdapter.this.context.startActivity(intent);
        } else {
          String str = theme.themePackageName;
          RateUtils.openRatingMarket(ThemeGridAdapter.this.context, str);
        }
        MobclickThemeReceiver.sendEvent(ThemeGridAdapter.this.context , "ThemeStore",  "goToPlayStore");
        MobclickThemeReceiver.sendEvent(ThemeGridAdapter.this.context, "ThemeStore",  StringBuilders.newBuilder("onLineTab_position: ").append(paramInt).toString());

      }
    });
    final ImageView likeIcon = (ImageView)paramView.findViewById(IdResources.theme_like_icon);
    final TextView textView2 = (TextView)paramView.findViewById(IdResources.theme_like_num);
    LinearLayout linearLayout = (LinearLayout)paramView.findViewById(IdResources.theme_like);
    try {
      // Cancels any Picasso load still pending for a recycled view, so an older row's image cannot
      // land on this one.
      Picasso.with(this.context).cancelRequest(imageView4);
      Bitmap bitmap2;
      // For old-style themes a bundled preview is shown first if one decodes; the steps below may
      // then replace it.
      if (!theme.isNewStyleTheme && (bitmap2 = loadPreviewBitmap(theme.themePackageName)) != null)
        imageView4.setImageBitmap(bitmap2); 
      // Image sources in order of preference: a local file (old-style themes only), then imgUrl,
      // then a bundled drawable chosen by package name.
      if (ThemeStorage.fileExists(theme.imgFilePath) && !theme.isNewStyleTheme) {
        bindPreviewImage(imageView4, theme, paramInt);
      } else {
        RequestCreator imageRequest;
        if (theme.imgUrl != null) {
          imageRequest = Picasso.with(this.context).load(theme.imgUrl);
          imageRequest.placeholder(defaultPreviewRes);
          imageRequest.priority(!this.highQuality ? Picasso.Priority.HIGH : Picasso.Priority.LOW);
          imageRequest.into(imageView4, null);
        } else {
          // The string switch maps the eight built-in package names to 0 through 7. Any other name
          // gives -1, so no image is loaded and the view keeps what it already shows. A null
          // themePackageName makes the switch throw NullPointerException, which the catch below
          // turns into the default background.
          int i;
          switch (theme.themePackageName) {
            case "com.oro.launcher.Native":
              i = 0;
              break;
            case "com.oro.launcher.o":
              i = 1;
              break;
            case "com.oro.launcher.o.round":
              i = 2;
              break;
            case "com.oro.launcher.o.teardrop":
              i = 3;
              break;
            case "com.oro.launcher.o.square":
              i = 4;
              break;
            case "com.oro.launcher.o.s8":
              i = 5;
              break;
            case "com.oro.launcher.o.s8_no_unity":
              i = 6;
              break;
            case "com.oro.launcher.o.ios":
              i = 7;
              break;
            default:
              i = -1;
              break;
          } 
          switch (i) {
            case 1:
              i = this.context.getResources().getIdentifier("theme_preview_android_o", "drawable", this.context.getPackageName());
              imageRequest = Picasso.with(this.context).load(i);
              imageRequest.placeholder(defaultPreviewRes);
              imageRequest.into(imageView4, null);
              break;
            case 0:
              i = this.context.getResources().getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
              imageRequest = Picasso.with(this.context).load(i);
              imageRequest.placeholder(defaultPreviewRes);
              imageRequest.into(imageView4, null);
              break;
            case 2:
              i = this.context.getResources().getIdentifier("theme_preview_android_o_round", "drawable", this.context.getPackageName());
              imageRequest = Picasso.with(this.context).load(i);
              imageRequest.placeholder(defaultPreviewRes);
              imageRequest.into(imageView4, null);
              break;
            case 3:
              i = this.context.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable", this.context.getPackageName());
              imageRequest = Picasso.with(this.context).load(i);
              imageRequest.placeholder(defaultPreviewRes);
              imageRequest.into(imageView4, null);
              break;
            case 4:
              i = this.context.getResources().getIdentifier("theme_preview_android_square", "drawable", this.context.getPackageName());
              imageRequest = Picasso.with(this.context).load(i);
              imageRequest.placeholder(defaultPreviewRes);
              imageRequest.into(imageView4, null);
              break;
            case 5:
              i = this.context.getResources().getIdentifier("theme_preview_android_s8", "drawable", this.context.getPackageName());
              imageRequest = Picasso.with(this.context).load(i);
              imageRequest.placeholder(defaultPreviewRes);
              imageRequest.into(imageView4, null);
              break;
            case 6:
              i = this.context.getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.context.getPackageName());
              imageRequest = Picasso.with(this.context).load(i);
              imageRequest.placeholder(defaultPreviewRes);
              imageRequest.into(imageView4, null);
              break;
            case 7:
              i = this.context.getResources().getIdentifier("theme_preview_android_ios", "drawable", this.context.getPackageName());
              imageRequest = Picasso.with(this.context).load(i);
              imageRequest.placeholder(defaultPreviewRes);
              imageRequest.into(imageView4, null);
              break;
          } 
        } 
      } 
    } catch (OutOfMemoryError outOfMemoryError) {
      System.gc();
      imageView4.setBackgroundResource(defaultPreviewRes);
      outOfMemoryError.printStackTrace();
    } catch (Exception exception) {
      imageView4.setBackgroundResource(defaultPreviewRes);
      exception.printStackTrace();
    } 
    textView3.setText(theme.themeName);
    this.likeCount = IconPack.getLikeNum(this.context, theme.themeName, theme.themeLike);
    this.liked = IconPack.isLiked(this.context, theme.themeName);
    // The stored count is kept only if it equals themeLike or themeLike + 1; otherwise it is reset
    // to themeLike and saved. With themeLike 10, a stored 11 stays, while 12 or 9 becomes 10.
    if (this.likeCount - theme.themeLike > 1 || this.likeCount - theme.themeLike < 0) {
      this.likeCount = theme.themeLike;
      IconPack.setLikeNum(this.context, theme.themeName, this.likeCount);
    } 
    textView2.setText(StringBuilders.newBuilder("").append(this.likeCount).toString());
    boolean bool = this.liked;
    // The liked flag is copied into the ThemeData so the item attached to the row as its tag
    // carries it too.
    theme.isLike = bool;
    int loveRes;
    if (bool) {
      loveRes = DrawableIds.ic_love_selected;
    } else {
      loveRes = DrawableIds.ic_love;
    } 
    likeIcon.setImageResource(loveRes);
    linearLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View param1View) {
        ThemeGridAdapter themeGridAdapter1 = ThemeGridAdapter.this;
        // The click re-reads the count and the flag from IconPack rather than trusting the shared
        // fields, which another row may have changed since this one was bound.
        ThemeGridAdapter.this.likeCount = IconPack.getLikeNum(themeGridAdapter1.context, theme.themeName, theme.themeLike);
        themeGridAdapter1 = ThemeGridAdapter.this;
        ThemeGridAdapter.this.liked = IconPack.isLiked(themeGridAdapter1.context, theme.themeName);
        // If not yet liked, it sends an upvote and saves and shows count + 1. themeLike is also
        // set to count + 1, so the band check in the next getView accepts the new value. The else
        // branch mirrors this with a downvote and count - 1.
        if (!ThemeGridAdapter.this.liked) {
          IconPack.sendUpvote(ThemeGridAdapter.this.context, theme);
          textView2.setText(StringBuilders.newBuilder("").append(ThemeGridAdapter.this.likeCount + 1).toString());
          IconPack.setLikeNum(ThemeGridAdapter.this.context, theme.themeName, ThemeGridAdapter.this.likeCount + 1);
          theme.themeLike = ThemeGridAdapter.this.likeCount + 1;
          likeIcon.setImageResource(DrawableIds.ic_love_selected);
          IconPack.setLiked(ThemeGridAdapter.this.context, theme.themeName, true);
          theme.isLike = true;
        } else {
          IconPack.sendDownvote(ThemeGridAdapter.this.context, theme);
          textView2.setText(StringBuilders.newBuilder("").append(ThemeGridAdapter.this.likeCount - 1).toString());
          IconPack.setLikeNum(ThemeGridAdapter.this.context, theme.themeName, ThemeGridAdapter.this.likeCount - 1);
          theme.themeLike = ThemeGridAdapter.this.likeCount - 1;
          likeIcon.setImageResource(DrawableIds.ic_love);
          IconPack.setLiked(ThemeGridAdapter.this.context, theme.themeName, false);
          theme.isLike = false;
        }
        // The animation plays on every toggle, like and unlike alike.
        likeIcon.startAnimation(AnimationUtils.loadAnimation(ThemeGridAdapter.this.context, AnimIds.like_icon_anim));
      }
    });
    // The ThemeData is attached to the row view, so code that holds only the view can reach its
    // item.
    paramView.setTag(theme);
    return paramView;
  }
  
  /**
   * Tears the adapter down after the grid stops asking for views, since getView and the listeners
   * need context and themes. The list cleared here is the same object the constructor received, so
   * the caller's list ends up empty too. It needs themes to be non-null for its loop and leaves it
   * null.
   */
  public void release() {
    this.context = null;
    this.inflater = null;
    for (ThemeData themeData : this.themes)
      themeData.reset(); 
    this.themes.clear();
    this.themes = null;
    LruCache<String, Bitmap[]> lruCache = this.bitmapCache;
    // evictAll drops every holder, so no cached bitmap can be reached through this adapter any
    // more.
    if (lruCache != null)
      lruCache.evictAll(); 
  }
}
