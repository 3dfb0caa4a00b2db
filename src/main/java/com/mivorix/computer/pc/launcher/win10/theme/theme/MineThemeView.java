/*
 * Shows the themes present on the device in a grid and applies the one the user picks. loadThemes
 * rebuilds themes and themeIndex (package name to list position). The list holds two built-in
 * entries at positions 0 and 1, then downloaded themes read from the stored theme config, newest
 * folder first. onShow binds the list to a MineThemeAdapter. applyTheme moves the isApply flag to
 * the picked entry, broadcasts an apply intent inside this app's package and may set a wallpaper,
 * ending in onThemeApplied. currentPkg, set through setApply, is what these compare against.
 * onCreate must run before onShow or applyTheme, since it creates the grid reference, index map,
 * handler and receiver.
 */
package com.mivorix.computer.pc.launcher.win10.theme.theme;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.base.text.util.StringBuilders;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.app.launcher.core.theme.ThemeHandler;
import com.talsano.theme.IconPack;
import com.talvilio.store.theme.support.ThemeAdapter;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.util.WallpaperUtils;
import com.talvilio.store.theme.support.util.NetworkUtils;
import com.talvilio.store.theme.support.util.ThemeStorage;
import com.image.util.ImageUtils;
import com.talvilio.store.theme.MobclickThemeReceiver;
import com.talvilio.store.theme.TabView;
import com.talvilio.store.theme.config.ThemeConfigService;
import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户已下载的主题列表，在这里可以进行主题的设置。
 *
 */
public class MineThemeView extends TabView {

	/** 上下文. */
	public Context context;

	/**
	 * 原生和我的主题grid
	 */
	public GridView themeGrid;


	/** grid的适配器 */
	public MineThemeAdapter adapter;

	/** 主题index map . */
	public HashMap<String, Integer> themeIndex;

	/** 广播,用以接收主题卸载和应用通知 */
	public BroadcastReceiver receiver;

	/**
	 * Shown by applyTheme and dismissed by onThemeApplied; while it is null, onThemeApplied shows
	 * no toast.
	 */
	public ProgressDialog progressDialog;

	/**
	 * Package of the applied theme. setApply replaces null with this app's package name, and
	 * isCurrentTheme and applyTheme compare entries against it.
	 */
	public String currentPkg; // 主题设置的主题包名

	/** flag to indicate that needs reload Mine sThemes. */
	public boolean                needsReload = true;
	/**
	 * Set while the delayed apply waits after setting a theme wallpaper. While it is true,
	 * hasThemeWallpaper no longer sets one, which lets the retry finish.
	 */
	public boolean                wallpaperPending = false;
	/**
	 * Filled in place by loadThemes and handed to the adapter; an index here matches the values in
	 * themeIndex.
	 */
	public List<ThemeData>        themes;
	/**
	 * Created in onCreate; runs the delayed apply and its retries.
	 */
	public Handler                handler;

	/**
	 * New-style entries switch at once and also broadcast the theme's file name; other entries are
	 * applied on the handler after 100 ms. Both paths end in onThemeApplied, which dismisses the
	 * progress dialog shown here.
	 */
	public void applyTheme(final int position) {
		// Guards the upper bound: with 3 themes, position 3 gives 2 < 3 and returns before any
		// dialog appears.
		if (themes.size() - 1 < position) {
			return;
		}

		final ThemeData theme = themes.get(position);

		// Picking the theme that is already applied does nothing, so no dialog is left open.
		if (theme.isApply) {
			return;
		}

		MobclickThemeReceiver.sendEvent(getContext(),
			"theme_mine_click_apply_theme");

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(2131689538));
		progressDialog.show();

		/**
		 * 新式设置方案
		 */
		if (theme.isNewStyleTheme) {
			// A currentPkg missing from themeIndex (null, or a theme no longer listed) falls back
			// to index 1, the second built-in entry, whose flag is then cleared.
			int index = themeIndex.get(currentPkg) == null ? 1 : themeIndex.get(currentPkg);
			themes.get(index).isApply = false;

			currentPkg = theme.themePackageName;
			theme.isApply = true;

			String themeFileName = theme.themeName;

			// The action is prefixed with this app's package, and setPackage limits delivery to
			// this app, including the receiver registered below.
			Intent msg = new Intent(context.getPackageName() + ".ACTION_APPLY_THEME");
			msg.putExtra("EXTRA_THEME_FILE_NAME", themeFileName);
			msg.putExtra("EXTRA_THEME_PKG", theme.themePackageName);
			msg.putExtra("EXTRA_THEME_NAME", theme.themeName);
			msg.setPackage(context.getPackageName());
			context.sendBroadcast(msg);
			String themeFileName11 = theme.themeName;

			// A downloaded theme's wallpaper sits at themeDirPath + themeName + /wallpaper.jpg.
			// When it is present, onThemeApplied waits until the background task has set it.
			String wallpaperPathName = ThemeStorage.themeDirPath + themeFileName11
				+ "/wallpaper.jpg";

			if (ThemeStorage.fileExists(wallpaperPathName)) {
				applyWallpaper(wallpaperPathName);
			} else {
				onThemeApplied();
			}

			return;
		}

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ThemeData theme = themes.get(position);

				// 判断是否含有主题壁纸，有则稍后重试.
				if (hasThemeWallpaper(theme.themePackageName)) {
					// hasThemeWallpaper returned true after setting the package's wallpaper. The
					// retry 500 ms later sees wallpaperPending and gets false, so it proceeds. For
					// example, the run at 100 ms sets the wallpaper and the run at 600 ms switches
					// the theme.
					wallpaperPending = true;
					handler.postDelayed(this, 1000 / 2);
					return;
				}

				wallpaperPending = false;

				try {
					// With no current package, only an analytics event is sent; the flags are left
					// alone, but onThemeApplied still runs.
					if (currentPkg == null) {
						MobclickThemeReceiver.sendEvent(context, "ThemeStore",
							"applyTheme_mApplyThemePkg_is_null");
					}
					if (currentPkg != null) {
						// send message to launcher.
						if (!currentPkg.equals(theme.themePackageName)) {
							// No apply broadcast is sent when the picked package is already
							// current, though the flags below are still moved.
							Intent msg = new Intent(context.getPackageName()
								+ ".ACTION_APPLY_THEME");
							msg.putExtra("EXTRA_THEME_PKG", theme.themePackageName);
							msg.putExtra("EXTRA_THEME_NAME", theme.themeName);
							msg.setPackage(context.getPackageName());
							context.sendBroadcast(msg);
						}

						int index = themeIndex.get(currentPkg) == null ? 1 : themeIndex.get(currentPkg);

						themes.get(index).isApply = false;
						currentPkg = theme.themePackageName;
						theme.isApply = true;

					}
				} catch (Exception ex) {
					// Any failure is reported as an event and swallowed, so onThemeApplied below
					// still dismisses the dialog.
					MobclickThemeReceiver.sendEvent(context, "ThemeStore",
						"applyTheme_run_ex");
				}

				onThemeApplied();
			}
		}, 100);

	}

	/**
	 * Both apply paths end here: the dialog is dismissed with a toast, then the grid is redrawn so
	 * the moved isApply flags show.
	 */
	public final void onThemeApplied() {
		if (null != progressDialog) {
			progressDialog.dismiss();
			Toast.makeText(context, "Theme applied, go back to desktop to use",
				Toast.LENGTH_SHORT).show();
		}
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onShow() {
		// needsReload starts true, so the first show loads and binds the list; later shows skip
		// this until the flag is set again.
		if (needsReload) {
			loadThemes();

			if (adapter != null) {
				// The old adapter's themes are cleared before a new adapter is built over the
				// reloaded list.
				adapter.clearThemes();
			}

			adapter = new MineThemeAdapter(context, themes);

			themeGrid.setAdapter(adapter);
			needsReload = false;
		}
	}

	@Override
	public void onRefresh() {
		// loadThemes refills the list object already given to the adapter, so no new adapter is
		// built here.
		loadThemes();

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/*
		 * 主题GridView
		 */
		themeGrid = (GridView) this.findViewById(R.id.em_grid_view);

		themeIndex = new HashMap<String, Integer>();

		// The handler runs applyTheme's delayed work; it and themeIndex must exist before the
		// first onShow or applyTheme.
		handler = new ThemeHandler(this);

		registerReceiver();
	}

	public MineThemeView(Context context) {
		super(context);
		this.context = context;

		// The layout is attached to this view itself, and onCreate relies on that when it looks up
		// the grid.
		inflateLayout();
	}

	public MineThemeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		inflateLayout();
	}

	public MineThemeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		inflateLayout();
	}


	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void release() {
		// needsReload is set false, so a later onShow does not reload.
		needsReload = false;
		adapter.clearThemes();
		themes.clear();
		themeIndex.clear();
		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// the catch absorbs.
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * apply wallpaper to desktop.
	 *
	 * @param path
	 */
	public void applyWallpaper(final String path) {
		// The wallpaper is decoded, scaled and set on the thread pool. onPostExecute runs on the
		// main thread and calls onThemeApplied even when decoding returned null and nothing was
		// set.
		new AsyncTask() {

			@Override
			public Object doInBackground(Object[] params) {
				String path = ((String[]) params)[0];
				Bitmap wallpaper = ImageUtils.decodeFileSafe(path);
				if (wallpaper != null) {
					Resources res = context.getResources();
					// The bitmap is scaled to the screen size from the window manager before being
					// set as the system wallpaper, and the wallpaper cache is cleared afterwards.
					PointF screenSize = WallpaperUtils
						.getScreenSize((WindowManager) context
							.getSystemService(Context.WINDOW_SERVICE));
					Bitmap wallpaperBitmap = WallpaperUtils.scaleToScreen(wallpaper,
						screenSize);
					WallpaperUtils.setWallpaper(context, wallpaperBitmap, screenSize, WallpaperManager.FLAG_SYSTEM);
					WallpaperUtils.clearWallpaperCache(context);
				}

				return null;
			}

			@Override
			public void onPostExecute(Object o) {
				onThemeApplied();
				super.onPostExecute(o);
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{path});
	}

	/**
	 * 若主题包含壁纸资源则设置该壁纸
	 *
	 */
	public boolean hasThemeWallpaper(String pkg) {
		try {
			// Resources are read from the theme's own package; a package that is not installed
			// throws and ends in the catch, returning false.
			Context pkgContext = context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
			Resources res = pkgContext.getResources();

			// 获得当前主题 壁纸的字符串 Id 索引.
			int wallpaperStrId = res.getIdentifier("theme_wallpaper",
				"string", pkg);

			// getIdentifier returns 0 for an absent name, so both lookups must give a positive id.
			// The value of the theme_wallpaper string is itself the drawable's name.
			if (wallpaperStrId > 0) {
				// 获得当前主题 壁纸的 BitmapId 索引.
				String wallpaperResName = res.getString(wallpaperStrId);

				int wallpaperBitmapId = res.getIdentifier(wallpaperResName,
					"drawable", pkg);

				// While wallpaperPending is set, the wallpaper is not set again and false is
				// returned, which ends applyTheme's retry.
				if (wallpaperBitmapId > 0 && !wallpaperPending) {
					NetworkUtils.setWallpaperFromResource(context, res,
						wallpaperBitmapId);

					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Inflate layout
	 */

	public final void inflateLayout() {
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflate the layout
		inflater.inflate(2131493001, this, true);
	}

	/**
	 * 加载MineThemeView的主题列表
	 * <p/>
	 */

	public final void loadThemes() {

		// The existing list is cleared rather than replaced, so an adapter already holding it sees
		// the new contents.
		if (themes != null) {
			themes.clear();
		} else {
			themes = new ArrayList<ThemeData>();
		}

		if (themeIndex == null) {
			themeIndex = new HashMap<String, Integer>();
		} else {
			themeIndex.clear();
		}

		String configStr = null;
		JSONObject config = null;
		JSONObject thirdPartyConfig = null;
		// A failed read leaves configStr null, and a parse error leaves config null; either way,
		// only the two built-in entries are listed.
		try {
			configStr = ThemeConfigService.readThemeConfig();
		} catch (Exception ignored) {
		}

		if (configStr != null) {
			try {
				config = new JSONObject(configStr);
				// third_party_themes maps package names to like counts, and optInt gives 0 for a
				// missing package.
				thirdPartyConfig = config.optJSONObject("third_party_themes");
			} catch (JSONException jsone) {
				jsone.printStackTrace();
			}
		}

		// new style theme
		ThemeData theme = new ThemeData();
		// Built-in entry at position 0; MineThemeAdapter takes its preview from this app's
		// drawables.
		theme.themeName = context.getString(2131689914);
		theme.themePackageName = "theme_winner";
		theme.isApply = isCurrentTheme(theme.themePackageName);

		theme.isNewStyleTheme = true;
		theme.position = themes.size();
		themeIndex.put(theme.themePackageName, themes.size());
		if (thirdPartyConfig != null)
			theme.thirdPartyThemeLikeNum = thirdPartyConfig
				.optInt(theme.themePackageName);
		themes.add(theme);

		theme = new ThemeData();
		theme.themeName = context.getString(2131689757);
		// The second built-in entry always lands at position 1, the index that applyTheme and the
		// uninstall receiver fall back to.
		theme.themePackageName = "com.oro.launcher.Native";
		theme.isApply = isCurrentTheme(theme.themePackageName);

		theme.isNewStyleTheme = true;
		theme.position = themes.size();
		themeIndex.put(theme.themePackageName, themes.size());
		if (thirdPartyConfig != null)
			theme.thirdPartyThemeLikeNum = thirdPartyConfig
				.optInt(theme.themePackageName);
		themes.add(theme);

		if (config != null) {
			// sort download themes reversely which in total-list
			List<ThemeData> downloadedThemes = new ArrayList<ThemeData>();
			try {
				JSONArray themesJsonArray = config.optJSONArray("themes");
				// A missing themes array makes length() throw. The catch below then leaves only
				// the built-ins, as it does for any exception before the final loop.
				for (int i = 0; i < themesJsonArray.length(); i++) {
					JSONObject themeJsonObject = themesJsonArray.optJSONObject(i);
					theme = new ThemeData();
					theme.themeName = themeJsonObject.optString("theme_name");
					theme.imgFilePath = ThemeStorage.themeDirPath;

					theme.themeId = themeJsonObject.optInt("theme_id");
					theme.themeLike = themeJsonObject.optInt("theme_like");

					theme.themePreview.clear();
					JSONArray themePreviewArray = themeJsonObject
						.optJSONArray("theme_preview");

					for (int j = 0; themePreviewArray != null && j < themePreviewArray.length(); j++) {
						// Preview URLs are encoded. The first one, if any, becomes imgUrl, and the
						// first category likewise becomes categoryName.
						String preview = IconPack.encodeUrl(themePreviewArray
							.optString(j));
						theme.themePreview.add(preview);
					}

					if (theme.themePreview != null && !theme.themePreview.isEmpty()) {
						theme.imgUrl = theme.themePreview.get(0);
					}

					theme.categoryNames.clear();
					JSONArray categoryNamesArray = themeJsonObject
						.optJSONArray("category_name");

					for (int j = 0; categoryNamesArray != null && j < categoryNamesArray.length(); j++) {
						theme.categoryNames.add(categoryNamesArray
							.optString(j));
					}

					if (theme.categoryNames != null && !theme.categoryNames.isEmpty()) {
						theme.categoryName = theme.categoryNames.get(0);
					}

					theme.imgZipUrl = IconPack.encodeUrl(themeJsonObject
						.optString("zip_url"));
					theme.isNewStyleTheme = true;

					// Downloaded themes get a package name made of a 19-character prefix plus the
					// theme name; substring(19) strips that prefix again to get the folder name.
					theme.themePackageName = "com.welrovan.theme."
						+ theme.themeName;
					theme.isApply = isCurrentTheme(theme.themePackageName);

					String realThemeName = theme.themePackageName.substring(19);
					File f = new File(theme.imgFilePath + realThemeName);
					// Only themes whose folder exists under themeDirPath are listed, each stamped
					// with its folder's last-modified time for sorting.
					if (f.exists()) {
						theme.themeFileLastModified = f.lastModified();
						downloadedThemes.add(theme);
					}
				}

				// Sorts newest first: times 100 and 200 sort as 200, 100. Equal times keep their
				// order because Collections.sort is stable.
				Collections.sort(downloadedThemes, new Comparator() {
					@Override
					public int compare(Object lhs, Object rhs) {
						long lm = ((ThemeData) lhs).themeFileLastModified;
						long rm = ((ThemeData) rhs).themeFileLastModified;

						if (lm > rm) {
							return -1;
						} else if (lm == rm) {
							return 0;
						} else {
							return 1;
						}
					}
				});

				// Sorted themes are appended after the built-ins, and themeIndex records each
				// one's position, starting at 2.
				for (int i = 0; i < downloadedThemes.size(); i++) {
					themeIndex.put(downloadedThemes.get(i).themePackageName,
						themes.size());
					theme = downloadedThemes.get(i);
					themes.add(theme);
				}
				downloadedThemes.clear();

			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
		}

	}

	/*
		 * 通过主题包名判断是不是当前主题
		 */
	public final boolean isCurrentTheme(String name) {
		// TextUtils.equals is null-safe; with currentPkg null, no entry matches because every
		// listed package name is non-null.
		return TextUtils.equals(name, currentPkg);
	}

	/*
	 * 注册广播监听器
	 */
	public void registerReceiver() {
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context receiverContext, Intent intent) {
				String action = intent.getAction();
				if (TextUtils.equals(action, "uninstall_theme")) {
					// position defaults to 0 when the extra is missing, and it indexes themes
					// directly below.
					int position = intent.getIntExtra("uninstall_position", 0);
					String pkg = intent.getStringExtra("uninstall_pkg");
					String name = intent.getStringExtra("uninstall_name");

					// 如果卸载的是当前设置的主题，则恢复为原生主题
					if (TextUtils.equals(currentPkg, pkg)) {
						// Removing the applied theme first switches to the built-in entry at
						// position 1.
						applyTheme(1);
					}
					// An installed theme package is handed to the system uninstaller; otherwise
					// the theme exists only as files.
					if (NetworkUtils.isPackageInstalled(context, pkg)) {
						NetworkUtils.uninstallPackage(context, pkg);
					} else {
						String pn = themes.get(position).themePackageName;
						// Built-in packages keep their files. Only names longer than the
						// 19-character prefix, that is downloaded themes, reach the deletion
						// branch.
						if (TextUtils.equals("com.oro.launcher.Native", pn)
							|| TextUtils.equals("com.oro.launcher.o", pn)
							|| TextUtils.equals("com.oro.launcher.o.round", pn)
							|| TextUtils.equals("com.oro.launcher.o.teardrop", pn)
							|| TextUtils.equals("com.oro.launcher.o.s8", pn)
							|| TextUtils.equals("com.oro.launcher.o.s8_no_unity", pn)
							|| TextUtils.equals("com.oro.launcher.o.ios", pn)
							|| TextUtils.equals("com.oro.launcher.o.square", pn)
							|| TextUtils.equals("com.oro.launcher.color_theme", pn)) {
							// 系统自带主题不删除文件夹
						} else if (pn.length() > 19) {
							// downloaded theme
							File themeDir = new File(StringBuilders.concat(new StringBuilder(),
								themes.get(position).imgFilePath, name));
							// The zip name encodes spaces as %20: a theme named Blue Sky maps to
							// the folder Blue Sky and the archive Blue%20Sky.zip.
							File themeZip = new File(themes.get(position).imgFilePath
								+ name.replace(" ", "%20") + ".zip");
							String baseDir = themes.get(position).imgFilePath;
							// Deletion happens only when the folder exists and both paths resolve
							// inside the theme directory, so a name containing .. cannot reach
							// outside it.
							if (themeDir.exists() && isWithinFolder(baseDir, themeDir)
								&& isWithinFolder(baseDir, themeZip)) {
								ThemeStorage.deleteDir(themeDir.getPath());
								ThemeStorage.deleteFile(themeZip.getPath());
								// After deletion, the list is reloaded and an uninstalled
								// broadcast is sent to other listeners.
								MineThemeView.this.onRefresh();
								Intent i = new Intent();
								i.setAction("action_uninstalled_theme");
								context.sendBroadcast(i);
							}
						}
					}

					MobclickThemeReceiver
						.sendEvent(context, "ThemeStore", "uninstall");
				}
				// An apply intent carrying a serialized ThemeData replaces the adapter item at its
				// position, which is 0 when absent.
				if (TextUtils.equals(action, context.getPackageName() + ".ACTION_APPLY_THEME")) {
					ThemeData themeData = (ThemeData) intent.getSerializableExtra("theme_data");
					int position = intent.getIntExtra("position", 0);
					if (null != adapter) {
						adapter.replaceTheme(position, themeData);
					}
				}
			}
		};

		try {
			// From API 33, the receiver is registered as not exported, so only this app's
			// broadcasts reach it. The same receiver is registered once per filter.
			if (Build.VERSION.SDK_INT >= 33) {
				context.registerReceiver(receiver, new IntentFilter("uninstall_theme"), Context.RECEIVER_NOT_EXPORTED);
				context.registerReceiver(receiver, new IntentFilter(context.getPackageName() + ".ACTION_APPLY_THEME"), Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(receiver, new IntentFilter("uninstall_theme"));
				context.registerReceiver(receiver, new IntentFilter(context.getPackageName() + ".ACTION_APPLY_THEME"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private static boolean isWithinFolder(String folder, File file) {
		try {
			// Canonical paths resolve .. and symbolic links before the comparison.
			String base = new File(folder == null ? "" : folder).getCanonicalPath();
			String target = file.getCanonicalPath();
			// The trailing separator stops a sibling with a longer name from matching:
			// /t/themes2/x does not start with /t/themes/.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside the folder.
			return false;
		}
	}

	@Override
	public void setApply(String target) {
		currentPkg = target;
		// A null target is stored as this app's package name, while the superclass still receives
		// the original target.
		if (currentPkg == null) {
			currentPkg = context.getPackageName();
		}
		super.setApply(target);
	}

	public class MineThemeAdapter extends ThemeAdapter {

		@Override
		public void bindPreview(ImageView convertView, ThemeData item, int position) {

			/** 加载原生和我的主题 */
			if ((position == 0) || (position == 1)) {
				// Positions 0 and 1 hold the built-in entries, whose previews are drawables in
				// this app's own package, found by name.
				String pkg = item.themePackageName;
				Resources res = MineThemeView.this.getResources();
				String prevClassName = null;
				// id stays 0 when the package matches neither built-in entry.
				int id = 0;

				if (pkg.equals("com.oro.launcher.Native")) {
					// 获得当前主题 预览图的 Id 索引.
					prevClassName = MineThemeView.this.context.getPackageName();
					String resName;
					resName = "theme_preview_native";
					id = res.getIdentifier(resName, "drawable", prevClassName);
				} else if (pkg.equals("theme_winner")) {
					// 获得当前主题 预览图的 Id 索引.
					prevClassName = MineThemeView.this.context.getPackageName();
					String resName;
					resName = "theme_preview_winner";
					id = res.getIdentifier(resName, "drawable", prevClassName);
				}

				// load resource directly.
				convertView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Picasso loads the drawable by resource id into the cell and shows the
				// placeholder until it is ready.
				RequestCreator req = Picasso.with(MineThemeView.this.context).load(id);
				req.placeholder(2131231300);
				req.into(convertView, null);
			} else {//其他主题预览交给父类处理
					// Downloaded themes use the superclass's preview loading.
					super.bindPreview(convertView, item, position);
			}
		}

		public MineThemeAdapter(Context context, List<ThemeData> themeList) {
			super(context, themeList);
		}
	}

}
