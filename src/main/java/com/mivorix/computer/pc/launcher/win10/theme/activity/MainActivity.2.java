package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.os.Process;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import com.core.launcher.app.AllAppsHost;
import com.welrovan.desktop.base.IconModel;
import com.c.n.a.blur.BlurWallpaperProvider;
import com.welrovan.database.AppPackageDao;
import com.welrovan.database.DesktopFolderAppDao;
import com.c.n.a.drag.DragController;
import com.welrovan.home.core.icon.IconCache;
import com.welrovan.app.core.model.IconRequest;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.ItemGroup;
import com.welrovan.app.core.model.ShortcutInfo;
import com.c.n.a.storage.AppIntents;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.ObjectHolder;
import com.welrovan.userprofile.AppInfoProvider;
import com.welrovan.home.core.userprofile.UserHandleCompat;
import com.charging.model.MobiOfferService;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.blur.LauncherRootBlurView;
import com.mivorix.computer.pc.launcher.win10.theme.database.AppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.DesktopFolderAppTable;
import com.mivorix.computer.pc.launcher.win10.theme.dragndrop.DragLayer;
import com.mivorix.computer.pc.launcher.win10.theme.folder.Folder;
import com.mivorix.computer.pc.launcher.win10.theme.folder.FolderIcon;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.BaseActivity;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RingView;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class MainActivity extends BaseActivity implements View.OnClickListener,
		RulerView.RulerChangeListener, SurfaceHolder.Callback,
		IconModel.Listener, AllAppsHost {

	// Folder icons created so far, keyed by folder name
	public HashMap<String, FolderIcon> folderIcons = new HashMap<String, FolderIcon>();
	public FolderIcon folderIcon;
	public DesktopFolderAppDao appIconCache;
	public List<DesktopFolderAppTable> desktopFolderApps2;
	public ArrayList<DesktopFolderAppTable> desktopFolderApps = new ArrayList<DesktopFolderAppTable>();

	public DragLayer dragLayer;
	public DragController dragController;

	public View fadeView;

	public BlurWallpaperProvider blurHelper;
	public SharedPreferences.Editor prefsEditor;

	public SharedPreferences prefs;
	public List<AppPackageTable> appPackageList;
	public ArrayList<AppInfo> desktopAppItems = new ArrayList<AppInfo>();
	public AppPackageDao appDatabase;
	
	public RingView ringView;


	public IconCache appLoader;

	public final void loadDesktopItems2() {
		desktopAppItems.clear();
	
		appDatabase.deleteAll();
		appPackageList = appDatabase.getAll();
		
		if (prefs.getBoolean("isUserShortcutPresent", false)) {
			desktopAppItems.add(new AppInfo(getString(R.string.user), false,
					R.drawable.compmgmtlauncher, "computer.user", false));
			prefsEditor.putBoolean("isUserShortcutPresent", true);
			prefsEditor.commit();
		}
		if (prefs.getBoolean("isThisPcShortcutPresent", true)) {
			desktopAppItems.add(new AppInfo(getString(R.string.this_pc), false,
					R.drawable.ic_this_pc, "computer.this.pc", false, 0, 0));
			prefsEditor.putBoolean("isThisPcShortcutPresent", true);
			prefsEditor.commit();
		}
		if (prefs.getBoolean("isRecycleBinShortcutPresent", true)) {
			desktopAppItems.add(new AppInfo(getString(R.string.recycle_bin),
					false, R.drawable.recycle_bin_full,
					"computer.recycle.bin", false, 0, 1));
			prefsEditor.putBoolean("isRecycleBinShortcutPresent", true);
			prefsEditor.commit();
		}
		if (prefs.getBoolean("control_center", true)) {
			desktopAppItems.add(new AppInfo(getString(R.string.settings),
					false, R.drawable.ic_settings_xml, "computer.setting",
					false, 0, 2));
			prefsEditor.putBoolean("control_center", true);
			prefsEditor.commit();
		}
		if (prefs.getBoolean("isNetworkShortcutPresent", false)) {
			desktopAppItems.add(new AppInfo(getString(R.string.network), false,
					R.drawable.ic_network, "computer.network", false));
			prefsEditor.putBoolean("isNetworkShortcutPresent", true);
			prefsEditor.commit();
		}
		if (prefs.getBoolean("desktop_gallery", true)) {
			Intent galleryIntent = null;
			PackageManager pm = getPackageManager();

			// Candidates are tried in this order and the first installed one is used, so put
			// preferred galleries earlier.
			final ComponentName[] names = {
					new ComponentName("com.threestar.gallery", "com.android.gallery.lock.LockScreenActivity"),
					new ComponentName("com.android.gallery", "com.android.camera.GalleryPicker"),
					new ComponentName("com.android.gallery", "com.android.camera.LauncherVideo"),
					new ComponentName("com.android.gallery", "com.android.gallery.ui.MainActivity"),
					new ComponentName("com.android.gallery3d", "com.huawei.gallery.app.GalleryMain"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.AlbumPicker"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.CropImage"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.DialogPicker"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.LicensesActivity"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.MovieActivity"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.SlideshowDream"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.UsbDeviceActivity"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Wallpaper"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.photoeditor.PhotoEditor"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.Gallery"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.GallerySettings"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.MovieActivity"),
					new ComponentName("com.android.sec.gallery3d", "com.android.sec.gallery3d.app.Gallery"),
					new ComponentName("com.cooliris.media", "com.cooliris.media.Gallery"),
					new ComponentName("com.flikie.wallpapers.gallery", "com.flikie.wallpapers.gallery.Gallery"),
					new ComponentName("com.flikie.wallpapers.gallery", "com.flikie.wallpapers.gallery2.Gallery"),
					new ComponentName("com.gallery", "com.gallery.GalleryMain"),
					new ComponentName("com.google.android.gallery3d", "com.android.gallery3d.app.Gallery"),
					new ComponentName("com.google.android.gallery3d", "com.cooliris.media.Gallery"),
					new ComponentName("com.google.gallery3d", "com.google.gallery3d.app.Gallery"),
					new ComponentName("com.htc.album", "com.htc.album.AlbumMain.ActivityMainCarousel"),
					new ComponentName("com.htc.album", "com.htc.album.AlbumMain.AlbumTabSwitchActivity"),
					new ComponentName("com.htc.album", "com.htc.album.TabPluginDevice.ActivityAllVideos"),
					new ComponentName("com.laac.galleryLauncher", "com.laac.galleryLauncher.LauncherActivity"),
					new ComponentName("com.motorola.blurgallery", "com.motorola.cgallery.Dashboard"),
					new ComponentName("com.motorola.gallery", "com.motorola.gallery.TopScreeny"),
					
					new ComponentName("com.sonyericsson.gallery", "com.sonyericsson.gallery.Gallery"),
					new ComponentName("com.tml.media", "com.tml.media.Gallery"),
					new ComponentName("com.tml.media3", "com.tml.media3.Gallery"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.AlbumpPicker"),
					new ComponentName("com.miui.gallery", "com.miui.gallery.activity.HomePageActivity"),
				    new ComponentName("com.meizu.media.gallery", "com.meizu.media.gallery.GalleryActivity")
			};

			int size = names.length;
			boolean galleryFound = false;
			ActivityInfo activityInfo=null;
			
			// Take the first known gallery activity that is installed, also under its canonical package name
			for (int i = 0; i < size && galleryFound == false; i++) {
			    try {
			    	try {

						activityInfo = pm.getActivityInfo(names[i], 0);
						
					galleryFound = true;
					 } catch (PackageManager.NameNotFoundException e1) {

			    // Retries the same class under the package's canonical name, for packages that
			    // were renamed on the device; if that lookup fails too, the outer catch moves on
			    // to the next candidate.
			    final String[] newNames = pm.currentToCanonicalPackageNames(new String[]{names[i].getPackageName()});
			        activityInfo = pm.getActivityInfo(new ComponentName(newNames[0], names[i].getClassName()), 0);
			       
			       galleryFound = true;
					 }

		        
			    } catch (PackageManager.NameNotFoundException e) {

			        continue;
			    }
			}
		
			
		if(galleryFound==true){
			
			galleryIntent = AppIntents.createLauncherIntent(activityInfo.packageName, activityInfo.name);
		}
		
			// Fallback when no listed gallery is installed: whatever activity the system resolves
			// for the gallery category.
			if (!(galleryFound==true)) {
				galleryIntent = new Intent(Intent.ACTION_MAIN);
				galleryIntent.addCategory(Intent.CATEGORY_APP_GALLERY);

				ResolveInfo resolved = pm.resolveActivity(galleryIntent, 0);
				if (resolved != null) {
					galleryIntent = new Intent();
					galleryIntent.setComponent(new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name));
				} else {
					// With no resolvable gallery the flag below is stored as false, so later loads
					// skip gallery detection until the preference is set to true again.
					galleryIntent = null;
				}
			}

			if (galleryIntent != null && galleryIntent.getComponent() != null) {
				String title = galleryIntent.getComponent()
						.getPackageName();
				desktopAppItems.add(new AppInfo(getString(R.string.gallery),
						true, title, galleryIntent.getComponent()
								.getClassName(), false, 0,3));
				prefsEditor.putBoolean("desktop_gallery", true);
				prefsEditor.commit();

				IconCache.saveSubThemeComponent(this,
						galleryIntent.getComponent().toString(),
						"l_theme_gallery");
			} else {
				prefsEditor.putBoolean("desktop_gallery", false);
				prefsEditor.commit();
			}
		}
		if (prefs.getBoolean("desktop_camera", true)) {
			Intent cameraIntent = null;
			cameraIntent = AppIntents.findCameraIntent(getPackageManager());
			if (cameraIntent != null && cameraIntent.getComponent() != null) {
				String title = cameraIntent.getComponent().getPackageName();
				desktopAppItems.add(new AppInfo(getString(R.string.camera),
						true, title,
						cameraIntent.getComponent().getClassName(),
						false, 0,4));
				prefsEditor.putBoolean("desktop_camera", true);
				prefsEditor.commit();
				IconCache.saveSubThemeComponent(this, cameraIntent.getComponent().toString(), 
						"l_theme_camera");
			} else {
				// Storing false here means the camera is not looked up again on later loads.
				prefsEditor.putBoolean("desktop_camera", false);
				prefsEditor.commit();
			}
		}
		if (prefs.getBoolean("desktop_clock", true)) {
			Intent clockIntent=null;
			PackageManager packageManager = getPackageManager();
			 clockIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		    	// Each row is label, package, class; only the package and class are used. Short
		    	// class names such as "AlarmClock" are passed to ComponentName as they stand.
		    	String[][] data = new String[][]{	
	        			{"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},        			
	        			{"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.DeskClockTabActivity"},
	        			{"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
	        			{"Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
	        			{"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock",  "com.motorola.blur.alarmclock.AlarmClock"},
	        			{"Samsung Galaxy Clock", "com.sec.android.app.clockpackage","com.sec.android.app.clockpackage.ClockPackage"},
	        			{"google 2.1 Clock", "com.android.deskclock","com.android.deskclock.DeskClock"},
	        			{"emulator 2.1 Clock", "com.android.alarmclock","com.android.alarmclock.AlarmClock"},
	        			{"alarmclock", "com.android.alarmclock","AlarmClock"},
	        			{"Clock", "com.android.clock","Clock"},
	        			{"desk_AlarmClock", "com.android.deskclock","AlarmClock"},
	        			{"zte", "zte.com.cn.alarmclock","AlarmClock"},
	        			{"com.google.android.deskclock", "com.google.android.deskclock","com.android.deskclock.AlarmClock"},
	        			{"motorola", "com.motorola.blur.alarmclock","AlarmClock"},
	        			{"sonyericsson", "com.sonyericsson.organizer","Organizer_WorldClock"},
	        			{"desk_alarms", "com.android.deskclock","com.android.deskclock.AlarmsMainActivity"},
	        			{"lge_alarm", "com.lge.alarm","com.lge.alarm.Super_Clock"},
	        			{"lge_clock", "com.lge.clock","com.lge.clock.Clock"},
	        			{"desk_clock", "com.android.deskclock","com.android.deskclock.DeskClockMainActivity"},
	        			{"Vivo", "com.android.BBKClock","com.android.BBKClock.Timer"},
	        			{"yulong_xtime", "com.yulong.android.xtime","yulong.xtime.ui.main.XTimeActivity"},};
	        	boolean isFound = false;
	        	// The last exported match in the list wins
	        	for(int i=0;i<data.length;i++)
				{
	        	String packageName = data[i][1];
	        	String className = data[i][2];

	        	boolean exists = false;
	        	try {
	        	  ComponentName cn = new ComponentName(packageName, className);
	        	  ActivityInfo activityInfo = packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
	        		// Activities that are installed but not exported are ignored, since another
	        		// app could not start them.
	        		if (activityInfo != null && activityInfo.exported) {            			            			
	        			exists = true;
	        			clockIntent.setComponent(cn);
	        		}
	        	} catch (PackageManager.NameNotFoundException e) {
	        	  exists = false;
	        	}

	        	if(exists)
				{        		
	        		isFound = true;
				}
				}
	        	
	        	// The intent was built with a null component, so without this reset a failed
	        	// search would still leave a non-null intent.
	        	if(isFound==false)
	        	{ 
	        		clockIntent = null;
	        	}
			if (clockIntent != null && clockIntent.getComponent() != null) {
				String title = clockIntent.getComponent().getPackageName();
				desktopAppItems.add(new AppInfo(getString(R.string.clock),
						true, title, clockIntent.getComponent()
								.getClassName(), false, 0,5));
				prefsEditor.putBoolean("desktop_clock", true);
				prefsEditor.commit();
				IconCache.saveSubThemeComponent(this,
						clockIntent.getComponent().toString(),
						"l_theme_clock");
			} else {
				prefsEditor.putBoolean("desktop_clock", false);
				prefsEditor.commit();
			}
		}

		if (prefs.getBoolean("desktop_calender", true)) {
			Intent calIntent = AppIntents.findCalendarIntent(getPackageManager());
			if (calIntent.getComponent() != null) {
				String title = calIntent.getComponent().getPackageName();
				desktopAppItems.add(new AppInfo(getString(R.string.calendar),
						true, title, calIntent.getComponent().getClassName(),
						false, 0,6));
				prefsEditor.putBoolean("desktop_calender", true);
				prefsEditor.commit();
				
				IconCache.saveSubThemeComponent(this,
						calIntent.getComponent().toString(),
						"l_theme_calendar");
			} else {
				prefsEditor.putBoolean("desktop_calender", false);
				prefsEditor.commit();
			}
		}
		
        // Called after the gallery, camera, clock and calendar components of this pass have been
        // saved.
        appLoader.loadSubThemeComponents(this);
		
		// System folder, filled with the launchable system apps
		if (prefs.getBoolean("system_folder", true)) {
			// The folder itself is listed on the desktop; its contents are added through
			// addAppToFolder below.
			desktopAppItems.add(new AppInfo(getString(R.string.app_system_folder), false,R.drawable.system_folder_icon
					,"",false, 1,0));			
			prefsEditor.putBoolean("system_folder", true);
			prefsEditor.commit();
			
			PackageManager packageManager = getPackageManager();
			if (packageManager != null) {

				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				List<ResolveInfo> activities = packageManager
						.queryIntentActivities(i, 0);

				for (ResolveInfo info : activities) {
					// Skip resolve results with no activity, application or package, since the
					// system flag and names below read them.
					if (info.activityInfo == null
							|| info.activityInfo.applicationInfo == null
							|| info.activityInfo.packageName == null) {

						continue;
					}

					boolean isSystem = (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

					if (isSystem) { // only system apps
						String title = info.activityInfo.packageName;
						String className = info.activityInfo.name;
			
						String label = new StringBuilder().append(
								info.activityInfo.loadLabel(packageManager)).toString();
						// Apps without a visible label are left out of the folder.
						if (TextUtils.isEmpty(label))
						{
							continue;
						}
						
						AppInfo item = new AppInfo(label, true, title,className, false);
						// Stop once the folder takes no more apps
						if (!addAppToFolder(getResources().getString(R.string.app_system_folder) , item))
						{
							break;
						}

					}
				}

			}
		}

		// Stored entries follow the built-in ones: rows with isApp are apps, the rest are folders.
		for (int j = 0; j < appPackageList.size(); j++) {
			AppPackageTable info = appPackageList.get(j);
			if (info.isApp)
			{
			    desktopAppItems.add(new AppInfo(info.name, true, info.pkg,
						info.infoName, info.isHidden, info.noti_count));
			}
			else {
			    // A stored folder named like the system folder gets the system folder icon; every
			    // other folder gets folder_tr.
			    desktopAppItems.add(new AppInfo(info.name, false,TextUtils.equals(info.name, getString(R.string.app_system_folder))?R.drawable.system_folder_icon:R.drawable.folder_tr, info.pkg,
						info.isHidden));
			}
		}
		
		// Common apps: package names ranked per country in the zipped "rank_100" asset
		
		ArrayList<String> offerPkgs = new ArrayList<String>();

		AssetManager am = getAssets();
		if (am != null) {

			StringBuffer sBuilder = new StringBuffer();
			InputStream inputStream = null;
			try {
				inputStream = am.open("rank_100");
			} catch (IOException e) {

				e.printStackTrace();
			}
			// The asset is a ZIP; every file in it is read as GBK text and all lines are joined
			// with no separator into one JSON document.
			if (inputStream != null) {
				try {
					ZipInputStream zin = new ZipInputStream(inputStream);

					ZipEntry ze = null;
					while ((ze = zin.getNextEntry()) != null) {
						if (ze.isDirectory()) {
							continue;
						}

						BufferedReader br = new BufferedReader(
								new InputStreamReader(zin, "GBK"));

						String line = null;

						while (null != (line = br.readLine())) {

							sBuilder.append(line);
						}
					}
					String str = new String(sBuilder);
					
					// The top-level keys are upper-case country codes; each maps to an object
					// whose keys are the package names for that country.
					String countryCode = MobiOfferService
							.getCountryCode(this)
							.toUpperCase();
					if (!TextUtils.isEmpty(str)) {

						JSONObject jobj = new JSONObject(str);

						JSONObject jsonObject = jobj
								.optJSONObject(countryCode);
						// Android's JSONObject keeps keys in file order, so packages are tried in
						// their ranked order.
						Iterator it = jsonObject.keys();
						while (it.hasNext()) {
							offerPkgs.add(it.next().toString());
						}

					}
				} catch (Exception e) {

				}

			}
		}
		
		for (String topAppPkgName : offerPkgs) {
			// Caps the whole desktop list, built-in entries included, at 14. For example, 9
			// built-in entries and 3 stored ones leave room for 2 ranked apps.
			if (desktopAppItems.size() >= 14)
				break;
			try {

				List<com.welrovan.userprofile.AppInfo> shortcutInfos = AppInfoProvider
						.getInstance(this)
						.getActivityList(topAppPkgName, Process.myUserHandle());

				// Packages with no launchable activity for this user are skipped and do not count
				// toward the cap; only the first activity of a package is added.
				if (shortcutInfos != null && shortcutInfos.size() > 0) {

					IconRequest shortcutinfo = new IconRequest(this, shortcutInfos.get(0),
							UserHandleCompat.myUserHandle(), appLoader);
					appLoader.applyIconTo(shortcutinfo,
							shortcutInfos.get(0));
					desktopAppItems.add(new AppInfo(shortcutinfo.title + "",
							true, shortcutinfo.componentName.getPackageName(),
							shortcutinfo.componentName.getClassName(), false, 0));
					
				}
			} catch (Exception e) {

			}

		}
		
	}
	
	
	/**
	 * Returns the cached icon for folderName, or builds it from the stored folder rows and caches
	 * it. Once cached, later changes to the stored rows are not picked up from here.
	 */
	public FolderIcon getOrCreateFolderIcon(String folderName) {
		// Build the folder icon from the stored folder apps on first use
		FolderIcon icon;
		FolderIcon dummyfolderIcon = folderIcons.get(folderName);
		if (dummyfolderIcon == null) {
			// desktopFolderApps is shared scratch state with openFolder, so it must be emptied
			// before it is refilled for this folder.
			if (desktopFolderApps != null && desktopFolderApps.size() > 0)
				desktopFolderApps.clear();

			if (desktopFolderApps2 != null && desktopFolderApps2.size() > 0)
				desktopFolderApps2.clear();

			// Every stored folder row is loaded and filtered here by exact folder name.
			desktopFolderApps2 = appIconCache.getAll();

			for (int i = 0; i < desktopFolderApps2.size(); i++) {
				if (desktopFolderApps2.get(i).folderName.equals(folderName)) {
					desktopFolderApps.add(desktopFolderApps2.get(i));
				}
			}

			final ItemGroup fInfo = new ItemGroup();
			fInfo.title = folderName;

			for (int k = 0; k < desktopFolderApps.size(); k++) {
				DesktopFolderAppTable table = desktopFolderApps.get(k);
				ShortcutInfo shortcut = new ShortcutInfo();
				shortcut.title = table.appName;
				shortcut.componentName = new ComponentName(table.pkg, table.infoName);
				final Intent intent = new Intent(
						Intent.ACTION_MAIN);
				intent.setComponent(shortcut.componentName);
				// Folder apps start in their own task, as they would from the desktop.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				shortcut.intent = intent;
				// The stored rank is carried over to the shortcut.
				shortcut.rank = table.rank;
				shortcut.icon = appLoader.getIcon(shortcut.componentName, new ObjectHolder(FileUtils
						.launchActivity(this, table.pkg,
								table.infoName)), false, Process.myUserHandle());
				fInfo.addItem(shortcut, false);
			}
			icon = FolderIcon.create(R.layout.folder_icon,
					this, fInfo);
			folderIcons.put(folderName, icon);
		} else {
			icon = folderIcons.get(folderName);
			icon.getFolder().getInfo();
		}

		return icon;
		
	}
	
	// Opens the named folder, building its icon first if needed
	public void openFolder(String folderName) {
		FolderIcon dummyfolderIcon = folderIcons.get(folderName);
		ItemGroup fInfo;
		if (dummyfolderIcon == null) {
			if (desktopFolderApps != null && desktopFolderApps.size() > 0)
				desktopFolderApps.clear();

			if (desktopFolderApps2 != null && desktopFolderApps2.size() > 0)
				desktopFolderApps2.clear();

			desktopFolderApps2 = appIconCache.getAll();

			for (int i = 0; i < desktopFolderApps2.size(); i++) {
				if (desktopFolderApps2.get(i).folderName.equals(folderName)) {
					desktopFolderApps.add(desktopFolderApps2.get(i));
				}
			}

			fInfo = new ItemGroup();
			fInfo.title = folderName;

			for (int k = 0; k < desktopFolderApps.size(); k++) {
				DesktopFolderAppTable table = desktopFolderApps.get(k);
				ShortcutInfo shortcut = new ShortcutInfo();
				shortcut.title = table.appName;
				shortcut.componentName = new ComponentName(table.pkg, table.infoName);
				final Intent intent = new Intent(
						Intent.ACTION_MAIN);
				intent.setComponent(shortcut.componentName);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				shortcut.intent = intent;
				shortcut.rank = table.rank;
				shortcut.icon = appLoader.getIcon(shortcut.componentName, new ObjectHolder(FileUtils
						.launchActivity(this, table.pkg,
								table.infoName)), false, Process.myUserHandle());
				fInfo.addItem(shortcut, false);
			}
			folderIcon = FolderIcon.create(R.layout.folder_icon,
					this, fInfo);
			folderIcons.put(folderName, folderIcon);
		} else {
			folderIcon = folderIcons.get(folderName);
			fInfo = folderIcon.getFolder().getInfo();
		}
		
		
		// Add the folder to the drag layer and register it as a drop target
		final Folder folder = folderIcon.getFolder();
		// A folder is attached to the drag layer and registered as a drop target only the first
		// time it is opened; adding a view that already has a parent would throw.
		if (folder.getParent() == null) {
			// Blurred background clipped to the folder's bounds
			if (prefs.getBoolean("pref_transparency_effect", false)&&blurHelper.isBlurUnavailable()==false) {

	            	 // The blur is used only when the preference is on and blurring is available.
	            	 final LauncherRootBlurView blurView = addBlurBackground(0);
	            	 // Posted so the folder's bounds are read after it has been laid out; before
	            	 // that, left, top, right and bottom are still zero.
	            	 folder.post(new Runnable() {
        		        @Override
        		        public void run() {
        		        	Rect r = new Rect(folder.getLeft(), folder.getTop(), folder.getRight(), folder.getBottom());
        		        	blurView.setClipState(r ,true);
        		        }
        		    });
	            }
			
				dragLayer.addView(folder);

					dragController.dropTargets.add(folder);
		}
		
		
		// Sliding is turned off while the folder is open so the menu cannot be dragged open under
		// it.
		getSlidingMenu().setSlidingEnabled(false);
		fInfo.hasSelection = true;
		
		folder.open();

		final View va = this.fadeView;
		// The fade view is reset to transparent and made visible only when the animation starts,
		// then fades to opaque over 120 ms.
		va.setAlpha(0.0f);
		va.animate().setDuration(120).setListener(new AnimatorListenerAdapter() {
			 @Override
	         public void onAnimationStart(Animator animation) {
	             super.onAnimationStart(animation);
	             va.setVisibility(View.VISIBLE);
	             
	         }
		 }).alpha(1.0f).start();
		
		
}
}
