/*
 * Lets the user crop a picture to screen proportions and apply it as the wallpaper. The image
 * comes from one of two places: the intent's data Uri, which onCreate decodes synchronously, or a
 * serialized WallpaperData extra, whose uri LoadBitmapTask fetches in the background. Both paths
 * store the image in the bitmap field and show it in the CropImageView. The radio group switches
 * the crop frame between one screen width and two screen widths. The set button starts
 * SetWallpaperTask, which reads the crop on the main thread, scales and applies it in the
 * background, and reports back through MessageHandler. ImageUtils' static screenWidth and
 * screenHeight feed every step, so onCreate finishes the activity when they stay zero.
 */
package com.talvilio.store.theme;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.image.util.ImageUtils;
import com.talsano.theme.ArrayIds;
import com.talsano.theme.ColorIds;
import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;
import com.core.iconpack.theme.StringIds;
import com.squareup.picasso.Picasso;
import com.talvilio.store.theme.support.ThemeCatalog.WallpaperData;
import com.talvilio.store.theme.support.util.WallpaperUtils;
import com.app.pinyin.common.ViewUtils;
import com.edmodo.cropper.CropImageView;

import java.io.IOException;

public class WallpaperCropperActivity extends Activity {
    public WallpaperManager wallpaperManager;
    /**
     * Source image currently shown; refreshClickListener resets the crop to it, and onDestroy
     * recycles it only on the Uri path.
     */
    public Bitmap bitmap = null;
    public CropImageView cropView;
    public RadioGroup typeGroup;
    /**
     * File path resolved from imageUri; it is used only for the decode in onCreate.
     */
    public String imagePath;
    /**
     * Non-null when the activity was started with intent data; SetWallpaperTask then copies this
     * image to cache instead of saving a JPEG.
     */
    public Uri imageUri;
    /**
     * Set from the "wallpaper_data" extra; when non-null it starts LoadBitmapTask, and it supplies
     * the name under which a successful set saves the JPEG.
     */
    public WallpaperData wallpaperData;
    /**
     * Created in onCreate on the main thread, so messages sent from the background task run their
     * toasts on that thread.
     */
    public MessageHandler handler;
    public boolean isWin10Theme;

    /**
     * Keeps the crop frame's ratio matched to the chosen type. For example, a 1080x1920 screen
     * gives 1080:1920 for static and 2160:1920 for scrolling.
     */
    public RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            boolean isInitialized = false;
            // A zero screen size gets one more try through initDisplayMetrics. If it is still
            // zero, the ratio is left as it was instead of being set from zero values.
            if (ImageUtils.screenWidth > 0 && ImageUtils.screenHeight > 0) {
                isInitialized = true;
            } else {
                ImageUtils.initDisplayMetrics(WallpaperCropperActivity.this);
                if (ImageUtils.screenWidth > 0 && ImageUtils.screenHeight > 0) {
                    isInitialized = true;
                }
            }
            if (!isInitialized) {
                return;
            }
            // Any other checked id, including -1 when nothing is checked, leaves the ratio
            // unchanged.
            if (checkedId == IdResources.static_type) {
                cropView.setAspectRatio(ImageUtils.screenWidth, ImageUtils.screenHeight);
            } else if (checkedId == IdResources.scroll_type) {
                cropView.setAspectRatio(ImageUtils.screenWidth * 2, ImageUtils.screenHeight);
            }
        }
    };
    /**
     * With ViewUtils.isNougatOrLater, the user picks a mode from a list. Otherwise mode 1 is used
     * directly.
     */
    public View.OnClickListener setClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (ViewUtils.isNougatOrLater) {
                new AlertDialog.Builder(WallpaperCropperActivity.this, 5)
                        .setTitle(StringIds.wallpaper_instructions)
                        .setItems(ArrayIds.which_wallpaper_options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Maps list position to mode: 0 gives 1, 1 gives 2, and 2 or any
                                // other position gives 3.
                                int flag = 1;
                                switch (which) {
                                    case 0:
                                        flag = 1;
                                        break;
                                    case 1:
                                        flag = 2;
                                        break;
                                    case 2:
                                        flag = 3;
                                        break;
                                    default:
                                        flag = 3;
                                        break;
                                }
                                // Each choice starts a new task on the shared thread pool, so
                                // several set operations can run at the same time if the dialog is
                                // used repeatedly.
                                new SetWallpaperTask(WallpaperCropperActivity.this, flag)
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }).show();
                // Returning here keeps the direct mode-1 call below from running as well.
                return;
            }
            new SetWallpaperTask(WallpaperCropperActivity.this, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };
    /**
     * Shared by the back icon and the back text view.
     */
    public View.OnClickListener finishClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Resets the crop to the bitmap field. The URI branch of onCreate and LoadBitmapTask assign
     * that field.
     */
    public View.OnClickListener refreshClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            cropView.setImageBitmap(bitmap);
        }
    };

    /**
     * Decodes the first Uri through Picasso, off the main thread. The progress bar shows during the
     * load. A null result finishes the activity and shows a toast.
     */
    public class LoadBitmapTask extends AsyncTask {

        /**
         * Used for the Picasso request and for the timeout toast.
         */
        public Context context;

        @Override
        public Object doInBackground(Object[] params) {
            // Callers pass a Uri[] and only the first element is loaded. Picasso's get() blocks
            // until the image is decoded, which is why it runs here in doInBackground.
            Uri[] uris = (Uri[]) params;
            try {
                return Picasso.with(context).load(uris[0]).get();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                finish();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap) result;
            super.onPostExecute(bitmap);
            // Only a non-null result replaces the field and the crop image; a null result finishes
            // the activity with a toast instead.
            if (bitmap != null) {
                WallpaperCropperActivity.this.bitmap = bitmap;
                cropView.setImageBitmap(bitmap);
            } else {
                finish();
                ImageUtils.makeToast(context, "Ooops! Time Out,try agian please!", Toast.LENGTH_LONG).show();
            }
            // Runs for both outcomes, so the bar shown in onPreExecute is always hidden again.
            setProgressVisible(WallpaperCropperActivity.this, false);
        }

        public LoadBitmapTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setProgressVisible(WallpaperCropperActivity.this, true);
        }

    }

    /**
     * Takes the activity explicitly because it is static. False uses GONE, while SetWallpaperTask
     * and MessageHandler hide the same bar with INVISIBLE.
     */
    public static void setProgressVisible(WallpaperCropperActivity wallpaperCropperActivity, boolean b) {
        ProgressBar bar = (ProgressBar) wallpaperCropperActivity.findViewById(IdResources.progressBar1);
        if (b)
            bar.setVisibility(View.VISIBLE);
        else
            bar.setVisibility(View.GONE);
    }

    /**
     * Applies the current crop as the wallpaper. onPreExecute runs on the main thread and copies
     * the cropped bitmap and the checked radio id, so doInBackground reads no views. Success sends
     * 1002 to handler and failure sends 1001; the Boolean result is used only to hide the progress
     * bar.
     */
    public class SetWallpaperTask extends AsyncTask {
        /**
         * Holds the crop and then the scaled copy; it stays null if getCroppedImage throws, in
         * which case scaleBitmap returns null.
         */
        public Bitmap bitmap = null;
        /**
         * Stays -1 until onPreExecute copies the group's checked id; RadioGroup also returns -1
         * when nothing is checked, which skips the size hint below.
         */
        public int checkedId = -1;
        public ProgressBar progressBar;
        public int mode;

        public SetWallpaperTask(Context context, int mode) {
            this.mode = mode;
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                float desiredWidth = 0;
                float desiredHeight = 0;
                PointF desiredSize = null;
                // When neither type matches, desiredSize stays null and is passed to setWallpaper
                // as null.
                if (checkedId == IdResources.static_type) {
                    desiredWidth = ImageUtils.screenWidth;
                    desiredHeight = ImageUtils.screenHeight;
                    desiredSize = new PointF(desiredWidth, desiredHeight);
                    // Asks WallpaperManager for this size before anything is applied, for example
                    // 2160x1920 for scroll on a 1080x1920 screen.
                    wallpaperManager.suggestDesiredDimensions((int) desiredSize.x, (int) desiredSize.y);
                    WallpaperUtils.clearWallpaperCache(getApplicationContext());
                } else if (checkedId == IdResources.scroll_type) {
                    desiredWidth = ImageUtils.screenWidth * 2;
                    desiredHeight = ImageUtils.screenHeight;
                    desiredSize = new PointF(desiredWidth, desiredHeight);
                    wallpaperManager.suggestDesiredDimensions((int) desiredSize.x, (int) desiredSize.y);
                    WallpaperUtils.clearWallpaperCache(getApplicationContext());
                }
                // Brings the crop to screen height before it is applied; see scaleBitmap for the
                // arithmetic.
                bitmap = scaleBitmap(bitmap);
                // Mode 1 sets the home screen only (setBitmap alone would set the lock screen too
                // from API 24). Mode 3 calls setBitmap and then applyWallpaper with 2. Mode 2 calls
                // applyWallpaper with 2.
                if (mode == 3) {
                    wallpaperManager.setBitmap(bitmap);
                    WallpaperUtils.setWallpaper(WallpaperCropperActivity.this, bitmap, desiredSize, 2);
                } else if (mode == 1) {
                    WallpaperUtils.setWallpaper(WallpaperCropperActivity.this, bitmap, desiredSize, 1);
                } else {
                    WallpaperUtils.setWallpaper(WallpaperCropperActivity.this, bitmap, desiredSize, mode);
                }
                // 发送成功的消息
                if (handler != null) {
                    handler.sendEmptyMessage(1002);
                }

                // After a successful set the source is kept: a Uri image is copied to cache, and a
                // catalog wallpaper is saved as a JPEG under its wallpaperName.
                if (imageUri != null) {
                    WallpaperSetActivity.copyImageToCache(WallpaperCropperActivity.this, imageUri, false);

                } else if (getWallpaperData(WallpaperCropperActivity.this) != null) {
                    WallpaperSetActivity.saveBitmapAsJpeg(bitmap,
                            getWallpaperData(WallpaperCropperActivity.this).wallpaperName);
                }
                return true;
            } catch (OutOfMemoryError e) {
                System.gc();
                e.printStackTrace();
                handler.sendEmptyMessage(1001);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(1001);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(1001);

            }
            return false;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((Boolean) result);
            // Hides the bar whatever the result; the success and failure toasts come from the
            // handler messages instead.
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread, so the view lookup, the crop read and the radio read all
            // happen here rather than in doInBackground.
            progressBar = (ProgressBar) findViewById(IdResources.progressBar1);
            progressBar.setVisibility(View.VISIBLE);
            // The analytics event name depends on whether the image came from a Uri or from the
            // catalog.
            MobclickThemeReceiver.sendEvent(getApplicationContext(), imageUri == null ? "theme_wallpaper_click_set_wallpaper" : "theme_mine_click_set_wallpaper");
            try{
                // A failure here does not cancel the task; it leaves bitmap null and checkedId -1.
                bitmap = cropView.getCroppedImage();
                checkedId = typeGroup.getCheckedRadioButtonId();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.play_wallpaper_cropper_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The screen size must be known before the decode below and before any aspect ratio is
        // set. If initDisplayMetrics leaves a zero, each positive value from the default display's
        // metrics fills the gap.
        ImageUtils.initDisplayMetrics(this);

        if (ImageUtils.screenWidth == 0 || ImageUtils.screenHeight == 0) {
            Resources r = getResources();
            DisplayMetrics dm = r.getDisplayMetrics();
            WindowManager wm = getWindowManager();
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                if (metrics.widthPixels > 0) {
                    ImageUtils.screenWidth = metrics.widthPixels;
                }
                if (metrics.heightPixels > 0) {
                    ImageUtils.screenHeight = metrics.heightPixels;
                }
            }
        }

        // Colours the status bar with the accent colour on API 21 and later.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ColorIds.colorAccent));
        }

        wallpaperManager = WallpaperManager.getInstance(this);

        cropView = (CropImageView) findViewById(IdResources.CropImageView);
        ImageView finishView = (ImageView) findViewById(IdResources.back);

        ImageView refreshView = (ImageView) findViewById(IdResources.fresh);
        TextView textview = (TextView) findViewById(IdResources.tv_set_wallpager_back);
        // Created here, on the main thread, so that messages from SetWallpaperTask are handled on
        // it.
        handler = new MessageHandler();
        imageUri = (Uri) getIntent().getData();
        wallpaperData = (WallpaperData) getIntent().getSerializableExtra("wallpaper_data");
        // The Uri path decodes synchronously on the main thread. If a WallpaperData extra is also
        // present, LoadBitmapTask's result later replaces this bitmap.
        if (imageUri != null) {
            try {
                imagePath = ImageUtils.getPathFromUri(this,imageUri);

                // When ImageUtils.totalMemory is below 1000000, only the bounds are read first.
                // The sample size then becomes the larger integer ratio of image to screen. For
                // example, a 4000x3000 image on a 1080x1920 screen gives max(3, 1) = 3, which
                // BitmapFactory rounds down to a power of two, 2.
                if (ImageUtils.totalMemory < 1000000) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);
                    // 计算inSampleSize
                    options.inSampleSize = 1;
                    if (options.outWidth > ImageUtils.screenWidth || options.outHeight > ImageUtils.screenHeight) {
                        options.inSampleSize = Math.max(options.outWidth / ImageUtils.screenWidth,
                                options.outHeight / ImageUtils.screenHeight);
                    }
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(imagePath, options);
                } else {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }

            if (bitmap == null) {
                ImageUtils.makeToastFromResource(getApplicationContext(), StringIds.error_can_t_load_photo,
                        Toast.LENGTH_SHORT).show();
            }
            cropView.setImageBitmap(bitmap);
        }

        // The package-name match enables the Win10 behaviour: static type only and forced width
        // in scaleBitmap.
        isWin10Theme =  "com.mivorix.computer.pc.launcher.win10.theme".equals(getPackageName());
        // Catalog wallpapers are loaded through Picasso with the progress bar showing.
        if (wallpaperData != null) {
            new LoadBitmapTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new Uri[]{Uri.parse(wallpaperData.uri)});
        }

        cropView.setFixedAspectRatio(true);
        // A zero screen size would make the aspect ratios meaningless, so the activity finishes
        // with an error toast; the rest of this method still runs.
        if (ImageUtils.screenWidth == 0 || ImageUtils.screenHeight == 0) {
            String errorLog = new StringBuilder().append("WallpaperCropper").append("_").append("width_height == 0").append(" ").append(ImageUtils.screenWidth).append(" ").append(ImageUtils.screenHeight).toString();

            this.finish();
            ImageUtils.makeToastFromResource(getApplicationContext(), StringIds.error_can_t_load_photo,
                    Toast.LENGTH_SHORT).show();
        }
        // The starting frame uses the two-screen scroll shape; the radio listener changes it only
        // when the checked type changes.
        cropView.setAspectRatio(ImageUtils.screenWidth * 2,
                ImageUtils.screenHeight);
        cropView.setGuidelines(0);
        typeGroup = (RadioGroup) findViewById(IdResources.croppertype);
        typeGroup.setOnCheckedChangeListener(checkedChangeListener);
        Button setButton = (Button) findViewById(IdResources.wallpaperset);
        setButton.setOnClickListener(setClickListener);
        finishView.setOnClickListener(finishClickListener);
        textview.setOnClickListener(finishClickListener);
        refreshView.setOnClickListener(refreshClickListener);

        if(isWin10Theme){
            final RadioButton staticButton = (RadioButton) findViewById(IdResources.static_type);
            final RadioButton scrollButton = (RadioButton) findViewById(IdResources.scroll_type);
            // The listener is already registered, so checking static here also switches the crop
            // frame to single-screen proportions.
            staticButton.setChecked(true);
            scrollButton.setChecked(false);

            // Tapping scroll checks static again and shows the not_scroll message.
            scrollButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    staticButton.setChecked(true);
                    scrollButton.setChecked(false);
                    ImageUtils.makeToast(WallpaperCropperActivity.this,getResources().getString(StringIds.not_scroll), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    public static WallpaperData getWallpaperData(WallpaperCropperActivity activity) {
        return activity.wallpaperData;
    }

    /**
     * Runs on the thread that created it in onCreate. Code 1001 hides the progress bar and shows
     * the failure toast, 1002 shows the success toast, and every message is then passed to the
     * base class.
     */
    public class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                ((ProgressBar) findViewById(IdResources.progressBar1))
                        .setVisibility(View.INVISIBLE);
                ImageUtils.makeToastFromResource(getApplicationContext(),
                        StringIds.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 1002) {
                ImageUtils.makeToastFromResource(getApplicationContext(),
                        StringIds.set_wallpaper_success, Toast.LENGTH_LONG).show();
            }
            super.handleMessage(msg);
        }

    }

    /**
     * 瘦身
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Scales so the height matches the screen and the aspect is kept, with percent being
        // source height over screen height. For example, a 2160x3840 crop on a 1920-high screen
        // gives percent 2.0 and a 1080x1920 result. When isWin10Theme is set and Build.BRAND
        // matches either of the two listed values, the width is forced to the screen width.
        float percent = bitmap.getHeight() * 1.0f / ImageUtils.screenHeight;
        String brand = Build.BRAND;
        int width = isWin10Theme && (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor")) ?
                ImageUtils.screenWidth : Math.round(bitmap.getWidth() / percent);
        // The height is truncated by the int cast while the width is rounded; filter false means
        // no bilinear filtering is applied.
        bitmap = Bitmap.createScaledBitmap(bitmap, width, (int) (bitmap.getHeight() / percent), false);
        return bitmap;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shows the up arrow without the home icon when an action bar exists;
        // onOptionsItemSelected maps that home id to a back press.
        if (getActionBar() != null) {
            ActionBar acb = getActionBar();
            acb.setDisplayHomeAsUpEnabled(true);
            acb.setDisplayShowHomeEnabled(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Recycles the bitmap field only when onCreate decoded it. A bitmap from LoadBitmapTask may be
     * the one in Picasso's memory cache, so it is left alone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wallpaperData == null && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
