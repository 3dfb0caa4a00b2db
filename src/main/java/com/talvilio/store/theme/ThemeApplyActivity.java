/*
 * Shows the detail screen for one theme passed in the launching intent: a preview image over a
 * blurred backdrop, a like counter, and views to apply, delete or close. onCreate reads the
 * ThemeData, sizes the preview from the screen height, builds the preview view and then fills it
 * through loadPreview. loadPreview takes one of three routes: a remote image through Picasso for
 * new-style themes, drawables read from the theme package's own resources or its app icon, or
 * previews bundled with this app for built-in launcher themes. Applying shows a progress dialog
 * and broadcasts an apply action inside this app; a receiver registered in onCreate and removed in
 * onDestroy dismisses the dialog when the finish action arrives. Wallpapers are set on a
 * background runner, and resizePreview reruns the size calculation on each global layout once
 * layoutReady is true.
 */
package com.talvilio.store.theme;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.talvilio.net.http.AsyncRunner;
import com.talvilio.net.http.Callback;
import com.talsano.theme.IconPack;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.talvilio.store.theme.support.ThemeApplyEnableRunnable;
import com.talvilio.store.theme.support.ThemeApplyFavoriteClickListener;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.util.NetworkUtils;
import com.c.n.a.storage.FileUtils;
import com.talvilio.store.theme.support.util.ProgressDialog2;
import com.talvilio.store.theme.support.util.ThemeInitializer;
import com.talvilio.store.theme.support.util.ThemeStorage;
import com.talvilio.store.theme.support.util.WallpaperUtils;
import com.image.util.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener for the close, apply and delete views, and the
 * global-layout listener on the content frame.
 */
public class ThemeApplyActivity extends AppCompatActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Index of the theme in the caller's list. It is read from the intent (0 if absent) and copied
     * into the apply and uninstall broadcasts.
     */
    public int position;
    public boolean liked;
    /**
     * Count shown beside the heart. After onCreate it is either the catalog base count or exactly
     * one more than it.
     */
    public int likeCount;
    /**
     * Solid color that fillBackground paints behind previews that are only an app icon.
     */
    public int iconBgColor;
    public ImageView previewImage, loveIcon, deleteIcon;
    public View finishIcon;
    public TextView titleText, nameText;
    public TextView likeNumText;
    public Button downloadButton;

    public RelativeLayout downloadRoot;
    /**
     * Non-null from the moment applyTheme shows the dialog until the finish receiver dismisses it.
     * While it is set, onBackPressed ignores Back.
     */
    public ProgressDialog progressDialog;
    /**
     * Preview bitmaps keyed by theme package name. Each value is a one-slot array, so an entry can
     * exist before its bitmap has been decoded.
     */
    public HashMap<String, Bitmap[]> bitmapCache;
    public LinearLayout picContainer, likeContainer;
    public View picItemView;
    public PackageManager packageManager;
    /**
     * Packages whose cached bitmap is the app icon rather than a full preview. loadPreview then
     * centers it on a solid color instead of stretching it over the view.
     */
    public ArrayList<String> cachedIconPackages;
    public ThemeData themeData;
    public BroadcastReceiver applyFinishReceiver;
    /**
     * Set by the first delayed run in applyTheme once the package wallpaper has been set. This
     * makes applyPackageWallpaper refuse to set it again and lets the next run send the broadcast.
     */
    public boolean applyPending = false;

    /**
     * Screen height less 74 dp and 48 dp, and less the navigation bar when one exists.
     * previewWidth is 0.52 of it, truncated; a height of 1600 px gives a width of 832.
     */
    public int previewHeight;
    public int previewWidth;
    public FrameLayout contentLayout;
    /**
     * Gate for onGlobalLayout: layout passes do not resize the preview while this is false.
     */
    public boolean layoutReady = false;
    /**
     * Picasso keeps only weak references to its Targets, so these fields hold the anonymous
     * targets from loadPreview until their loads complete.
     */
    private Target previewTarget;
    private Target secondPreviewTarget;

    /**
     * Drawable names tried in this order when a theme package has no usable theme_preview1 string.
     * The first name that resolves is used.
     */
    public static final String[] previewNames = {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
    public static final int defaultPreviewResId = R.drawable.theme_default;


    /**
     * Starts applying the current theme unless it is already marked applied. New-style themes are
     * marked, recorded and broadcast at once, then get the wallpaper stored with them. Other
     * themes go through a delayed run on the main thread that first sets the package's own
     * wallpaper. The position argument is only copied into the broadcasts.
     */
    public void applyTheme(int position) {
        if (themeData.isApply) {
            return;
        }
        MobclickThemeReceiver.sendEvent(this, "theme_mine_click_apply_theme");
        // The dialog is assigned before any other step, so Back is blocked at once and the finish
        // receiver has a dialog to dismiss.
        progressDialog = new ProgressDialog2(this, R.style.ThemeApplyDialog, R.layout.theme_applying_dialog);
        progressDialog.setMessage(getString(R.string.applying_theme));
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        if (themeData.isNewStyleTheme) {
            // Marked applied before the broadcast, so a second tap returns at the top of this
            // method.
            themeData.isApply = true;

            IconPack.setThemePackageName(this, themeData.themePackageName);
            // commit writes synchronously, so the flag is stored before the broadcast below goes
            // out.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_had_change_theme", true).commit();

            String pack = themeData.themeName;
            Intent intent = new Intent(getPackageName() + ".ACTION_APPLY_THEME");
            intent.putExtra("EXTRA_THEME_FILE_NAME", pack);
            intent.putExtra("EXTRA_THEME_PKG", themeData.themePackageName);
            intent.putExtra("EXTRA_THEME_NAME", themeData.themeName);
            intent.putExtra("theme_data", themeData);
            intent.putExtra("position", position);
            // setPackage limits delivery of the apply request to receivers inside this app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);

            // The path uses the trimmed name, so a theme named " Ocean " looks for themeDirPath +
            // "Ocean/wallpaper.jpg". The JPEG is preferred; the PNG is used only when no JPEG
            // exists, and with neither file the wallpaper is left as it is.
            pack = themeData.themeName.trim();
            final String wallpaperJpg = ThemeStorage.themeDirPath + pack + "/"
                    + "wallpaper.jpg";
            final String wallpaperPng = ThemeStorage.themeDirPath + pack + "/"
                    + "wallpaper.png";
            if (ThemeStorage.fileExists(wallpaperJpg)) {
                applyWallpaper(wallpaperJpg);
            } else if (ThemeStorage.fileExists(wallpaperPng)) {
                applyWallpaper(wallpaperPng);
            }

        } else {
            // Runs 100 ms later on the decor view's handler, which is the main thread. On the
            // first run, if the package supplies a wallpaper, applyPackageWallpaper sets it and
            // returns true, so applyPending becomes true and the runnable reposts itself 500 ms
            // later. On that second run applyPending makes applyPackageWallpaper return false
            // without setting it again, so the flag is cleared and the broadcast is sent. Without
            // a package wallpaper, the first run broadcasts directly.
            getWindow().getDecorView().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // retry until the package wallpaper has been set, then broadcast the apply request
                    if (applyPackageWallpaper(themeData.themePackageName)) {
                        applyPending = true;
                        getWindow().getDecorView().getHandler().postDelayed(this, 500);
                    } else {
                        applyPending = false;
                        try {
                            // isApply prevents a second broadcast. It is set afterwards whether or
                            // not this run sent one.
                            if (!themeData.isApply) {
                                Intent i = new Intent(getPackageName() + ".ACTION_APPLY_THEME");
                                i.putExtra("EXTRA_THEME_PKG", themeData.themePackageName);
                                i.putExtra("EXTRA_THEME_NAME", themeData.themeName);
                                i.setPackage(getPackageName());
                                i.putExtra("theme_data", themeData);
                                i.putExtra("position", position);
                                sendBroadcast(i);
                            }
                            themeData.isApply = true;
                        } catch (Exception e) {
                            // A failure while building or sending the broadcast is only reported
                            // as an analytics event. isApply is then left unset.
                            MobclickThemeReceiver.sendEvent(ThemeApplyActivity.this, "ThemeStore", "applyTheme_run_ex");
                        }
                    }
                }
            }, 100);
        }
    }

    /**
     * Gives the backdrop a flat color. A 200 x 800 bitmap of that single color goes through the
     * same blur helper that real previews use.
     */
    public final void fillBackground(int color) {
        Bitmap bitmap = Bitmap.createBitmap(200, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ImageUtils.blurIntoViewScaled(bitmap, downloadRoot, 16, 2);
    }

    @Override
    public void onBackPressed() {
        // While an apply is in progress the dialog reference is non-null and Back is swallowed;
        // the finish receiver clears the reference.
        if (progressDialog != null) return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The preview size below depends on ImageUtils.screenHeight, so display metrics are loaded
        // first whenever that height is still 0.
        if (ImageUtils.screenHeight == 0) {
            ImageUtils.initDisplayMetrics(this.getApplicationContext());
        }
        ThemeInitializer.initialize();
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.theme_apply_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RelativeLayout wallpaperTitle = (RelativeLayout) findViewById(R.id.wallpaper_each_category_title);
        titleText = (TextView) findViewById(R.id.wallpaper_each_category_title_text);

        picContainer = (LinearLayout) findViewById(R.id.theme_pic_container);
        nameText = (TextView) findViewById(R.id.theme_name);
        loveIcon = (ImageView) findViewById(R.id.ic_love);
        likeNumText = (TextView) findViewById(R.id.theme_like_num);
        downloadButton = (Button) findViewById(R.id.theme_download_button);
        finishIcon = findViewById(R.id.finish_icon);
        likeContainer = (LinearLayout) findViewById(R.id.theme_like);
        downloadRoot = (RelativeLayout) findViewById(R.id.download_root);
        deleteIcon =(ImageView)findViewById(R.id.delete);
        bitmapCache = new HashMap<>();
        cachedIconPackages = new ArrayList<>();
        packageManager = getPackageManager();

        Intent intent = getIntent();
        // The launching intent must carry theme_data, since every later step reads it. position
        // defaults to 0.
        themeData = (ThemeData) intent.getSerializableExtra("theme_data");
        position = intent.getIntExtra("position", 0);
        // An opaque default color is used when the caller supplies none.
        iconBgColor = intent.getIntExtra("theme_icon_bg_color", 0xFF74CDFF);
        titleText.setText(themeData.themeName);
        nameText.setText(themeData.themeName);
        // Delete is offered for any theme package other than this app itself. The built-in
        // launcher theme names listed next hide it entirely: GONE takes no space, unlike
        // INVISIBLE.
        if(!TextUtils.equals(getPackageName(),themeData.themePackageName)){
            deleteIcon.setVisibility(View.VISIBLE);
        }else{
            deleteIcon.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.equals(themeData.themePackageName, "com.oro.launcher.Native")
                || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.o")
                || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.o.round")
                || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.o.teardrop")
                || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.o.square")
                || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.o.s8")

                || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.o.s8_no_unity")
                || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.o.ios")
                || TextUtils.equals(themeData.themePackageName, "launcher.pie.launcher.AndroidP")
                || TextUtils.equals(themeData.themePackageName, "launcher.pie.launcher.Android_ROUND")
                || TextUtils.equals(themeData.themePackageName, "launcher.pie.launcher.Native")

                || TextUtils.equals(themeData.themePackageName, "launcher.mi.launcher.v2.AndroidP")
                || TextUtils.equals(themeData.themePackageName, "launcher.mi.launcher.v2.Android_ROUND")
                || TextUtils.equals(themeData.themePackageName, "launcher.mi.launcher.v2.Native")
                || TextUtils.equals(themeData.themePackageName, "launcher.mi.launcher.v2.Mi10")
                || TextUtils.equals(themeData.themePackageName, getPackageName()+".galaxy")
                || TextUtils.equals(themeData.themePackageName, "launcher.mi.launcher.v2.Mi10_UNBOUNDED")

                || TextUtils.equals(themeData.themePackageName, "launcher.note10.launcher.Android_ROUND")
                || TextUtils.equals(themeData.themePackageName, "launcher.note10.launcher.Native")
                || TextUtils.equals(themeData.themePackageName, "launcher.note10.launcher.galaxy")

                || TextUtils.equals(themeData.themePackageName, "launcher.d3d.launcher.3dLive")
                || TextUtils.equals(themeData.themePackageName, "launcher.d3d.launcher.Native")
                || TextUtils.equals(themeData.themePackageName, "launcher.d3d.effect.launcher.3dLive")
                || TextUtils.equals(themeData.themePackageName, "launcher.d3d.effect.launcher.Native"))
                deleteIcon.setVisibility(View.GONE);
        // Themes with a zip URL keep their likes under the theme name and compare them with
        // themeLike; other themes use the package name and thirdPartyThemeLikeNum. A stored count
        // is kept only if it equals the base or exceeds it by one. Otherwise the base is restored
        // and saved. With a base of 10, a stored 11 is kept, while a stored 13 or 9 becomes 10.
        if (themeData.imgZipUrl != null) {
            likeCount = IconPack.getLikeNum(this, themeData.themeName, themeData.themeLike);
            liked = IconPack.isLiked(this, themeData.themeName);
            if (likeCount - themeData.themeLike > 1 || likeCount - themeData.themeLike < 0) {
                likeCount = themeData.themeLike;
                IconPack.setLikeNum(this, themeData.themeName, likeCount);
            }
        } else {
            likeCount = IconPack.getLikeNum(this, themeData.themePackageName, themeData.thirdPartyThemeLikeNum);
            liked = IconPack.isLiked(this, themeData.themePackageName);
            if (likeCount - themeData.thirdPartyThemeLikeNum > 1 || likeCount - themeData.thirdPartyThemeLikeNum < 0) {
                likeCount = themeData.thirdPartyThemeLikeNum;
                IconPack.setLikeNum(this, themeData.themePackageName, likeCount);
            }
        }

        likeNumText.setText(likeCount + "");
        // For themes without a zip URL, a negative third-party count hides the number.
        if (themeData.imgZipUrl == null && themeData.thirdPartyThemeLikeNum < 0) {
            likeNumText.setVisibility(View.GONE);
        } else likeNumText.setVisibility(View.VISIBLE);
        // Copied into themeData so the object sent with the apply broadcasts carries the current
        // like state.
        themeData.isLike = liked;
        loveIcon.setImageResource(liked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        likeContainer.setOnClickListener(new ThemeApplyFavoriteClickListener(this));

        // Same formula as resizePreview. With a 1920 px screen, 74 dp and 48 dp of 222 and 144 px,
        // and no navigation bar, the height is 1554 and the width is 808.
        if (NetworkUtils.hasNavigationBar(getWindowManager())) {
            previewHeight = ImageUtils.screenHeight - FileUtils.dpToPixelsRounded(this, 74) - FileUtils.dpToPixelsRounded(this, 48) - NetworkUtils.getNavigationBarHeight(getResources());
        } else {
            previewHeight = ImageUtils.screenHeight - FileUtils.dpToPixelsRounded(this, 74) - FileUtils.dpToPixelsRounded(this, 48);
        }
        previewWidth = (int) (previewHeight * 0.52);
        try {
            // createPreviewView must run first, because it inflates previewImage and loadPreview
            // writes into it. A failure in either is only logged, so the rest of onCreate still
            // wires up the buttons and the receiver.
            createPreviewView();
            loadPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }

        finishIcon.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);

        contentLayout = (FrameLayout) findViewById(android.R.id.content);
        contentLayout.post(new ThemeApplyEnableRunnable(this));
        // Each layout pass of the content frame calls onGlobalLayout; the listener is removed in
        // onDestroy.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        MobclickThemeReceiver.sendEvent(getApplicationContext(), "theme_click_theme_to_detail");

        applyFinishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Acts only when the finish intent names this app's package and a dialog is still
                // showing. A repeated broadcast after dismissal finds progressDialog null and does
                // nothing.
                if (TextUtils.equals(intent.getPackage(), getPackageName())
                        && progressDialog != null) {
                    try {

                        // dismiss can throw if the window is already gone, so the call is caught.
                        // The reference is cleared either way, which lets Back work again.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressDialog = null;
                    ImageUtils.makeToast(ThemeApplyActivity.this, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The action is this app's package name plus a fixed suffix. The receiver is unregistered
        // in onDestroy.
        registerReceiver(applyFinishReceiver, new IntentFilter(getPackageName() + "_THEME_APPLY_FINISH_ACTION"));
    }

    /**
     * Fills previewImage and the blurred backdrop. New-style themes with an image URL load it
     * through Picasso. Other themes read a preview from their package's resources or fall back to
     * its app icon. New-style themes without a URL get a bundled preview, but only for the
     * built-in launcher names.
     */
    public final void loadPreview() {
        // new theme style
        if (themeData.isNewStyleTheme) {
            if (themeData.imgUrl != null) {
                RequestCreator request = Picasso.with(this).load(themeData.imgUrl);
                request.placeholder(defaultPreviewResId);
                request.priority(Picasso.Priority.HIGH);
                previewTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom downloadUrl) {
                        new StringBuilder().append("onBitmapLoaded: bitmap w=").append(bitmap.getWidth()).append(" bitmap h=").append(bitmap.getHeight());
                        previewImage.setImageBitmap(bitmap);
                        // The backdrop is always blurred from the first preview image.
                        ImageUtils.blurIntoViewScaled(bitmap, downloadRoot, 16, 2);
                        List<String> themes = themeData.themePreview;
                        // With more than one preview URL, the second image then replaces the first
                        // in the view, while the backdrop keeps the blur of the first.
                        if (themes != null && themes.size() > 1) {
                            RequestCreator request = Picasso.with(ThemeApplyActivity.this).load(themeData.themePreview.get(1));
                            secondPreviewTarget = new Target() {
                                @Override
                                public void onPrepareLoad(Drawable drawable) {
                                }

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom downloadUrl) {
                                    previewImage.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onBitmapFailed(Drawable drawable) {
                                }
                            };
                            request.into(secondPreviewTarget);
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                    }
                };
                request.into(previewTarget);
            }
        } else {
            String pack = themeData.themePackageName;
            Context themeContext = null;
            // On a cache miss a context for the theme package is created. If the package is not
            // installed, this activity's own context is used instead, so the lookups below search
            // this app's resources. A one-slot entry is then cached under the package name.
            Bitmap[] bm = bitmapCache.get(pack);
            Bitmap bitmap = null;
            if (bm == null) {
                try {
                    themeContext = this.createPackageContext(pack, Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException e) {
                    themeContext = this;
                }
                if (themeContext != null) {
                    bm = new Bitmap[1];
                    bitmapCache.put(pack, bm);
                }
            }

            if (bm != null) {
                // The drawable is resolved first through the string theme_preview1, which names a
                // drawable in the package, and then through each of previewNames in turn. If
                // nothing resolves, resId1 stays 0. The result is decoded against previewWidth and
                // previewHeight and stored in the slot, so later calls reuse it.
                if (bm[0] == null) {
                    Resources res = themeContext.getResources();
                    Resources themeRes = themeContext.getResources();
                    int resId,resId1 = 0;
                    resId = themeRes.getIdentifier("theme_preview1", "string",
                            themeContext.getPackageName());
                    if (resId > 0) {
                        String picStr = themeRes.getString(resId);
                        resId1 = themeRes.getIdentifier(picStr, "drawable",
                                themeContext.getPackageName());
                    }

                    if (resId1 == 0) {
                        resId1 = 0;
                        for (int i = 0; i < previewNames.length; i++) {
                            resId1 = themeRes.getIdentifier(previewNames[i], "drawable",
                                    themeContext.getPackageName());
                            if (resId1 > 0) {
                                break;
                            }
                        }
                    }
                    bm[0] = ImageUtils.decodeSampledResource(res, resId1, previewWidth, previewHeight);
                    if (bm[0] != null) {
                        bitmap = bm[0];
                    }
                } else {
                    bitmap = bm[0];
                }
            }
            // Icon-only bitmaps are centered on a flat color. Full previews are stretched to the
            // view and blurred into the backdrop.
            previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (bitmap != null) {
                if (cachedIconPackages.contains(themeData.themePackageName)) {//theme preview has icons (no background)

                    previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    previewImage.setImageBitmap(bitmap);
                    fillBackground(iconBgColor);
                } else {//theme preview without icons
                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    previewImage.setImageBitmap(bitmap);
                    ImageUtils.blurIntoViewScaled(bitmap, downloadRoot, 16, 2);

                }
            } else {
                // With no preview, the package's app icon is shown centered on a solid color. A
                // bitmap icon is stored in the cache and its package added to cachedIconPackages,
                // so a later call takes the icon branch above without querying the package manager
                // again.
                if (packageManager != null) {
                    PackageInfo packageInfo;
                    try {
                        packageInfo = packageManager.getPackageInfo(themeData.themePackageName, 0);
                        ApplicationInfo appInfo = packageInfo.applicationInfo;
                        if (appInfo != null) {
                            Drawable drawable = appInfo.loadIcon(packageManager);
                            if (drawable != null) {
                                previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                fillBackground(iconBgColor);
                                previewImage.setImageDrawable(drawable);
                                if (drawable instanceof BitmapDrawable) {
                                    bitmapCache.put(themeData.themePackageName, new Bitmap[]{((BitmapDrawable) drawable).getBitmap()});
                                    cachedIconPackages.add(themeData.themePackageName);
                                }
                            } else {
                                previewImage.setImageResource(defaultPreviewResId);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package that is not installed is only logged, and the view is left as
                        // it was.
                        e.printStackTrace();
                    }
                } else {
                    previewImage.setImageResource(defaultPreviewResId);
                }
            }
        }
        // built-in launcher themes use previews bundled with this app
        if (themeData.isNewStyleTheme && themeData.imgUrl == null) {
            // Names outside this list return early when they are null or contain "launcher". Other
            // names fall through to the switch, hit its default and leave the preview unchanged.
            if (!TextUtils.equals("com.oro.launcher.Native", themeData.themePackageName)
                    && !TextUtils.equals("com.oro.launcher.o", themeData.themePackageName)
                    && !TextUtils.equals("com.oro.launcher.o.round", themeData.themePackageName)
                    && !TextUtils.equals("com.oro.launcher.o.teardrop", themeData.themePackageName)
                    && !TextUtils.equals("com.oro.launcher.o.s8", themeData.themePackageName)
                    && !TextUtils.equals("com.oro.launcher.o.s8_no_unity", themeData.themePackageName)
                    && !TextUtils.equals("com.oro.launcher.o.ios", themeData.themePackageName)
                    && !TextUtils.equals("com.oro.launcher.o.square", themeData.themePackageName)
                    && !TextUtils.equals("com.oro.launcher.color_theme", themeData.themePackageName)


                    && !TextUtils.equals("launcher.pie.launcher.AndroidP", themeData.themePackageName)
                    && !TextUtils.equals("launcher.pie.launcher.Native", themeData.themePackageName)
                    && !TextUtils.equals("launcher.pie.launcher.Android_ROUND", themeData.themePackageName)

                    && !TextUtils.equals("launcher.mi.launcher.v2.AndroidP", themeData.themePackageName)
                    && !TextUtils.equals("launcher.mi.launcher.v2.Native", themeData.themePackageName)
                    && !TextUtils.equals("launcher.mi.launcher.v2.Android_ROUND", themeData.themePackageName)
                    && !TextUtils.equals("launcher.mi.launcher.v2.Mi10", themeData.themePackageName)
                    && !TextUtils.equals("launcher.mi.launcher.v2.Mi10_UNBOUNDED", themeData.themePackageName)
                    && !TextUtils.equals(themeData.themePackageName, getPackageName()+".galaxy")
                    && !TextUtils.equals(themeData.themePackageName, "launcher.mi.launcher.v2.Mi10_UNBOUNDED")

                    && !TextUtils.equals(themeData.themePackageName, "launcher.note10.launcher.Android_ROUND")
                    && !TextUtils.equals(themeData.themePackageName, "launcher.note10.launcher.Native")
                    && !TextUtils.equals(themeData.themePackageName, "launcher.note10.launcher.galaxy")

                    && !TextUtils.equals(themeData.themePackageName, "launcher.d3d.launcher.3dLive")
                    && !TextUtils.equals(themeData.themePackageName, "launcher.d3d.launcher.Native")
                    && !TextUtils.equals(themeData.themePackageName, "launcher.d3d.effect.launcher.3dLive")
                    && !TextUtils.equals(themeData.themePackageName, "launcher.d3d.effect.launcher.Native")


            ) {
                String packageName = themeData.themePackageName;
                if (packageName == null || packageName.contains("launcher")) {
                    return;
                }
            }
            try {
                previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                // resId stays -1 unless the package name matches a case below. Each case looks up
                // a drawable bundled with this app by name, and several launcher families share
                // one preview.
                int resId = -1;

                switch (themeData.themePackageName) {
                    case "com.oro.launcher.Native":
                    case "launcher.pie.launcher.Native":
                    case "launcher.mi.launcher.v2.Native":
                    case "launcher.note10.launcher.Native":
                    case "launcher.d3d.launcher.Native":
                    case "launcher.d3d.effect.launcher.Native":
                        resId = getResources().getIdentifier("theme_preview_native",
                                "drawable", getPackageName());
                        break;
                    case "com.oro.launcher.o":
                        resId = getResources().getIdentifier("theme_preview_android_o",
                                "drawable", getPackageName());
                        break;
                    case "com.oro.launcher.o.round":
                    case "launcher.pie.launcher.Android_ROUND":
                    case "launcher.mi.launcher.v2.Android_ROUND":
                    case "launcher.note10.launcher.Android_ROUND":
                        resId = getResources().getIdentifier("theme_preview_android_o_round",
                                "drawable", getPackageName());
                        break;
                    case "com.oro.launcher.o.teardrop":
                        resId = getResources().getIdentifier("theme_preview_android_o_teardrop",
                                "drawable", getPackageName());
                        break;
                    case "com.oro.launcher.o.square":
                        resId = getResources().getIdentifier("theme_preview_android_square",
                                "drawable", getPackageName());
                        break;
                    case "com.oro.launcher.o.s8":
                        resId = getResources().getIdentifier("theme_preview_android_s8",
                                "drawable", getPackageName());
                        break;
                    case "com.oro.launcher.o.s8_no_unity":
                        resId = getResources().getIdentifier("theme_preview_android_s8_no_unity",
                                "drawable", getPackageName());
                        break;

                    case "com.oro.launcher.o.ios":
                        resId = getResources().getIdentifier("theme_preview_android_ios",
                                "drawable", getPackageName());
                        break;

                    case "launcher.pie.launcher.AndroidP":
                    case "launcher.mi.launcher.v2.AndroidP":
                        resId = getResources().getIdentifier("theme_preview_android_p",
                                "drawable", getPackageName());
                        break;
                    case "launcher.mi.launcher.v2.Mi10":
                        resId = getResources().getIdentifier("theme_preview_mi10",
                                "drawable", getPackageName());
                        break;
                    case "launcher.mi.launcher.v2.Mi10_UNBOUNDED":
                        resId = getResources().getIdentifier("theme_preview_mi10_unbounded",
                                "drawable", getPackageName());
                        break;
                    case "launcher.note10.launcher.galaxy":
                        resId = getResources().getIdentifier("theme_preview_galaxy",
                                "drawable", getPackageName());
                        break;

                    case "launcher.d3d.launcher.3dLive":
                    case "launcher.d3d.effect.launcher.3dLive":
                        resId = getResources().getIdentifier("theme_preview_3d",
                                "drawable", getPackageName());
                        break;
                    default:
                        break;
                }
                // Picasso decodes the resource off the main thread. A failed load shows the
                // default preview, and a successful one also refreshes the backdrop.
                if (resId != -1) {
                    RequestCreator request = Picasso.with(this).load(resId);
                    request.placeholder(defaultPreviewResId);
                    request.into(new Target() {

                        @Override
                        public void onBitmapFailed(Drawable drawable) {
                            previewImage.setImageResource(defaultPreviewResId);
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom downloadUrl) {
                            previewImage.setImageBitmap(bitmap);
                            new StringBuilder().append("onBitmapLoaded: bitmap w=").
                                    append(bitmap.getWidth()).append(" bitmap h=").append(bitmap.getHeight());
                            ImageUtils.blurIntoViewScaled(bitmap, downloadRoot, 16, 2);
                        }

                        @Override
                        public void onPrepareLoad(Drawable drawable) {
                        }

                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Decodes the file on AsyncRunner and scales it to the screen size. It then sets it as the
     * home wallpaper and, from Android N on where the lock-screen flag exists, as the lock
     * wallpaper too. A file that cannot be decoded is skipped silently, and the completion
     * callback ignores its result.
     */
    public void applyWallpaper(final String wallpaperPath) {
        AsyncRunner.executeRunnable(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageUtils.decodeFileSafe(wallpaperPath);
                if (bitmap == null) return;
                Resources res = getResources();
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                PointF center = WallpaperUtils.getScreenSize(windowManager);
                Bitmap toSetBg = WallpaperUtils.scaleToScreen(bitmap, center);
                WallpaperUtils.setWallpaper(ThemeApplyActivity.this, toSetBg, center, WallpaperManager.FLAG_SYSTEM);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    WallpaperUtils.setWallpaper(ThemeApplyActivity.this, toSetBg, center, WallpaperManager.FLAG_LOCK);
                }
                WallpaperUtils.clearWallpaperCache(ThemeApplyActivity.this);
            }
        }, new Callback() {
            @Override
            public void onResult(String url, int result) {

            }
        });
    }

    /**
     * Returns true only when it actually set a wallpaper. The package must have a string
     * theme_wallpaper naming one of its own drawables, and applyPending must be false. A missing
     * package or resource, or any exception, gives false, which applyTheme takes as the signal to
     * broadcast.
     */
    public boolean applyPackageWallpaper(String packageName) {
        try {
            Context themeContext = createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            Resources res = themeContext.getResources();
            int resId = res.getIdentifier("theme_wallpaper", "string", packageName);
            if (resId > 0) {
                String wallpaperName = res.getString(resId);
                int wallpaperResId = res.getIdentifier(wallpaperName, "drawable", packageName);
                if (wallpaperResId > 0 && !applyPending) {
                    NetworkUtils.setWallpaperFromResource(this, res, wallpaperResId);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        final String themePkg;
        if (v.getId() == R.id.finish_icon) {
            finish();
        } else if (v.getId() == R.id.theme_download_button) {
            applyTheme(position);
        } else if (v.getId() == R.id.delete) {
            themePkg = themeData.themePackageName;
            String themeName = themeData.themeName;
            if (!TextUtils.equals(getPackageName(), themePkg)) {
                final Intent i = new Intent("uninstall_theme");
                i.putExtra("uninstall_position", position);
                i.putExtra("uninstall_pkg", themePkg);
                i.putExtra("uninstall_name", themeName);
                sendBroadcast(i);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        try {
            unregisterReceiver(applyFinishReceiver);
        } catch (Exception ignored) {

        }
    }

    /**
     * Inflates the preview item, sizes its image from previewWidth and adds it to picContainer, so
     * previewWidth must be computed first. The width is previewWidth plus 14 dp and the height is
     * 40 dp plus previewWidth times 1.7778. A previewWidth of 832 gives 832 px + 14 dp wide and 40
     * dp + 1479 px tall.
     */
    public final void createPreviewView() {
        picItemView = View.inflate(this, R.layout.theme_download_theme_pic_item, null);
        previewImage = (ImageView) picItemView.findViewById(R.id.theme_pic);
        RelativeLayout.LayoutParams imageViewParam = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        imageViewParam.width = previewWidth + FileUtils.dpToPixelsRounded(this, 14);
        imageViewParam.height = FileUtils.dpToPixelsRounded(this, 40) + (int) (previewWidth * 1.7778);
        previewImage.setLayoutParams(imageViewParam);
        picContainer.addView(picItemView);
        new StringBuilder().append("createImageView: w=")
                .append(imageViewParam.width).append(" h=").
                append(imageViewParam.height);
    }

    @Override
    public void onGlobalLayout() {
        if (!layoutReady)
            return;
        resizePreview();
    }

    /**
     * Recomputes the same size as onCreate and createPreviewView. It does nothing before the
     * preview view exists, and changes the layout only when the size differs.
     */
    public void resizePreview() {
        if (previewImage == null) return;
        if (NetworkUtils.hasNavigationBar(getWindowManager())) {
            previewHeight = ImageUtils.screenHeight - FileUtils.dpToPixelsRounded(this, 74) - FileUtils.dpToPixelsRounded(this, 48) - NetworkUtils.getNavigationBarHeight(getResources());
        } else {
            previewHeight = ImageUtils.screenHeight - FileUtils.dpToPixelsRounded(this, 74) - FileUtils.dpToPixelsRounded(this, 48);
        }
        previewWidth = (int) (previewHeight * 0.52);
        // Reads the parameters that createPreviewView set, so the comparison below is against the
        // size currently applied.
        RelativeLayout.LayoutParams imageViewParam = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        int width = previewWidth + FileUtils.dpToPixelsRounded(this, 14);
        int height = FileUtils.dpToPixelsRounded(this, 40) + (int) (previewWidth * 1.7778);
        // Setting the same size again would request another layout, whose global-layout callback
        // comes back here: a new layout pass on every frame.
        if (imageViewParam.width != width || imageViewParam.height != height) {
            imageViewParam.width = width;
            imageViewParam.height = height;
            previewImage.setLayoutParams(imageViewParam);
        }
    }
}
