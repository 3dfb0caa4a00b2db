/*
 * Loads an icon-pack theme's description from XML and supplies the drawables a launcher needs to
 * restyle app icons. loadAppFilter resets the component maps and calls parseIconPack, which pulls
 * items, back, upon, mask, color-keyed backs, scale and calendar entries into the instance fields;
 * if that throws, it parses appfilter.xml from the host assets with a DOM builder instead.
 * pickIconBack and pickUponBack then choose a drawable by the icon's color, and the getRandom
 * methods hand out a back or upon per first letter of a component name. loadConfig reads zoom and
 * cut settings from a theme file's icon_pack_cfg.xml. Static helpers read and write preferences
 * for the chosen theme, like state and counts, and post votes over HTTP.
 */
package com.talsano.theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.welrovan.base.text.util.StringBuilders;
import com.common.device.id.GaidProvider;
import com.talvilio.net.http.AsyncRunner;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.welrovan.home.theme.store.util.BitmapColors;
import com.talvilio.store.theme.support.util.NetworkUtils;
import com.talvilio.store.theme.support.util.ThemeStorage;

/**
 * Holds the parsed state of one icon pack; most fields are public and start null, and the parse
 * methods fill each one only while it is still null, so a second load keeps the first pack's
 * backs, upons and mask.
 */
public class IconPack {
    /**
     * Set by loadConfig from a percentage, so "90%" becomes 0.9.
     */
    public float baseAppIconZoomDown;
    /**
     * Per-first-letter cache used only by getRandomBackCopy.
     */
    public HashMap<String, Drawable> backCache;
    /**
     * Must be assigned before loadCategories, which appends to it without creating it.
     */
    public ArrayList<String> drawableNames;
    /**
     * Remains null if the factory cannot build a parser, and the DOM fallback in loadAppFilter
     * needs it.
     */
    public DocumentBuilder documentBuilder;
    public boolean cutAsBaseIcon;
    public Context appContext;
    public HashMap<String, Drawable> uponCache;
    /**
     * Maps component to drawable name when componentIsKey is true, and drawable name to component
     * otherwise; both parse paths follow the same rule.
     */
    public HashMap<String, String> componentToDrawable;
    /**
     * When true, drawables missing from the package are loaded from the stored theme file, and
     * loadConfig does its work.
     */
    public boolean fromThemeFile;
    /**
     * Holds the configured percentage minus 100, so "110%" gives 0.1.
     */
    public float cutBaseCircleZoomUp;
    /**
     * Shared by getRandomBack; filled from the first iconback element only.
     */
    public ArrayList<Drawable> iconBacks;
    /**
     * Keyed by the drawable names listed in iconuponcolor, which pickUponBack looks up by fixed
     * color names.
     */
    public HashMap<String, Drawable> uponColorDrawables;
    /**
     * Maps a calendar component to the prefix of its day drawables.
     */
    public HashMap<String, String> calendarPrefixes;
    public float specialAppIconZoom;
    public boolean componentIsKey;
    /**
     * Its resources are searched for XML and drawables under packageName.
     */
    public Context hostContext;
    /**
     * A copy of iconBacks, made only for theme files whose backs all pass the pixel check in
     * parseIconPack.
     */
    public ArrayList<Drawable> backDrawables;
    /**
     * Keyed by the drawable names listed in iconbackcolor; pickIconBack expects names such as
     * iconback_red_type_var_shape.
     */
    public HashMap<String, Drawable> backColorDrawables;
    public ArrayList<Drawable> uponDrawables;
    public String themeName;
    public String packageName;
    public float circleAppIconZoom;
    public Drawable maskDrawable;
    public String iconPackPath;
    /**
     * Stays 1.0 unless a scale element parses as a float.
     */
    public float scale;
    /**
     * Per-first-letter cache for getRandomBack, so the same letter keeps getting the same back.
     */
    public HashMap<String, Drawable> iconBackCache;
    /**
     * Created on first use and shared by all three getRandom methods.
     */
    public Random random;
    public float squareAppIconZoom;
    /**
     * Hue in degrees to back drawable, built on the first chromatic call to pickIconBack.
     */
    public SparseArray<Drawable> backHueDrawables;
    public SparseArray<Drawable> uponHueDrawables;
    /**
     * Reordered in place by each pickIconBack call, so ties keep the order left by the previous
     * sort.
     */
    public ArrayList<Integer> backHues;
    public ArrayList<Integer> uponHues;

    static {
        // Runs once at class load; the Canvas it creates is not kept.
        new Canvas();
    }

    /**
     * The flag decides the key direction of componentToDrawable for every later parse.
     */
    public IconPack(boolean isIconPackTheme) {
        scale = 1.0f;
        backHueDrawables = new SparseArray<Drawable>();
        backHues = new ArrayList<Integer>();
        uponHueDrawables = new SparseArray<Drawable>();
        uponHues = new ArrayList<Integer>();
        try {
            // A configuration failure is ignored, leaving documentBuilder null.
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            documentBuilder = docFactory.newDocumentBuilder();
        } catch (ParserConfigurationException ignore) {
        }
        componentIsKey = isIconPackTheme;
    }

    /**
     * Returns the stored theme package, or a default chosen from NetworkUtils.useS8Theme and the
     * host's package name.
     */
    public static String getThemePackage(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String defaultValue = (NetworkUtils.useS8Theme(context) || TextUtils.equals("launcher.launcher.note", context.getPackageName())) ? "com.oro.launcher.o.s8" : (TextUtils.equals("com.welrovan.plauncher", context.getPackageName())) ? "com.oro.launcher.o" : "com.oro.launcher.o";
        return preferences.getString("pref_theme_package_name", defaultValue);
    }

    /**
     * Clears both maps before parsing so no entries from an earlier pack remain; the back, upon
     * and mask fields are not cleared.
     */
    public void loadAppFilter(String appPackageName) throws PackageManager.NameNotFoundException, IOException, SAXException {
        if (componentToDrawable == null) {
            componentToDrawable = new HashMap<String, String>(20);
        } else {
            componentToDrawable.clear();
        }
        if (calendarPrefixes == null) {
            calendarPrefixes = new HashMap<String, String>(20);
        } else {
            calendarPrefixes.clear();
        }
        try {
            // parseIconPack handles its own XML errors by returning, so the fallback below runs
            // only when it throws, for example when getXml cannot find the resource.
            parseIconPack(appPackageName);
        } catch (Exception ignore) {
            InputStream appfilterStream = null;
            try {
                // An IOException here leaves the stream null; the raw-resource lookup runs only
                // for other exceptions from open.
                appfilterStream = hostContext.getAssets().open("appfilter.xml");
            } catch (IOException ignore2) {
            } catch (Exception ignore2) {
                try {
                    int id = hostContext.getResources().getIdentifier("appfilter.xml", "raw", packageName);
                    appfilterStream = hostContext.getResources().openRawResource(id);
                } catch (Exception ignore3) {
                }
            }
            // Blocks on a null documentBuilder or stream throw out of this method, since nothing
            // here catches them.
            Document doc = documentBuilder.parse(appfilterStream);
            Element appfilter = doc.getDocumentElement();

            NodeList list = appfilter.getElementsByTagName("item");
            for (int i = 0; i < list.getLength(); i++) {
                Element item = (Element) list.item(i);
                String component = item.getAttribute("component");
                String drawable = item.getAttribute("drawable");
                // Duplicate keys keep the last item parsed.
                if (componentIsKey) {
                    componentToDrawable.put(component, drawable);
                } else {
                    componentToDrawable.put(drawable, component);
                }
            }

            list = appfilter.getElementsByTagName("calendar");
            if (list.getLength() > 0) {
                // Only the first calendar element is read on this path, while parseIconPack reads
                // each one.
                Element item = (Element) list.item(0);
                String componentName = item.getAttribute("component");
                String prefix = item.getAttribute("prefix");
                calendarPrefixes.put(componentName, prefix);
                // One drawable per day of the month
                for (int i = 1; i <= 31; i++) {
                    if (componentIsKey) {
                        // All 31 puts share one key, so the map ends with prefix + 31; with prefix
                        // "cal_" the component maps to "cal_31".
                        componentToDrawable.put(componentName, prefix + i);
                    } else {
                        // Here each day gets its own key, so "cal_1" through "cal_31" all map to
                        // the component.
                        componentToDrawable.put(prefix + i, componentName);
                    }
                }
            }

            list = appfilter.getElementsByTagName("iconback");
            // getElementsByTagName returns a list, possibly empty, rather than null. So this block
            // runs only when an iconback element exists and iconBacks is still null.
            if (list != null && list.getLength() > 0 && iconBacks == null) {
                iconBacks = new ArrayList<Drawable>(4);
                // Drawables are resolved in the theme package's resources, not in hostContext's
                // own.
                PackageManager pm = hostContext.getPackageManager();
                Resources resources = null;
                try {
                    resources = pm.getResourcesForApplication(packageName);
                } catch (PackageManager.NameNotFoundException ignore2) {
                }

                Element iconback = (Element) list.item(0);
                NamedNodeMap attrs = iconback.getAttributes();
                // Each attribute value of the element, whatever its name, is a drawable name;
                // names that do not resolve are skipped by the null check.
                for (int i = 0; i < attrs.getLength(); i++) {
                    String name = attrs.item(i).getNodeName();
                    String drawableName = iconback.getAttribute(name);
                    int id = resources.getIdentifier(drawableName, "drawable", packageName);
                    Drawable back = getDrawableSafe(resources, id);
                    if (back != null) {
                        iconBacks.add(back);
                    }
                }
            }

            list = appfilter.getElementsByTagName("iconupon");
            if (list != null && list.getLength() > 0 && uponDrawables == null) {
                uponDrawables = new ArrayList<Drawable>(4);
                PackageManager pm = hostContext.getPackageManager();
                Resources resources = null;
                try {
                    resources = pm.getResourcesForApplication(packageName);
                } catch (PackageManager.NameNotFoundException ignore2) {
                }
                Element iconUpon = (Element) list.item(0);
                NamedNodeMap attrs = iconUpon.getAttributes();
                for (int i = 0; i < attrs.getLength(); i++) {
                    String name = attrs.item(i).getNodeName();
                    String drawableName = iconUpon.getAttribute(name);
                    int id = resources.getIdentifier(drawableName, "drawable", packageName);
                    Drawable upon = getDrawableSafe(resources, id);
                    if (upon != null) {
                        uponDrawables.add(upon);
                    }
                }
            }

            list = appfilter.getElementsByTagName("iconmask");
            if (list != null && list.getLength() > 0 && maskDrawable == null) {
                PackageManager pm = hostContext.getPackageManager();
                Resources resources = null;
                try {
                    resources = pm.getResourcesForApplication(packageName);
                } catch (PackageManager.NameNotFoundException ignore2) {
                }
                Element iconMask = (Element) list.item(0);
                NamedNodeMap attributes = iconMask.getAttributes();
                // Only the first attribute is used for the mask.
                Node item = attributes.item(0);
                String name = item.getNodeName();
                String drawableName = iconMask.getAttribute(name);
                int id = resources.getIdentifier(drawableName, "drawable", packageName);
                maskDrawable = getDrawableSafe(resources, id);
            }

            list = appfilter.getElementsByTagName("scale");
            if (list != null) {
                try {
                    Element scaleElement = (Element) list.item(0);
                    // With no scale element item(0) is null, and the exception is swallowed,
                    // leaving scale unchanged.
                    String scaleString = scaleElement.getAttribute(scaleElement.getAttributes().item(0).getNodeName());
                    scale = Float.parseFloat(scaleString);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Characters listed in the second argument are left as they are and all others are
     * percent-encoded.
     */
    public static String encodeUrl(String url) {
        return Uri.encode(url, "-![.:/,%?&=]");
    }

    /**
     * Key is the name plus "_like_num", shared with setLikeNum.
     */
    public static int getLikeNum(Context context, String name, int defNum) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(name + "_like_num", defNum);
    }

    public static void setLikeNum(Context context, String themePackage, int number) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the value is stored when this returns.
        prefs.edit().putInt(themePackage + "_like_num", number).commit();
    }

    /**
     * Key is the package plus "_is_like"; false when never set.
     */
    public static boolean isLiked(Context context, String themePackage) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(themePackage + "_is_like", false);
    }

    public static void setLiked(Context context, String themePackage, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(themePackage + "_is_like", value).commit();
    }

    /**
     * A non-null imgZipUrl sends class "theme" with the theme name; otherwise class
     * "third_party_themes" with the package name, and vote "1".
     */
    public static void sendUpvote(Context context, ThemeData themeData) {
        Bundle bundle = new Bundle();
        String gaid = GaidProvider.getGaid(context);
        bundle.putString("gaid", gaid);
        if (themeData.imgZipUrl != null) {
            bundle.putString("class", "theme");
            bundle.putString("name", themeData.themeName);
        } else {
            bundle.putString("class", "third_party_themes");
            bundle.putString("name", themeData.themePackageName);
        }
        bundle.putString("vote", "1");
        String postUrl = "http://203.0.113.10:8010/upvote/get_upvote.php";
        AsyncRunner.executeRequest(postUrl, bundle, null);
    }

    /**
     * Same request as sendUpvote with vote "-1", except gaid is added only in the "theme" branch.
     */
    public static void sendDownvote(Context context, ThemeData themeData) {
        Bundle bundle = new Bundle();
        if (themeData.imgZipUrl != null) {
            bundle.putString("class", "theme");
            bundle.putString("name", themeData.themeName);
            String gaid = GaidProvider.getGaid(context);
            bundle.putString("gaid", gaid);
        } else {
            bundle.putString("class", "third_party_themes");
            bundle.putString("name", themeData.themePackageName);
        }
        bundle.putString("vote", "-1");
        String postUrl = "http://203.0.113.10:8010/upvote/get_upvote.php";
        AsyncRunner.executeRequest(postUrl, bundle, null);
    }

    /**
     * Returns an empty string when no file name is stored.
     */
    public static String getThemeFileName(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("theme_file_name", "");
    }

    /**
     * Returns true on the first network whose state is CONNECTED, and false when the service is
     * absent or none is connected.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    // Prints each network's index, state and type name as it is checked.
                    System.out.println(i + "===状态===" + networkInfo[i].getState());
                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Writes under "pref_theme_app_name" with a synchronous commit.
     */
    public static void setThemeAppName(Context context, String themeAppName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("pref_theme_app_name", themeAppName).commit();
    }

    /**
     * Writes the key that getThemePackage reads.
     */
    public static void setThemePackageName(Context context, String themePackageName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("pref_theme_package_name", themePackageName).commit();
    }

    /**
     * Returns null only for Resources.NotFoundException; any other exception from getDrawable
     * propagates.
     */
    public Drawable getDrawableSafe(Resources resources, int drawableId) {
        Drawable drawable = null;
        try {
            drawable = resources.getDrawable(drawableId);
        } catch (Resources.NotFoundException ignore) {
        }
        return drawable;
    }

    /**
     * Picks a back from backColorDrawables by the icon's color: dark picks black, pale and bright
     * picks white, any other color picks the nearest of six hues, with further fallbacks when a
     * lookup gives null.
     */
    public Drawable pickIconBack(Bitmap bitmap) {
        int pixel = BitmapColors.getDominantColor(bitmap);
        // When the dominant color equals this particular value, the single-pixel color is used
        // instead.
        if (pixel == -15584170) {
            pixel = BitmapColors.getPixelColor(bitmap);
        }
        // Forcing full alpha makes the HSV conversion act on the color alone.
        pixel = pixel | 0xff000000;
        float[] hsv = new float[3];
        Color.colorToHSV(pixel, hsv);
        Drawable drawable = null;
        // Value at or below 0.25 counts as dark, whatever the hue.
        if (hsv[2] <= 0.25) {
            drawable = backColorDrawables.get("iconback_black_type_var_shape");
        } else if (hsv[1] < 0.2 && hsv[2] > 0.75) {
            drawable = backColorDrawables.get("iconback_white_type_var_shape");
        } else {
            // Truncating gives a whole degree from 0 to 359, as colorToHSV gives hue in [0, 360).
            int hue = (int) hsv[0];
            // Built once; entries whose names are missing from the map are stored as null and
            // skipped by the loop below.
            if (backHueDrawables.size() == 0) {
                drawable = backColorDrawables.get("iconback_red_type_var_shape");
                backHueDrawables.put(0, drawable);
                drawable = backColorDrawables.get("iconback_yellow_type_var_shape");
                backHueDrawables.put(60, drawable);
                drawable = backColorDrawables.get("iconback_green_type_var_shape");
                backHueDrawables.put(120, drawable);
                drawable = backColorDrawables.get("iconback_cyan_type_var_shape");
                backHueDrawables.put(180, drawable);
                drawable = backColorDrawables.get("iconback_blue_type_var_shape");
                backHueDrawables.put(240, drawable);
                drawable = backColorDrawables.get("iconback_purple_type_var_shape");
                backHueDrawables.put(320, drawable);
                backHues.add(0);
                backHues.add(60);
                backHues.add(120);
                backHues.add(180);
                backHues.add(240);
                backHues.add(320);
            }
            // Closest hue first, measured around the color wheel
            Collections.sort(backHues, new Comparator<Object>() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    Integer lNum = (Integer) lhs;
                    Integer rNum = (Integer) rhs;
                    int abs1 = Math.abs(lNum - hue);
                    int abs2 = Math.abs(rNum - hue);
                    if (abs1 > 180) {
                        abs1 = 360 - abs1;
                    }
                    if (abs2 > 180) {
                        abs2 = 360 - abs2;
                    }
                    return abs1 - abs2;
                }
            });
            // Takes the nearest hue whose drawable exists, so a missing purple back falls to the
            // next nearest.
            for (int i = 0; i < backHues.size(); i++) {
                Integer backHue = backHues.get(i);
                drawable = backHueDrawables.get(backHue);
                if (drawable != null) break;
            }
        }

        // White, then black, then a random back are tried in turn when nothing matched.
        if (drawable == null) {
            drawable = backColorDrawables.get("iconback_white_type_var_shape");
        }

        if (drawable == null) {
            drawable = backColorDrawables.get("iconback_black_type_var_shape");
        }

        if (drawable == null) {
            drawable = getRandomBack("");
        }

        return drawable;
    }

    /**
     * Keys on the component's first character, or 'a' when empty; a list of one is returned
     * without caching, and longer lists pick once at random per key and cache it.
     */
    public Drawable getRandomBack(String componentName) {
        char ch = 97;
        if (!TextUtils.isEmpty(componentName)) {
            ch = componentName.charAt(0);
        }
        if (iconBackCache == null) {
            iconBackCache = new HashMap<String, Drawable>();
        }
        Drawable drawable = iconBackCache.get(String.valueOf(ch));
        if (drawable != null) return drawable;
        if (iconBacks == null) return null;
        int size = iconBacks.size();
        if (size == 0) return null;
        if (size == 1) return iconBacks.get(0);
        if (random == null) random = new Random();
        // nextInt(size) yields 0 to size - 1, so with three backs any index from 0 to 2.
        int nextInt = random.nextInt(size);
        drawable = iconBacks.get(nextInt);
        iconBackCache.put(String.valueOf(ch), drawable);
        return drawable;
    }

    public final void loadCategories() {
        // Reads the XML resource named "drawable" in the theme package.
        int xmlId = hostContext.getResources().getIdentifier("drawable", "xml", packageName);
        XmlResourceParser xml = hostContext.getResources().getXml(xmlId);
        int eventType;
        try {
            xml.next();
            eventType = xml.getEventType();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        while (eventType != XmlPullParser.END_DOCUMENT) {
            try {
                String name = xml.getName();
                // Only start tags are acted on; other events just advance the parser.
                if (eventType != XmlPullParser.START_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG && name != null) {
                        if (name.equals("item")) {
                            String title = xml.getAttributeValue(null, "drawable");
                            drawableNames.add(title);
                        } else if (name.equals("category")) {
                            String title = xml.getAttributeValue(null, "title");
                            // The "<>" prefix marks a category title among the drawable names in
                            // the same list.
                            drawableNames.add("<>" + title);
                        }
                    }
                }
                eventType = xml.next();
            } catch (Exception ignore) {
                // Any exception ends the scan, keeping the names added so far.
                break;
            }
        }
    }

    public void loadPackage(Context context, String packageName) throws PackageManager.NameNotFoundException, IOException, SAXException {
        throw null;
    }

    /**
     * Mirrors pickIconBack using uponColorDrawables and the upon hue tables, with getRandomUpon as
     * the last fallback.
     */
    public Drawable pickUponBack(Bitmap bitmap) {
        int pixel = BitmapColors.getDominantColor(bitmap);
        if (pixel == -15584170) {
            pixel = BitmapColors.getPixelColor(bitmap);
        }
        pixel = pixel | 0xff000000;
        float[] hsv = new float[3];
        Color.colorToHSV(pixel, hsv);
        Drawable drawable = null;
        if (hsv[2] <= 0.25) {
            drawable = uponColorDrawables.get("iconupon_black_type_var_shape");
        } else if (hsv[1] < 0.2 && hsv[2] > 0.75) {
            drawable = uponColorDrawables.get("iconupon_white_type_var_shape");
        } else {
            int hue = (int) hsv[0];
            // Built once on the first chromatic call; later calls reuse the same table.
            if (uponHueDrawables.size() == 0) {
                drawable = uponColorDrawables.get("iconupon_red_type_var_shape");
                uponHueDrawables.put(0, drawable);
                drawable = uponColorDrawables.get("iconupon_yellow_type_var_shape");
                uponHueDrawables.put(60, drawable);
                drawable = uponColorDrawables.get("iconupon_green_type_var_shape");
                uponHueDrawables.put(120, drawable);
                drawable = uponColorDrawables.get("iconupon_cyan_type_var_shape");
                uponHueDrawables.put(180, drawable);
                drawable = uponColorDrawables.get("iconupon_blue_type_var_shape");
                uponHueDrawables.put(240, drawable);
                drawable = uponColorDrawables.get("iconupon_purple_type_var_shape");
                uponHueDrawables.put(320, drawable);
                uponHues.add(0);
                uponHues.add(60);
                uponHues.add(120);
                uponHues.add(180);
                uponHues.add(240);
                uponHues.add(320);
            }
            // Closest hue first, measured around the color wheel
            Collections.sort(uponHues, new Comparator<Object>() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    Integer lNum = (Integer) lhs;
                    Integer rNum = (Integer) rhs;
                    int abs1 = Math.abs(lNum - hue);
                    int abs2 = Math.abs(rNum - hue);
                    if (abs1 > 180) {
                        abs1 = 360 - abs1;
                    }
                    if (abs2 > 180) {
                        abs2 = 360 - abs2;
                    }
                    return abs1 - abs2;
                }
            });
            for (int i = 0; i < uponHues.size(); i++) {
                Integer upponHue = uponHues.get(i);
                drawable = uponHueDrawables.get(upponHue);
                if (drawable != null) break;
            }
        }

        if (drawable == null) {
            drawable = uponColorDrawables.get("iconupon_white_type_var_shape");
        }

        if (drawable == null) {
            drawable = uponColorDrawables.get("iconupon_black_type_var_shape");
        }

        if (drawable == null) {
            drawable = getRandomUpon("");
        }

        return drawable;
    }

    /**
     * Same per-letter pick as getRandomBack but over backDrawables with its own cache, so it
     * returns null unless parseIconPack made the copy.
     */
    public Drawable getRandomBackCopy(String componentName) {
        char ch = 97;
        if (!TextUtils.isEmpty(componentName)) {
            ch = componentName.charAt(0);
        }
        if (backCache == null) {
            backCache = new HashMap<String, Drawable>();
        }
        Drawable drawable = backCache.get(String.valueOf(ch));
        if (drawable != null) return drawable;
        if (backDrawables == null) return null;
        int size = backDrawables.size();
        if (size == 0) return null;
        if (size == 1) return backDrawables.get(0);
        if (random == null) random = new Random();
        int nextInt = random.nextInt(size);
        drawable = backDrawables.get(nextInt);
        backCache.put(String.valueOf(ch), drawable);
        return drawable;
    }

    /**
     * Does nothing unless fromThemeFile is set and the config file exists in the theme's directory
     * under ThemeStorage.themeDirPath.
     */
    public void loadConfig() throws Exception {
        if (!fromThemeFile) {
            return;
        }
        String themeFileName = getThemeFileName(appContext);
        String result = StringBuilders.concat(new StringBuilder().append(ThemeStorage.themeDirPath).append(themeFileName), File.separator, "icon_pack_cfg.xml");
        if (!ThemeStorage.fileExists(result)) {
            return;
        }
        File file = new File(result);
        FileInputStream inputStream;
        inputStream = new FileInputStream(file);
        SAXParser parser = SAXParserFactory.newInstance()
                .newSAXParser();
        parser.parse(inputStream,
                new DefaultHandler() {
                    @Override
                    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                        super.startElement(uri, localName, qName, attributes);
                        // Only the first attribute of each element is read, whatever its name;
                        // elements without one are skipped.
                        String value = attributes.getValue(0);
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }
                        if ("cut_as_base_icon_f".equals(qName)) {
                            // Any positive integer turns the cut option on; a non-number throws
                            // out of parse.
                            int cut = Integer.parseInt(value);
                            cutAsBaseIcon = cut > 0 ? true : false;
                        } else {
                            // Percentage values, e.g. "85%"
                            value = value.substring(0, value.length() - 1);
                            int num = Integer.parseInt(value);
                            if ("add_base_icon_and_app_icon_zoom_down".equals(qName)) {
                                // 85 becomes about 0.85.
                                baseAppIconZoomDown = (float) (num * 0.01);
                            } else if ("add_mask_icon_and_special_app_icon_zoom".equals(qName)) {
                                specialAppIconZoom = (float) (num * 0.01);
                            } else if ("add_mask_icon_and_square_app_icon_zoom".equals(qName)) {
                                squareAppIconZoom = (float) (num * 0.01);
                            } else if ("add_mask_icon_and_circle_app_icon_zoom".equals(qName)) {
                                circleAppIconZoom = (float) (num * 0.01);
                            } else if ("cut_as_base_icon_and_circle_app_icon_need_zoom_up".equals(qName)) {
                                // 110 becomes about 0.1, and 100 gives zero.
                                cutBaseCircleZoomUp = (float) ((num - 100) * 0.01);
                            }
                        }
                    }

                    @Override
                    public void characters(char[] ch, int start, int length) throws SAXException {
                        super.characters(ch, start, length);
                    }

                    @Override
                    public void endDocument() throws SAXException {
                        super.endDocument();
                    }

                    @Override
                    public void endElement(String uri, String localName, String qName) throws SAXException {
                        super.endElement(uri, localName, qName);
                    }

                    @Override
                    public void startDocument() throws SAXException {
                        super.startDocument();
                    }
                });
    }

    /**
     * Same per-letter pick as getRandomBack, over uponDrawables with uponCache.
     */
    public Drawable getRandomUpon(String componentName) {
        char ch = 97;
        if (!TextUtils.isEmpty(componentName)) {
            ch = componentName.charAt(0);
        }
        if (uponCache == null) {
            uponCache = new HashMap<String, Drawable>();
        }
        Drawable drawable = uponCache.get(String.valueOf(ch));
        if (drawable != null) return drawable;
        if (uponDrawables == null) return null;
        int size = uponDrawables.size();
        if (size == 0) return null;
        if (size == 1) return uponDrawables.get(0);
        if (random == null) random = new Random();
        int nextInt = random.nextInt(size);
        drawable = uponDrawables.get(nextInt);
        uponCache.put(String.valueOf(ch), drawable);
        return drawable;
    }

    /**
     * Streams the XML resource named after appPackageName from the theme package into the fields;
     * componentToDrawable and calendarPrefixes must already exist, as loadAppFilter ensures.
     */
    public final void parseIconPack(String appPackageName) {
        Resources resources = hostContext.getResources();
        int xmlId = resources.getIdentifier(appPackageName, "xml", packageName);
        // getXml throws when the identifier is 0, and that escapes to loadAppFilter's fallback.
        XmlResourceParser xml = hostContext.getResources().getXml(xmlId);
        int eventType;
        try {
            // The first next() moves past the document start before the loop reads event types.
            xml.next();
            eventType = xml.getEventType();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        while (eventType != XmlPullParser.END_DOCUMENT) {
            try {
                String name = xml.getName();
                if (eventType != XmlPullParser.START_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG && name != null) {
                        if (name.equals("item")) {
                            String componentName = xml.getAttributeValue(null, "component");
                            String drawable = xml.getAttributeValue(null, "drawable");
                            if (componentIsKey) {
                                componentToDrawable.put(componentName, drawable);
                            } else {
                                componentToDrawable.put(drawable, componentName);
                            }
                        } else if (name.equals("iconback")) {
                            // Only the first iconback element ever fills the list; later ones and
                            // later loads are ignored while it is non-null.
                            if (iconBacks == null) {
                                int numAttrs = xml.getAttributeCount();
                                iconBacks = new ArrayList<Drawable>(numAttrs);
                                for (int i = 0; i < numAttrs; i++) {
                                    Drawable icon;
                                    String drawable = xml.getAttributeValue(i);
                                    int id = resources.getIdentifier(drawable, "drawable", packageName);
                                    // A name missing from the package resources is loaded from the
                                    // stored theme file instead, but only for theme files.
                                    if (id == 0 && fromThemeFile) {
                                        icon = NetworkUtils.loadThemeDrawable(drawable, getThemeFileName(appContext));
                                    } else {
                                        icon = getDrawableSafe(resources, id);
                                    }
                                    if (icon != null) {
                                        iconBacks.add(icon);
                                    }
                                }
                                if (fromThemeFile) {
                                    // Copy the backs only when every one of them reports -1
                                    boolean isNotApply = true;
                                    for (int i = 0; i < iconBacks.size(); i++) {
                                        boolean isUnique;
                                        Drawable back = iconBacks.get(i);
                                        // A back that is not a BitmapDrawable throws here, and the
                                        // outer catch ends the parse.
                                        BitmapDrawable bitmapDrawable = (BitmapDrawable) back;
                                        int pixel = BitmapColors.getPixelColor(bitmapDrawable.getBitmap());
                                        // With backs reporting -1, 42 and -1, the second one stops
                                        // the loop and no copy is made.
                                        if (pixel != -1) {
                                            isUnique = false;
                                        } else {
                                            isUnique = true;
                                        }
                                        if (!isUnique) {
                                            isNotApply = false;
                                            break;
                                        }
                                    }
                                    if (isNotApply) {
                                        backDrawables = new ArrayList<Drawable>(iconBacks);
                                    }
                                }
                            }
                        } else if (name.equals("iconbackcolor")) {
                            if (backColorDrawables == null) {
                                int numAttrs = xml.getAttributeCount();
                                // Keyed by drawable name, so pickIconBack finds entries only when
                                // the pack uses its fixed names.
                                backColorDrawables = new HashMap<String, Drawable>();
                                for (int i = 0; i < numAttrs; i++) {
                                    Drawable icon;
                                    String drawable = xml.getAttributeValue(i);
                                    int id = resources.getIdentifier(drawable, "drawable", packageName);
                                    if (id == 0 && fromThemeFile) {
                                        icon = NetworkUtils.loadThemeDrawable(drawable, getThemeFileName(appContext));
                                    } else {
                                        icon = getDrawableSafe(resources, id);
                                    }
                                    if (icon != null) {
                                        backColorDrawables.put(drawable, icon);
                                    }
                                }
                            }
                        } else if (name.equals("iconupon")) {
                            if (uponDrawables == null) {
                                int numAttrs = xml.getAttributeCount();
                                uponDrawables = new ArrayList<Drawable>(numAttrs);
                                for (int i = 0; i < numAttrs; i++) {
                                    Drawable icon;
                                    String drawable = xml.getAttributeValue(i);
                                    int id = resources.getIdentifier(drawable, "drawable", packageName);
                                    if (id == 0 && fromThemeFile) {
                                        icon = NetworkUtils.loadThemeDrawable(drawable, getThemeFileName(appContext));
                                    } else {
                                        icon = getDrawableSafe(resources, id);
                                    }
                                    if (icon != null) {
                                        uponDrawables.add(icon);
                                    }
                                }
                            }
                        } else if (name.equals("iconuponcolor")) {
                            if (uponColorDrawables == null) {
                                int numAttrs = xml.getAttributeCount();
                                uponColorDrawables = new HashMap<String, Drawable>();
                                for (int i = 0; i < numAttrs; i++) {
                                    String drawable = xml.getAttributeValue(i);
                                    int id = resources.getIdentifier(drawable, "drawable", packageName);
                                    Drawable icon = null;
                                    if (id == 0 && fromThemeFile) {
                                        icon = NetworkUtils.loadThemeDrawable(drawable, getThemeFileName(appContext));
                                    } else {
                                        icon = getDrawableSafe(resources, id);
                                    }
                                    if (icon != null) {
                                        uponColorDrawables.put(drawable, icon);
                                    }
                                }
                            }
                        } else if (name.equals("iconmask")) {
                            if (maskDrawable == null) {
                                // Takes the first attribute value as the mask name.
                                String drawable = xml.getAttributeValue(0);
                                int id = resources.getIdentifier(drawable, "drawable", packageName);
                                if (id == 0 && fromThemeFile) {
                                    maskDrawable = NetworkUtils.loadThemeDrawable(drawable, getThemeFileName(appContext));
                                } else {
                                    maskDrawable = getDrawableSafe(resources, id);
                                }
                            }
                        } else if (name.equals("scale")) {
                            String factor = xml.getAttributeValue(0);
                            try {
                                // A value that fails to parse leaves scale as it was.
                                scale = Float.parseFloat(factor);
                            } catch (Exception ignore) {
                            }
                        } else if (name.equals("calendar")) {
                            String componentName = xml.getAttributeValue(null, "component");
                            String prefix = xml.getAttributeValue(null, "prefix");
                            // Each calendar element replaces the prefix for its component.
                            calendarPrefixes.put(componentName, prefix);
                            // One drawable per day of the month
                            for (int i = 1; i <= 31; i++) {
                                if (componentIsKey) {
                                    // Repeated puts on one key leave prefix + 31, as in
                                    // loadAppFilter.
                                    componentToDrawable.put(componentName, prefix + i);
                                } else {
                                    componentToDrawable.put(prefix + i, componentName);
                                }
                            }
                        }
                    }
                }
                // Any exception in a step, including a bad cast, ends parsing with the fields
                // filled so far.
                eventType = xml.next();
            } catch (Exception ignore) {
                break;
            }
        }
    }
}
