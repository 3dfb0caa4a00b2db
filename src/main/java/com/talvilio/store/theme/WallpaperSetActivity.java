/*
 * Shows one wallpaper for preview and applies it through a background task. onCreate reads a
 * content Uri from the intent data, decoded with a sample size fitted to twice the screen width,
 * and/or a WallpaperData extra, loaded through Picasso and WallpaperLoader into the same
 * TransformSetImageView. The set button starts WallpaperSetTask, which takes the view's bitmap on
 * the UI thread and then scales and applies it in the background. The task posts 1001 or 1002 to
 * WallpaperSetHandler for the toast, then caches the source through copyImageToCache or
 * saveBitmapAsJpeg. The slide button and the image view pass progress to each other through the
 * two listener callbacks.
 */
package com.talvilio.store.theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.image.util.ImageUtils;
import com.squareup.picasso.Picasso;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.talvilio.store.theme.support.ThemeCatalog.WallpaperData;
import com.talvilio.store.theme.support.util.WallpaperLoader;
import com.app.pinyin.common.ViewUtils;
import com.talvilio.store.theme.support.util.ThemeInitializer;
import com.talvilio.store.theme.support.util.WallpaperUtils;
import com.talvilio.store.theme.progress.MyProgressBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Preview screen for one wallpaper, loaded either from a content Uri in the intent data or from a
 * WallpaperData extra. It lets the user apply the wallpaper and keeps a copy in the wallpaper
 * cache.
 */
public class WallpaperSetActivity extends Activity implements SlideButton.OnToggleChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener, TransformSetImageView.ProgressListener {
    /**
     * Created in onCreate on the UI thread, so the task's result codes are handled there and the
     * toasts can touch views.
     */
    public WallpaperSetHandler handler;
    public TransformSetImageView transformImageView;
    public Button wallpaperSetButton;
    public MyProgressBar progressBar;
    public SlideButton slideButton;

    /**
     * Set to true by the Runnable posted to contentFrame in onCreate.
     */
    public boolean layoutReady;
    /**
     * onCreate may fill both wallpaperData and imageUri; the edit button clears whichever one it
     * does not pass on, and the task checks imageUri first.
     */
    public WallpaperData wallpaperData;
    public String imagePath;

    public Uri imageUri;
    /**
     * Recycled and cleared in onDestroy unless it is already recycled.
     */
    public Bitmap cachedBitmap = null;
    public FrameLayout contentFrame;

    /**
     * Copies the image behind uri into ThemeInitializer.rootPath and writes a PNG thumbnail.
     * Returns false for a null uri, an unresolvable path, or a file that is already known. Returns
     * true once those checks pass, even if the byte copy throws, because copy errors are only
     * printed.
     */
    public static boolean copyImageToCache(Context context, Uri uri, boolean overwrite) {
        if (uri != null) {
            String name = ImageUtils.getPathFromUri(context, uri);
            if (name == null) {
                return false;
            }
            // For "/sdcard/Pictures/sky.jpg", substring is "sky" and is used for the thumbnail
            // name. substring2 is "/sky.jpg", keeping the slash so it can be appended directly to
            // rootPath.
            int lastIndexOf = name.lastIndexOf("/");
            int dotIndex = name.lastIndexOf(".");
            String substring = name.substring(lastIndexOf + 1, dotIndex > lastIndexOf ? dotIndex : name.length());
            String substring2 = name.substring(lastIndexOf);
            // Without overwrite, a wallpaper already in the cache is not written again.
            if (!overwrite && ThemeInitializer.hasWallpaper(substring2)) {
                return false;
            }
            // Decoded from the resolved file path and used only for the thumbnail at the end.
            Bitmap bitmap = ImageUtils.decodeFileSafe(name);
            // first is the stream the bytes are copied from; second may hold an HttpURLConnection,
            // which is disconnected only after both streams are closed.
            Pair streamPair = ThemeInitializer.openConnectionStream(context, uri);
            InputStream inputStream = (InputStream) streamPair.first;
            OutputStream fileOutputStream = null;
            try {
                File file = new File(ThemeInitializer.rootPath + substring2);
                // Even after the hasWallpaper check, an existing file is kept unless overwrite is
                // set.
                if (!file.exists() || overwrite) {
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[2048];
                    while (true) {
                        int read = inputStream.read(buffer);
                        // read returns -1 at end of stream, and a zero-byte read also ends the
                        // copy.
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.flush();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e3) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e4) {
                    }
                }
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) streamPair.second;
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            // The thumbnail uses the base name without extension, e.g. "sky.png" for
            // "/sdcard/Pictures/sky.jpg".
            ThemeInitializer.saveThumbnail(bitmap, substring + ".png", overwrite);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(67108864);
            getWindow().addFlags(134217728);
            Window window = getWindow();
            window.setFlags(1024, 1024);
            window.getDecorView().setSystemUiVisibility(1792);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window2 = getWindow();
            window2.clearFlags(201326592);
            window2.getDecorView().setSystemUiVisibility(1792);
            window2.addFlags(Integer.MIN_VALUE);
            window2.setStatusBarColor(Color.TRANSPARENT);
            window2.setNavigationBarColor(Color.TRANSPARENT);
        }
        if (TextUtils.equals("HUAWEI TAG-AL00", Build.MODEL)) {
            getWindow().addFlags(67108864);
            getWindow().addFlags(134217728);
        }
        setContentView(R.layout.set_wallpaper_activity);
        setRequestedOrientation(1);
        WallpaperManager.getInstance(this);
        this.transformImageView = (TransformSetImageView) findViewById(R.id.set_wallpaper_largeImageview);
        ImageView backView = (ImageView) findViewById(R.id.back);
        ImageView editView = (ImageView) findViewById(R.id.edit);
        this.progressBar = (MyProgressBar) findViewById(R.id.progressBar1);
        this.slideButton = (SlideButton) findViewById(R.id.slide_button);
        this.handler = new WallpaperSetHandler();
        this.imageUri = getIntent().getData();
        this.wallpaperData = (WallpaperData) getIntent().getSerializableExtra("wallpaper_data");

        // A Uri source is decoded synchronously here, so the progress bar is hidden rather than
        // driven.
        if (this.imageUri != null) {
            try {
                if (this.progressBar.getVisibility() == 0) {
                    this.progressBar.setVisibility(8);
                }
                this.imagePath = ImageUtils.getPathFromUri(this, this.imageUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(this.imagePath, options);
                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                // Samples down only when the image exceeds twice the screen width or the screen
                // height, using integer division. With a 1080x1920 screen the limits are 2160 and
                // 1920: a 4320x3840 image gets max(2, 2) = 2, and a 3000x1000 image gets max(1, 0)
                // = 1.
                options.inSampleSize = (outWidth > ImageUtils.screenWidth * 2 || outHeight > ImageUtils.screenHeight) ? Math.max(outWidth / (ImageUtils.screenWidth * 2), outHeight / ImageUtils.screenHeight) : 1;
                options.inJustDecodeBounds = false;
                this.transformImageView.setImageBitmap(BitmapFactory.decodeFile(this.imagePath, options));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                finish();
            } catch (Exception e2) {
                e2.printStackTrace();
                finish();
            }
        }

        // The thumbnail, if present, is shown first, then WallpaperLoader loads wallpaperData.uri
        // into the same view and reports to the progress bar. If a Uri was also given, this load
        // replaces that bitmap.
        if (this.wallpaperData != null) {
            if (this.progressBar.getVisibility() == 8) {
                this.progressBar.setVisibility(0);
            }
            if (!TextUtils.isEmpty(this.wallpaperData.thumbPath)) {
                Picasso.with(getApplicationContext()).load(this.wallpaperData.thumbPath).into(this.transformImageView, null);
            }
            WallpaperLoader.loadWithProgress(getApplicationContext(), Uri.parse(this.wallpaperData.uri).toString(), this.transformImageView, this.progressBar);
        }
        this.wallpaperSetButton = (Button) findViewById(R.id.wallpaperset);
        this.wallpaperSetButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        editView.setOnClickListener(this);
        this.transformImageView.setOnProgressChangeListener(this);
        this.slideButton.setOnToggleChangeListener(this);
        this.contentFrame = (FrameLayout) findViewById(android.R.id.content);
        // A posted Runnable runs only after the view is attached, so layoutReady does not become
        // true during onCreate.
        this.contentFrame.post(new Runnable() {
            @Override
            public void run() {
                WallpaperSetActivity.this.layoutReady = true;
            }
        });
        // Removed again in onDestroy; onGlobalLayout itself does nothing.
        this.contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Writes the bitmap as str + ".jpg" at quality 100 into ThemeInitializer.rootPath, creating
     * that directory with mkdir if it is missing (mkdir creates no parents). It then decodes the
     * written file back to make the str + ".png" thumbnail, always overwriting it. Open and
     * compress failures are only printed; only flush or close can throw IOException to the caller.
     */
    public static void saveBitmapAsJpeg(Bitmap bitmap, String str) throws IOException {
        File file = new File(ThemeInitializer.rootPath);
        if (!file.exists()) {
            file.mkdir();
        }
        FileOutputStream fileOutputStream = null;
        File file2 = new File(file, str + ".jpg");
        try {
            fileOutputStream = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }
        ThemeInitializer.saveThumbnail(ImageUtils.decodeFileSafe(file2.getPath()), str + ".png", true);
    }

    @Override
    public void onProgressChanged(float progress) {
        this.slideButton.setProgress(progress);
    }

    @Override
    public void onImageProgressChanged(int width, int cropWidth) {
        // Turns a pixel width into a fraction of the slide button's slideWidth and moves the image
        // to match, e.g. 150 on a 600-pixel slide gives 0.25.
        if (this.transformImageView != null) {
            this.transformImageView.setProgress((((float) width) * 1.0f) / ((float) this.slideButton.slideWidth));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than resultCode -1 go straight to super; a -1 result with null data is
        // dropped without calling super.
        if (resultCode != -1) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (data == null) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wallpaperset) {
            // When ViewUtils.isNougatOrLater is set, the user picks a target: the first item maps
            // to mode 1, the second to mode 2, and any other item to mode 3, which the task
            // applies as both 1 and 2. Otherwise mode 1 is used without asking.
            if (ViewUtils.isNougatOrLater) {
                new AlertDialog.Builder(this, 5).setTitle(R.string.wallpaper_instructions).setItems(R.array.which_wallpaper_options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int mode;
                        switch (which) {
                            case 0:
                                mode = 1;
                                break;
                            case 1:
                                mode = 2;
                                break;
                            default:
                                mode = 3;
                                break;
                        }
                        // The thread-pool executor lets the task start without waiting behind
                        // other AsyncTasks on the default serial executor.
                        new WallpaperSetTask(WallpaperSetActivity.this, mode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                }).show();
            } else {
                new WallpaperSetTask(this, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.edit) {
            // Edit passes exactly one source to the cropper. WallpaperData wins and clears
            // imageUri; otherwise the Uri is sent and wallpaperData is cleared. This changes which
            // caching branch and which event name a later set uses.
            Intent intent = new Intent(this, WallpaperCropperActivity.class);
            if (this.wallpaperData != null) {
                intent.putExtra("wallpaper_data", this.wallpaperData);
                this.imageUri = null;
            }
            if (this.imageUri != null) {
                intent.setData(this.imageUri);
                this.wallpaperData = null;
            }
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeOnGlobalLayoutListener exists from API 16; older versions only have the deprecated
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= 16) {
            this.contentFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.contentFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        if (!(this.cachedBitmap == null || this.cachedBitmap.isRecycled())) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
        ImageUtils.fixInputMethodLeak(this);
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onGlobalLayout() {
        // nothing to do on layout changes
    }

    /**
     * 1001 hides the waiting view and shows the failure toast. 1002 hides the waiting view and
     * shows the success toast.
     */
    public class WallpaperSetHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Both codes hide the "watting" view that onPreExecute made visible before the toast
            // is shown.
            if (msg.what == 1001) {
                WallpaperSetActivity.this.findViewById(R.id.watting).setVisibility(4);
                Context applicationContext = WallpaperSetActivity.this.getApplicationContext();
                ImageUtils.makeToastFromResource(applicationContext, R.string.error_set_wallpaper_fail, 0).show();
            }
            if (msg.what == 1002) {
                WallpaperSetActivity.this.findViewById(R.id.watting).setVisibility(4);
                ImageUtils.makeToastFromResource(WallpaperSetActivity.this.getApplicationContext(), R.string.set_wallpaper_success, 1).show();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * The Context argument is not stored; the task reaches the activity through the outer
     * instance, and its bitmap is filled in by onPreExecute.
     */
    public class WallpaperSetTask extends AsyncTask<Void, Void, Boolean> {
        public Bitmap bitmap = null;
        /**
         * 1 and 2 are passed to WallpaperUtils.setWallpaper as targets; 3 is expanded into both.
         */
        public int mode;

        public WallpaperSetTask(Context context, int mode) {
            this.mode = mode;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // The target size is twice the screen width by the screen height, the same bound
                // used when decoding a Uri in onCreate.
                PointF pointF = new PointF((float) (ImageUtils.screenWidth * 2), (float) ImageUtils.screenHeight);
                Bitmap scaledBitmap = WallpaperUtils.scaleToScreen(this.bitmap, pointF);
                WallpaperUtils.clearWallpaperCache(WallpaperSetActivity.this);
                // mode 3 applies the wallpaper to both home and lock screen
                if (mode == 3) {
                    WallpaperUtils.setWallpaper(WallpaperSetActivity.this, scaledBitmap, pointF, 1);
                    WallpaperUtils.setWallpaper(WallpaperSetActivity.this, scaledBitmap, pointF, 2);
                } else
                    WallpaperUtils.setWallpaper(WallpaperSetActivity.this, scaledBitmap, pointF, this.mode);

                // Success is posted once the wallpaper is set; caching runs afterwards and affects
                // only the return value.
                if (WallpaperSetActivity.this.handler != null) {
                    WallpaperSetActivity.this.handler.sendEmptyMessage(1002);
                }
                // A Uri source is copied without overwrite, so an already cached file is left
                // alone; a WallpaperData source saves the scaled bitmap under wallpaperName.
                if (WallpaperSetActivity.this.imageUri != null) {
                    WallpaperSetActivity.copyImageToCache(WallpaperSetActivity.this, WallpaperSetActivity.this.imageUri, false);
                } else if (WallpaperSetActivity.this.wallpaperData != null) {
                    WallpaperSetActivity.saveBitmapAsJpeg(scaledBitmap, WallpaperSetActivity.this.wallpaperData.wallpaperName);
                }
                return Boolean.valueOf(true);
            } catch (OutOfMemoryError e) {
                System.gc();
                e.printStackTrace();
                WallpaperSetActivity.this.handler.sendEmptyMessage(1001);
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
                // I/O failures, which come only from caching after success was posted, return
                // false without posting 1001.
                WallpaperSetActivity.this.handler.sendEmptyMessage(1001);
            }
            return Boolean.valueOf(false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the view is shown and the drawable is read
            // there before doInBackground starts.
            WallpaperSetActivity.this.findViewById(R.id.watting).setVisibility(0);
            // The event name depends on whether imageUri is null, which the edit button may have
            // changed.
            MobclickThemeReceiver.sendEvent(WallpaperSetActivity.this.getApplicationContext(), WallpaperSetActivity.this.imageUri == null ? "theme_wallpaper_click_set_wallpaper" : "theme_mine_click_set_wallpaper");
            try {
                // If the drawable is not a BitmapDrawable or is missing, the exception is printed
                // and bitmap stays null for doInBackground.
                this.bitmap = ((BitmapDrawable) WallpaperSetActivity.this.transformImageView.getDrawable()).getBitmap();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }
}
