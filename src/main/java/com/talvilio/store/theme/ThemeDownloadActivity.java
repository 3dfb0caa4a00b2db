/*
 * Shows the detail screen for one theme passed in the launching intent as serialized ThemeData,
 * with its name, like count, an icon preview and up to three pager previews loaded through
 * Picasso, plus a download button. A tap while the button is in state 0 starts a DownloadTask that
 * streams the theme zip to disk, while ProgressFileOutputStream feeds byte counts back to the
 * button; a successful download hands the file to WallpaperSetTask. A tap in state 2 broadcasts
 * apply requests, shows a spinner that cannot be cancelled and, when the theme folder holds a
 * wallpaper image, sets it through WallpaperApplyTask. The spinner stays up, and back presses are
 * ignored, until the receiver registered in onCreate gets this package's apply-finish broadcast;
 * onDestroy unregisters that receiver. For one package name, onCreate also counts visits in shared
 * preferences and may show a rate dialog.
 */
package com.talvilio.store.theme;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.image.util.ImageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.c.pinyin.prefs.AsyncPreferences;
import com.talsano.theme.DrawableIds;
import com.talsano.theme.IconPack;
import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;
import com.core.iconpack.theme.StringIds;
import com.talsano.theme.StyleResIds;
import com.talvilio.store.theme.support.ThemeDownloadBitmapCallback;
import com.talvilio.store.theme.support.ThemeDownloadFavoriteClickListener;
import com.talvilio.store.theme.support.ThemePagerBitmapCallback;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.preview.PreviewPagerAdapter;
import com.talvilio.store.theme.support.rate.LaterClickListener;
import com.talvilio.store.theme.support.rate.RateClickListener;
import com.talvilio.store.theme.support.rate.RateDialog;
import com.talvilio.store.theme.support.rate.RateUtils;
import com.talvilio.store.theme.support.util.NetworkUtils;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.BitmapUtils;
import com.talvilio.store.theme.support.util.ProgressDialog2;
import com.talvilio.store.theme.support.util.ThemeInitializer;
import com.talvilio.store.theme.support.util.ThemeStorage;
import com.talvilio.store.theme.support.util.WallpaperSetTask;
import com.talvilio.store.theme.support.util.WallpaperUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Serves as its own listener for both the close icon and the download button, and hands itself to
 * several helper callbacks, which is why its fields are public.
 */
public class ThemeDownloadActivity extends AppCompatActivity implements View.OnClickListener,DownLoadButton.OnDownLoadButtonClickListener{
	public Context context;
	public TextView categoryTitleText;
	public TextView themeNameText;
	/**
	 * Set once in onCreate from the screen height minus the navigation bar, the status bar and
	 * fixed 74dp and 43dp bands.
	 */
	public int imageWidth;
	public ImageView loveIcon;
	public TextView likeCountText;
	/**
	 * Local like number, held to the server count or one above it by the reconciliation in
	 * onCreate.
	 */
	public int likeCount;
	public LinearLayout likeLayout;
	public boolean liked;
	public DownLoadButton downloadButton;
	public LinearLayout finishIcon;
	public ThemeData themeData;
	public Handler handler = new Handler();
	/**
	 * Three slots; any slot stays null when the theme has fewer than four preview entries.
	 */
	public String[] previewUrls;
	public LinearLayout downloadRoot;
	public boolean isPieLauncher;
	public boolean isMiLauncher;
	public boolean isNote10Launcher;
	public boolean isD3dLauncher;
	/**
	 * Gets one null placeholder per preview URL before each request, so the index given to
	 * ThemePagerBitmapCallback always has a slot.
	 */
	public ArrayList<Bitmap> previewBitmaps = new ArrayList<Bitmap>();
	public boolean isWin10Theme;
	/**
	 * Non-null from the start of an apply until the apply-finish receiver dismisses it;
	 * onBackPressed reads this.
	 */
	public ProgressDialog2 applyDialog;
	public BroadcastReceiver applyFinishReceiver;

	@Override
	public void onDownloadButtonClick(View view, int i) {
		if(!FileUtils.isNetworkConnected(getApplicationContext())) {
			ImageUtils.makeToastFromResource(this, StringIds.network_error, Toast.LENGTH_SHORT).show();
			return;
		}
		// The argument is the button state. State 0 downloads either for the package flagged
		// isWin10Theme or isD3dLauncher, or when KKStoreTabHostActivity.sCachedFlag is set.
		// Otherwise it launches the in-package PrimeActivity action and ignores any failure to
		// start it. State 2 applies, and any other state does nothing.
		if(i == 0) {
            if (isWin10Theme) {
                downloadTheme();
            } else if (isD3dLauncher || KKStoreTabHostActivity.sCachedFlag) {
                downloadTheme();
            } else {
                Intent intent = new Intent("PrimeActivity");
                intent.setPackage(this.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    this.startActivity(intent);
                } catch (Exception e) {
                }
            }
        } else if(i == 2) {
            // isApply is set just below and never cleared in this class, so repeated taps on this
            // ThemeData send no further apply broadcasts.
            if(themeData.isApply) {
                return;
            }

            {
                themeData.isApply = true;
                Intent intent1 = new Intent("action_download_and_apply_theme");
                intent1.putExtra("extra_theme_package_name", themeData.themePackageName);
                intent1.setPackage(getPackageName());
                sendBroadcast(intent1);
                // The later setCancelable(false) overrides the earlier true, so neither back nor
                // an outside touch closes the dialog. Gravity 17 is Gravity.CENTER.
                applyDialog = new ProgressDialog2(context,StyleResIds.ThemeApplyDialog,LayoutIds.theme_applying_dialog);
                applyDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                applyDialog.setCancelable(true);
                applyDialog.setGravity(17);
                applyDialog.setCancelable(false);
                applyDialog.setCanceledOnTouchOutside(false);
                applyDialog.show();

                // The action is the package name plus ".ACTION_APPLY_THEME", and the theme name
                // goes out as both the file name and the display name.
                Intent intent = new Intent(getPackageName().concat(".ACTION_APPLY_THEME"));
                intent.putExtra("EXTRA_THEME_FILE_NAME", themeData.themeName);
                intent.putExtra("EXTRA_THEME_PKG", themeData.themePackageName);
                intent.putExtra("EXTRA_THEME_NAME", themeData.themeName);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);

                MobclickThemeReceiver.sendEvent(getApplicationContext(), "theme_click_apply");
                // The trimmed name selects a folder under ThemeStorage.themeDirPath. A jpg is
                // preferred over a png, and if neither exists the wallpaper is left unchanged.
                String themeName = themeData.themeName.trim();
                String jpgPath = ThemeStorage.themeDirPath + themeName + "/wallpaper.jpg";
                String pngPath = ThemeStorage.themeDirPath + themeName + "/wallpaper.png";
                if(ThemeStorage.fileExists(jpgPath)) {
                    applyWallpaper(jpgPath);
                } else if(ThemeStorage.fileExists(pngPath)) {
                    applyWallpaper(pngPath);
                }
            }
        }
	}

	@Override
	public void onBackPressed() {
		// Blocks back while an apply is running; the receiver nulls the dialog once it is done.
		if(applyDialog != null) {
			return;
		}

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		ThemeInitializer.initialize();
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.theme_download_activity);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // A missing network only triggers a warning here; the screen is still built and the image
        // requests are still made.
        if(!FileUtils.isNetworkConnected(getApplicationContext())) {
            handler.removeCallbacksAndMessages(null);
            ImageUtils.makeToastFromResource(this, StringIds.network_error, Toast.LENGTH_SHORT).show();
        }

        context = this;
        LinearLayout categoryTitleLayout = (LinearLayout)findViewById(IdResources.wallpaper_each_category_title);
        ImageView categoryTitleIcon = (ImageView)findViewById(IdResources.wallpaper_each_category_title_icon);
        categoryTitleText = (TextView)findViewById(IdResources.wallpaper_each_category_title_text);
        LinearLayout contentLayout = (LinearLayout)findViewById(IdResources.theme_pic_container);
        themeNameText = (TextView)findViewById(IdResources.theme_name);
        loveIcon = (ImageView)findViewById(IdResources.ic_love);
        likeCountText = (TextView)findViewById(IdResources.theme_like_num);
        downloadButton = (DownLoadButton)findViewById(IdResources.theme_download_button);
        finishIcon = (LinearLayout)findViewById(IdResources.finish_icon);
        likeLayout = (LinearLayout)findViewById(IdResources.theme_like);
        downloadRoot = (LinearLayout)findViewById(IdResources.download_root);

        // The intent must carry theme_data, because the next line dereferences it.
        themeData = (ThemeData)getIntent().getSerializableExtra("theme_data");
        categoryTitleText.setText(themeData.themeName);
        themeNameText.setText(themeData.themeName);
        downloadButton.setZipSize(themeData.zipSize);

        previewUrls = new String[3];

        // the first preview entry is the icon preview, the rest go to the pager
        for(int i = 0; i < 3 && i < themeData.themePreview.size() - 1; i++) {
            // Example: a preview list of size 3 limits i to 0 and 1, so previewUrls[0] and [1]
            // take entries 1 and 2 and previewUrls[2] stays null. Empty entries also leave their
            // slot null.
            if(!TextUtils.isEmpty(themeData.themePreview.get((i + 1)))) {
                previewUrls[i] = themeData.themePreview.get((i + 1));
            }
        }

        // The stored count may be the server count or one above it, which reflects this user's own
        // like. For a server count of 20, a stored 22 gives an offset of 2 and a stored 19 gives
        // -1, so both are reset to 20 and written back.
        likeCount = IconPack.getLikeNum(this,themeData.themeName,themeData.themeLike);
        liked = IconPack.isLiked(this,themeData.themeName);
        int likeOff = likeCount - themeData.themeLike;
        if(likeOff > 1 || likeOff < 0) {
            likeCount = themeData.themeLike;
            IconPack.setLikeNum(this,themeData.themeName,likeCount);
        }

        likeCountText.setText("" + likeCount);
        // The chained assignment copies the stored liked flag into themeData.isLike before the
        // heart icon is chosen.
        boolean isLiked = themeData.isLike = liked;
        if(isLiked) {
            loveIcon.setImageResource(DrawableIds.ic_love_selected);
        } else {
            loveIcon.setImageResource(DrawableIds.ic_love);
        }

        likeLayout.setOnClickListener(new ThemeDownloadFavoriteClickListener(this));
        // At density 3 with a 2340 px screen, a 130 px navigation bar and an 80 px status bar:
        // 2340 − 130 − 80 − 222 − 129 = 1779 px.
        imageWidth = ImageUtils.screenHeight - NetworkUtils.getNavigationBarHeight(getResources()) - BitmapUtils.getStatusBarHeight(this) - FileUtils.dpToPixelsRounded(this, 74f) - FileUtils.dpToPixelsRounded(this, 43f);

        ViewPager viewPager = (ViewPager)findViewById(IdResources.vp);
        // Index 0 must exist. A non-empty URL is loaded as a 100×100 RGB_565 bitmap into
        // ThemeDownloadBitmapCallback.
        String iconPreviewUrl = themeData.themePreview.get(0);
        if(!iconPreviewUrl.isEmpty()) {
            RequestCreator request = Picasso.with(this).load(iconPreviewUrl);
            request.config(Bitmap.Config.RGB_565);
            request.resize(100, 100);
            request.into(new ThemeDownloadBitmapCallback(this));
        }


        // Uses the system display metrics, not the activity's resources, for the screen ratio and
        // width.
        Resources resources = Resources.getSystem();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // 2340/1080 ≈ 2.17 exceeds 1.8 and gets a 10dp page margin; 1920/1080 ≈ 1.78 gets 13dp.
        float h2wRadio = (float)screenHeight/screenWidth;
        // Same bands as imageWidth except the navigation bar, which is not subtracted here.
        int pagerHeight = screenHeight - BitmapUtils.getStatusBarHeight(this) - FileUtils.dpToPixelsRounded(this, 43f) - FileUtils.dpToPixelsRounded(this, 74f);
        PreviewPagerAdapter pagerAdapter = new PreviewPagerAdapter(this,previewBitmaps);
        // Requests are made for all three slots with high priority. Each callback receives its
        // index, the shared adapter and the page size so it can fill its own slot in
        // previewBitmaps.
        for(int i = 0; i < previewUrls.length; i++) {
            previewBitmaps.add(null);
            RequestCreator request = Picasso.with(this).load(previewUrls[i]);
            request.priority(Picasso.Priority.HIGH);
            request.into(new ThemePagerBitmapCallback(this,i,pagerAdapter,pagerHeight,screenWidth,viewPager));
        }
        if(h2wRadio <= 1.8f) {
            viewPager.setPageMargin((int)(13 * getResources().getDisplayMetrics().density));
        } else {
            viewPager.setPageMargin((int)(10 * getResources().getDisplayMetrics().density));
        }
        viewPager.setAdapter(pagerAdapter);
        finishIcon.setOnClickListener(this);
		downloadButton.setOnDownLoadButtonClickListener(this);
        MobclickThemeReceiver.sendEvent(this.getApplicationContext(), "theme_click_theme_to_detail");
        // Only isD3dLauncher and isWin10Theme are read in this class, by onDownloadButtonClick.
        // They are set here before any click can arrive.
        isPieLauncher = "launcher.pie.launcher".equals(getPackageName());
        isMiLauncher = "launcher.mi.launcher.v2".equals(getPackageName());
        isNote10Launcher = "launcher.note10.launcher".equals(getPackageName());
        isD3dLauncher = "launcher.d3d.launcher".equals(getPackageName());
        isWin10Theme = "com.mivorix.computer.pc.launcher.win10.theme".equals(getPackageName());

        // Acts only when the broadcast names this package and the dialog is showing. Nulling the
        // dialog lets back presses through again.
        applyFinishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(TextUtils.equals(intent.getPackage(),getPackageName())) {
                    if(applyDialog != null && applyDialog.isShowing()) {
                        try {
                            applyDialog.dismiss();
                            applyDialog = null;
                        } catch (Exception e){

                        }
                        ImageUtils.makeToast(ThemeDownloadActivity.this,"Theme applied, go back to desktop to use",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        // The action is the package name plus "_THEME_APPLY_FINISH_ACTION"; onDestroy unregisters
        // the receiver.
        registerReceiver(applyFinishReceiver,new IntentFilter(getPackageName() + "_THEME_APPLY_FINISH_ACTION"));

		// Runs only for one package. The flag defaults to true, so the first visit enters the
		// block.
		if(getPackageName().equals("com.mivorix.computer.pc.launcher.win10.theme")) {
			RateUtils.reportRateClicks(this);
			boolean isShowRate = AsyncPreferences.getInstance(this)
				.getBoolean("launcher_extra_pre_name", "show_prime_rate_flag", true);
			if(isShowRate) {
				try {
					File cacheFile = new File(RateUtils.ratePrimeDir);
					if(cacheFile.exists()) {
						// marker file exists: never show the rate dialog again
						AsyncPreferences.getInstance(this)
							.putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
						return;
					}
				} catch (Exception ex) {
				}
				
				// RateUtils.clickCount is static, so it is reloaded from preferences only while
				// still 0 in this process.
				if(RateUtils.clickCount == 0) {
					RateUtils.clickCount = AsyncPreferences.getInstance(this)
						.getInt("launcher_extra_pre_name", "show_prime_rate_click", 0);
				}
				
				// Fetches the named SharedPreferences from AsyncPreferences' cache map, creating
				// and caching one if it is absent.
				AsyncPreferences preferencesStore = AsyncPreferences.getInstance(this);
				SharedPreferences sharedPreferences = preferencesStore.sharedPrefsByName.get("launcher_extra_pre_name");
				if(sharedPreferences == null) {
					sharedPreferences = preferencesStore.context.getSharedPreferences("launcher_extra_pre_name", Context.MODE_PRIVATE);
					preferencesStore.sharedPrefsByName.put("launcher_extra_pre_name", sharedPreferences);
				}
				sharedPreferences.getLong("show_prime_rate_last", -1);
				long curTime = System.currentTimeMillis();
				boolean showRate = false;
				// the rate dialog shows on every fifth visit
				if(RateUtils.clickCount % 5 == 0) {
					// Trace: count 0 shows the dialog with showRate true and becomes 1; counts 1
					// to 4 only increment; count 5 shows the dialog with showRate false and
					// becomes 6; counts 10, 15 and onward repeat that.
					if(RateUtils.clickCount == 0) {
						showRate = true;
					}
					
					RateUtils.clickCount++;
					AsyncPreferences.getInstance(this)
						.putLong("launcher_extra_pre_name", "show_prime_rate_last", curTime);
					RateDialog rateDialog = new RateDialog(this,LayoutIds.close_ad_rate_dialog);
					rateDialog.show();
					// The rate and later listeners are attached after show(), each told whether
					// this was the first showing.
					rateDialog.rateListener = new RateClickListener(this,showRate);
					rateDialog.laterListener = new LaterClickListener(showRate,this);
				} else {
					RateUtils.clickCount++;
				}
				
				// The updated count is saved after every counted visit, whether or not the dialog
				// showed.
				AsyncPreferences.getInstance(this)
					.putInt("launcher_extra_pre_name", "show_prime_rate_click", RateUtils.clickCount);
			}
		}
	}
    /**
     * Runs on the thread pool, so decoding and setting the wallpaper do not wait behind other
     * AsyncTasks.
     */
    public void applyWallpaper(String imgUrl) {
        new WallpaperApplyTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{imgUrl});
    }
	
	@Override
	public void onClick(View view) {
		if (view.getId() == IdResources.finish_icon) {
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		// unregisterReceiver throws if the receiver was never registered, for example when
		// onCreate stopped early; that exception is swallowed.
		try {
			unregisterReceiver(applyFinishReceiver);
		} catch (Exception ex) {
			
		}
		ImageUtils.fixInputMethodLeak(this);
	}
	
	@Override public void onPause() {
		super.onPause();
	}
	
	@Override public void onResume() {
		super.onResume();
		// Reports rate clicks again each time the screen resumes, in addition to the report from
		// onCreate.
		if(getPackageName().equals("com.mivorix.computer.pc.launcher.win10.theme")) {
			RateUtils.reportRateClicks(this);
		}
	}

	/**
	 * Repeats the network check because the click path is not its only possible caller.
	 */
	public final void downloadTheme() {
		if(!FileUtils.isNetworkConnected(getApplicationContext())) {
			ImageUtils.makeToastFromResource(this, StringIds.network_error, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// State 0 means idle. onPreExecute moves the button to 1 and onPostExecute moves it to 2
		// (or back to 0 after a failed download), so a second tap while downloading or after
		// finishing starts nothing.
		if(downloadButton.getState() == 0) {
			// The zip URL and target folder come from themeData; the activity is passed as the
			// task's context.
			DownloadTask downloadTask = new DownloadTask(themeData.imgZipUrl, themeData.imgFilePath, this);
			downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			MobclickThemeReceiver.sendEvent(this.getApplicationContext(), "theme_click_download");
		}
	}

	/**
	 * Static, and holds the activity only weakly, so a running task does not keep a closed screen
	 * alive.
	 */
	public static class WallpaperApplyTask extends AsyncTask {

		public WeakReference<ThemeDownloadActivity> activityRef;


		public WallpaperApplyTask(ThemeDownloadActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public Void doInBackground(Object[] params) {
			ThemeDownloadActivity activity = activityRef.get();
			// Skips all work if the activity is gone or finishing.
			if (activity != null && !activity.isFinishing()) {
				String wallpaperFullPath = ((String[]) params)[0];
				// An unreadable or missing file decodes to null and leaves the wallpaper
				// unchanged.
				Bitmap bitmap = ImageUtils.decodeFileSafe(wallpaperFullPath);
				if (bitmap != null) {
					activity.getResources();
					PointF screenSize = WallpaperUtils.getScreenSize((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE));
					Bitmap scaledBitmap = WallpaperUtils.scaleToScreen(bitmap, screenSize);
					// The system wallpaper is always set; the lock screen wallpaper is set as well
					// from API 24, before the cache is cleared.
					WallpaperUtils.setWallpaper(activity,scaledBitmap,screenSize,WallpaperManager.FLAG_SYSTEM);
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						WallpaperUtils.setWallpaper(activity,scaledBitmap,screenSize,WallpaperManager.FLAG_LOCK);
					}
					WallpaperUtils.clearWallpaperCache(activity);
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(Object o) {
			// Adds nothing beyond super, and only when the activity is still present.
			ThemeDownloadActivity activity = activityRef.get();
			if (activity != null && !activity.isFinishing()) {
				super.onPostExecute(o);
			}
		}
	}

	/**
	 * An inner class, so it updates the enclosing activity's downloadButton directly.
	 */
	public class DownloadTask extends AsyncTask<Void,Integer,Long> {
		public URL mUrl;
		public File mOutFile;
		public Context context;
		/**
		 * Taken from URLConnection.getContentLength(), which is -1 when the server sends no
		 * length.
		 */
		public int contentLength;
		public ProgressFileOutputStream out;
		/**
		 * Running total of bytes written, updated by ProgressFileOutputStream and used for the
		 * percentage.
		 */
		public int bytesWritten = 0;

		public DownloadTask(String url, String out, Context context) {
			if(context != null) {
				this.context = context;
			}

			// If ThemeStorage.themeDirPath is missing, only the output folder is created; mkdir
			// makes no parent folders.
			if(!new File(ThemeStorage.themeDirPath).exists()) {
				new File(out).mkdir();
			}

			try {
				mUrl = new URL(url);
				// The output name is the last URL path element, so .../themes/ocean.zip becomes
				// out/ocean.zip. A malformed URL leaves mUrl null, and doInBackground then catches
				// the exception and returns -1.
				String tempName = new File(mUrl.getFile()).getName();
				mOutFile = new File(out, tempName);
				String log = "out=" + out + ", name=" + tempName + ",mUrl.getFile()=" + mUrl.getFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPreExecute() {
			if(downloadButton != null) {
				downloadButton.setState(1);
			}
		}

		@Override
		public Long doInBackground(Void[] params) {
			long bytesCopied = 0;
			try {
				URLConnection conn = mUrl.openConnection();
				if (conn != null && mOutFile != null) {
					contentLength = conn.getContentLength();
					// available() on a fresh FileInputStream reports the file's size. A size equal
					// to the server length returns 0, which onPostExecute treats as success. An
					// unknown length (-1) never matches, so the file is fetched again.
					if (mOutFile.exists()) {
						long fileLength = 0;
						File file = mOutFile;
						if (file != null && file.exists()) {
							FileInputStream tempFileStream = new FileInputStream(file);
							fileLength = tempFileStream.available();
							tempFileStream.close();
						}

						// already fully downloaded
						if (fileLength == contentLength) {
							String temp = "file " + mOutFile.getName() + " already exits!!";
							return 0L;
						}
					}

					// This two-value progress call is skipped by onProgressUpdate, which handles
					// only single values.
					out = new ProgressFileOutputStream(mOutFile);
					publishProgress(0, contentLength / 1024);
					InputStream in = conn.getInputStream();
					bytesCopied = copyStream(in, (OutputStream) out);
					// A byte count that differs from a known length marks the download as failed
					// (-1); an unknown length accepts any count.
					if (bytesCopied != contentLength && contentLength != -1) {
						Log.e("DownLoaderTaskUtil", "Download incomplete bytesCopied=" + bytesCopied + ", length" + contentLength);
						bytesCopied = -1;
					}
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				bytesCopied = -1;
				if (out != null) {
					try {
						out.close();
					} catch (IOException ignored) {
					}
				}
			}
			return bytesCopied;
		}

		@Override
		public void onProgressUpdate(Integer[] values) {
			if(downloadButton != null) {
				// Example: 512000 of 2048000 bytes gives 512000 × 100 / 2048000 = 25. The 100L
				// keeps the product in long range.
				if(values.length == 1 && contentLength != 0) {
					downloadButton.setDownLoadProgress((int) (values[0] * 100L / contentLength));
				}
			}
		}

		@Override
		public void onPostExecute(Long bytesCopied) {
			// A negative result means failure; the button returns to state 0 so a new tap can
			// retry.
			if(bytesCopied < 0) {
				downloadButton.setState(0);
				ImageUtils.makeToastFromResource(ThemeDownloadActivity.this, StringIds.network_error, Toast.LENGTH_SHORT).show();
				return;
			}
			downloadButton.setState(2);

			if(!isCancelled()) {
				String temp = mOutFile.getName();
				// Takes the name up to the first dot, so "ocean.v2.zip" gives "ocean" and the
				// folder themeDirPath + "ocean/".
				String name = temp.split("\\.")[0];
				String outPath =null;
				if(name != null){
					outPath = ThemeStorage.themeDirPath + name +"/";
				}
				// Receives the downloaded zip path, the theme folder and the activity context.
				new WallpaperSetTask(mOutFile.getPath(), outPath,context).execute();
			}
		}

		/**
		 * Returns the bytes copied, in an int. A read or write exception is only printed, so the
		 * partial count comes back and then fails the length check. The finally block also closes
		 * both passed-in streams through their buffered wrappers.
		 */
		public final int copyStream(InputStream is, OutputStream os) {
			final int buffer_size = 8 * 1024;
			byte[] bytes = new byte[buffer_size];
			BufferedInputStream in = new BufferedInputStream(is, buffer_size);
			BufferedOutputStream out = new BufferedOutputStream(os, buffer_size);
			int count = 0, n = 0;
			try {
				// The count grows only after each chunk is written, so a failed write does not add
				// that chunk.
				for (; (n = in.read(bytes, 0, buffer_size)) != -1; count += n) {
					out.write(bytes, 0, n);
				}
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					out.close();
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return count;
		}

		// reports the running byte count to the download button
		public final class ProgressFileOutputStream extends FileOutputStream {
			@Override
			public void write(byte[] buffer, int offset, int count) throws IOException {
				super.write(buffer, offset, count);
				// BufferedOutputStream calls this for each flushed chunk of up to 8 KB. The total
				// is never reset, so each single-value progress update carries the cumulative byte
				// count.
				bytesWritten += count;
				DownloadTask.this.publishProgress(bytesWritten);
			}

			public ProgressFileOutputStream(File file) throws FileNotFoundException {
				super(file);
			}
		}
	}
}
