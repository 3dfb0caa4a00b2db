/*
 * Feeds a grid of theme cards. getView inflates or reuses an item view, sizes it to dimensions
 * computed once in the constructor, and calls bindPreview. bindPreview picks a preview from one of
 * these sources: a drawable inside the theme package, the package's launcher icon on a colored
 * tile, a local file, a server URL or a bundled drawable. Decoded previews, icons and tile colors
 * are cached per package name for the adapter's lifetime. getView records which bound theme is
 * marked applied, and replaceTheme uses that record to clear the old mark. clearThemes empties the
 * shared list and drops the context, after which getCount reports zero.
 */
package com.talvilio.store.theme.support;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.image.util.ImageUtils;
import com.talsano.theme.DrawableIds;
import com.talsano.theme.IdResources;
import com.talsano.theme.IntegerIds;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.ThemeApplyActivity;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.util.ThemeStorage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Adapter for themes grid item
 *
 */
public class ThemeAdapter extends BaseAdapter
{
    /**
     * Used for inflating, resources, Picasso and starting ThemeApplyActivity; clearThemes sets it
     * to null.
     */
    public Context context;
	/**
	 * Preview bitmaps keyed by theme package name. Each value is a one-slot array, so the entry
	 * can be stored before its bitmap is decoded. loadPreview and loadPreviewFile share this map,
	 * so whichever fills a package's slot first supplies its preview.
	 */
	public HashMap<String, Bitmap[]> bitmapCache;
	/**
	 * Launcher icons of installed theme packages, used when the package yields no preview bitmap.
	 */
	public HashMap<String, Bitmap> iconCache;
	/**
	 * Tile color chosen once per package, so a card keeps its color across rebinds; getView also
	 * passes it to ThemeApplyActivity.
	 */
	public HashMap<String, Integer> colorCache;
	
	/**
	 * The same list object the caller passed in; replaceTheme and clearThemes change it in place.
	 */
	public List<ThemeData> themes;
	public LayoutInflater inflater;
	public PackageManager packageManager;
	
	// Theme shown as applied in the last bound item
	public ThemeData selectedTheme;
	
	// Position of the applied theme, -1 if none has been bound
	public int selectedIndex = -1;

	public int columns;
	public int itemWidth;
	public int itemHeight;
    
    /**
     * Drawable names tried in this order when the package's theme_preview1 string does not lead to
     * a drawable.
     */
    public final static String[] previewNames = new String [] {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};

	/**
	 * Shown on any failure, as the Picasso placeholder, and when neither preview nor icon is
	 * available.
	 */
	public final static int defaultPreviewRes = DrawableIds.theme_default;
	
	/**
	 * Candidate tile colors; bindPreview picks one at random for each package.
	 */
	public final Integer[] bgColors = new Integer[]{0xff74cdff, 0xffeaf48d, 0xfffec44b, 0xffeaa3ff};

    // When set, previews from the server are loaded with low priority
	public boolean lowPriority = false;

	public ThemeAdapter (Context context, List<ThemeData> themes) 
	{
		this.context = context;
		this.bitmapCache = new HashMap<String, Bitmap[]>();
		this.iconCache = new HashMap<String, Bitmap> ();
		this.colorCache = new HashMap<String, Integer> ();
		this.packageManager = context.getPackageManager();
		
		this.themes = themes;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		columns = this.context.getResources().getInteger(IntegerIds.theme_grid_columns_latest);

		float screenWidth = ImageUtils.screenWidth;
		
		// Divides the screen width, minus columns + 1 gaps of 14 density-scaled units, evenly
		// among the columns. For example, 1080 px, 3 columns and density 2 give (1080 - 4*14*2) /
		// 3 = 322.
		itemWidth = (int)((screenWidth - (columns + 1) * 14 * ImageUtils.density) / columns);	
		
		// Cards keep a fixed 1.78 height-to-width ratio, so a width of 322 gives a height of 573.
		itemHeight = (int) (itemWidth * 1.78f);		
	}
	
	/** Load preview from icon pack itself */ 
	public final Bitmap loadPreview (final String themePackage)
	{
		// On a cache hit the context creation is skipped and ctx stays null.
		Bitmap[] bitmaps = bitmapCache.get(themePackage);
		Context ctx = null;
		if (bitmaps == null)
		{
			// themes is null only after clearThemes has run.
			if (themes == null)
			{
				return null;	
			}
			
			try
			{
				// CONTEXT_IGNORE_SECURITY lets this app read another package's resources.
				ctx = context.createPackageContext(themePackage, Context.CONTEXT_IGNORE_SECURITY);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				// When the package is not installed, this app's own resources are searched
				// instead.
				ctx = context;
			}	
			
			if (ctx == null)
			{
				return null;
			}
			
			// The empty slot is cached before decoding is attempted.
			bitmaps = new Bitmap[1];
            bitmapCache.put(themePackage, bitmaps);
		}
		
		// Decoded only right after the theme context has been created
		if (bitmaps[0] == null && ctx != null)
		{
			boolean found = false;
			Resources res = ctx.getResources();
			Resources ires = ctx.getResources();
			// A theme may name its preview through a string resource called theme_preview1; the
			// string's value is then resolved as a drawable name.
			final int index = ires.getIdentifier("theme_preview1", "string", ctx.getPackageName());
			int resId = 0;
			if (index > 0) 
			{
				final String drawableRes = ires.getString(index);
				resId = ires.getIdentifier(drawableRes, "drawable", ctx.getPackageName());
				
			}
			if (resId > 0)
			{
				found = true;
			}
			
			if (!found)
			{
				// The first name that resolves to an existing drawable wins; if none does, resId
				// is left at 0.
				for (String name : previewNames)
				{
					resId = ires.getIdentifier(name, "drawable", ctx.getPackageName());
					if (resId > 0)
					{
						found = true;
						break;
					}	
				}
			}
			// Decoded by ImageUtils against the card width and height.
			bitmaps[0] = ImageUtils.decodeSampledResource(res, resId, itemWidth, itemHeight);		
		}
		
		return bitmaps[0];
	}

	/** Load preview from SD card */ 
	public final Bitmap loadPreviewFile (int position, String previewPath)
	{
		// position indexes into themes and must be in range, but the cache key is still the
		// package name.
		final String themePackage = themes.get(position).themePackageName;
		Bitmap[] bitmaps = bitmapCache.get(themePackage);
		if (bitmaps == null)
		{
			bitmaps = new Bitmap[1];
            bitmapCache.put(themePackage, bitmaps);
		}
		
		if (bitmaps[0] == null)
		{
			// A null result means the file could not be decoded.
			bitmaps[0] = ImageUtils.decodeSampledFile(previewPath, itemWidth, itemHeight);
			if (null == bitmaps[0])
			{
			    // preview of this theme can not be load, delete it
			    try
			    {
			        File previewFile = new File(previewPath);
	                previewFile.delete();
			    }
			    catch (Exception e)
			    {/** Nothing to do */}
			}
		}

		return bitmaps[0];
	}

	/**
	 * Resets every theme and empties the list the caller handed in. Afterwards themes, context and
	 * inflater are null and getCount returns 0.
	 */
	public void clearThemes ()
    {
        context = null;
        inflater = null;
        for(ThemeData theme : themes)
	    {
	        theme.reset();
	    }
        themes.clear();
        themes = null;
    }
	
	/** Use replaced theme to replace old theme */
	public void replaceTheme (int position, ThemeData theme)
	{
	    // A position past the end is ignored, while a negative one makes set throw.
	    if (null != theme && position < themes.size()) 
	    {
            themes.set(position, theme);	        
	    }
	    
	    // The identity check (==) confirms the recorded slot still holds the exact object getView
	    // recorded.
	    if (-1 != selectedIndex && selectedIndex < themes.size() && themes.get(selectedIndex) == selectedTheme)
	    {
	        // Clear the applied flag of the previously applied theme
	        selectedTheme.isApply = false;
	        // Writes back the last applied theme that getView recorded, unless the list has been
	        // rebuilt since then and no longer holds it there.
	        themes.set(selectedIndex, selectedTheme);
	    }
	    
	    // Makes the grid rebind its visible items, and getView then records the applied theme
	    // again.
	    notifyDataSetChanged();
	}
	
	/**
     * Set preview image for theme
     */
	public void bindPreview (final ImageView image, final ThemeData theme, final int position)
	{
	    try
		{
		    // Removes any tile background left on a recycled view.
		    image.setBackgroundDrawable(null);

		    // Old-style themes get a first image here, which the branch below may replace.
		    if (!theme.isNewStyleTheme) 
	        {
	            // From icon pack itself
	            Bitmap preview = loadPreview(theme.themePackageName);

	            // Cancels any Picasso load still pending for this recycled view, so a late result
	            // cannot overwrite the image set here.
	            Picasso.with(context).cancelRequest(image);
	            if(preview != null)
	            {
	                image.setScaleType(ScaleType.FIT_XY);
	                image.setImageBitmap(preview);
	            }
	            else
	            {
	                Bitmap iconBitmap = iconCache.get(theme.themePackageName);
	                if (null == iconBitmap && null != packageManager)
	                {
	                    try 
	                    {
	                        // Throws for an uninstalled package; the catch below then leaves
	                        // iconBitmap null.
	                        PackageInfo packageInfo = packageManager.getPackageInfo(theme.themePackageName, 0);
	                        
	                        ApplicationInfo app = packageInfo.applicationInfo;
	                        if (null != app)
	                        {
	                            Drawable bmpDrawable = app.loadIcon(packageManager);
	                            if (null != bmpDrawable)
	                            {
	                                // An icon that is not a BitmapDrawable throws
	                                // ClassCastException here and is treated as missing.
	                                iconBitmap = ((BitmapDrawable) bmpDrawable).getBitmap();     
	                            }
	                        }
	                    } 
	                    catch (Exception e) 
	                    {
	                     /** Nothing to do */
	                    }
	                }
	                
	                if (null != iconBitmap)
	                {
	                    Integer bgColor = colorCache.get(theme.themePackageName);
	                    if (null == bgColor)
	                    {
	                        Random random = new Random();
	                        // nextDouble is below 1, so index runs from 0 to 3, one value per
	                        // entry in bgColors.
	                        int index = (int) (random.nextDouble() * 4);
	                        bgColor = bgColors[index];
	                        colorCache.put(theme.themePackageName, bgColor);
	                    }

	                    // mutate gives this view its own drawable state, so setting the color does
	                    // not affect other users of the same resource. The resource must be a
	                    // GradientDrawable, or the cast below throws and the outer catch shows the
	                    // default preview.
	                    image.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.rect_color_bg).mutate());
	                    GradientDrawable gradientDrawable = (GradientDrawable)image.getBackground();
	                    gradientDrawable.setColor(bgColor);
	                    image.setImageBitmap(iconBitmap);

	                    image.setScaleType(ScaleType.CENTER);
	                    
	                    // cache icon
	                    iconCache.put(theme.themePackageName, iconBitmap);
	                }
	                else
	                {

	                    image.setImageResource(defaultPreviewRes);
	                }
	            }
	        }
	        
		    // A local file preview takes precedence over server and bundled previews, but only for
		    // old-style themes.
		    boolean isLocalPreview = ThemeStorage.fileExists(theme.imgFilePath);

			// Preview stored on local storage
            if (isLocalPreview && !theme.isNewStyleTheme) 
			{
				// from local sdcard
			    Picasso.with(context).cancelRequest(image);
				image.setScaleType(ScaleType.FIT_CENTER);
				bindLocalPreview(image, theme, position);
			}
			else
			{
			    // Preview from server or from bundled drawables
	            RequestCreator imgReq = null;
	            // For an old-style theme, the downloaded image replaces the one set in the first
	            // stage.
	            if (null != theme.imgUrl)
	            {
	                // from server
	                image.setScaleType(ScaleType.FIT_CENTER);
                    
	                imgReq = Picasso.with(context).load(theme.imgUrl);
	                imgReq.placeholder(defaultPreviewRes);
	                
	                // lowPriority lets callers put server previews behind other Picasso work.
	                Picasso.Priority priority = lowPriority
	                               ? Picasso.Priority.LOW
	                               : Picasso.Priority.HIGH;
	                imgReq.priority(priority);
	            }
	            else
	            {
	                // from bundled drawables
	                Picasso.with(context).cancelRequest(image);
	                
	                // A null package name makes this switch throw, ending in the default preview.
	                // A package not listed returns early and keeps whatever the first stage set.
	                switch (theme.themePackageName)
                    {
                        // No preview form server
                        case "com.oro.launcher.Native":
                            image.setScaleType(ScaleType.FIT_CENTER);
                            // Looked up by name in this app's own resources, not the theme
                            // package's.
                            int previewId = context.getResources().getIdentifier("theme_preview_native", "drawable", context.getPackageName());
                            imgReq = Picasso.with(context).load(previewId);
                            break;

                        case "com.oro.launcher.o":
                            image.setScaleType(ScaleType.FIT_CENTER);
                            int oLauncherPreviewId = context.getResources().getIdentifier("theme_preview_android_o", "drawable", context.getPackageName());
                            imgReq = Picasso.with(context).load(oLauncherPreviewId);
                            break;

                        case "com.oro.launcher.o.round":
                            image.setScaleType(ScaleType.FIT_CENTER);
                            int oLauncherRoundPreviewId = context.getResources().getIdentifier("theme_preview_android_o_round", "drawable", context.getPackageName());
                            imgReq = Picasso.with(context).load(oLauncherRoundPreviewId);
                            break;

                        case "com.oro.launcher.o.teardrop":
                            image.setScaleType(ScaleType.FIT_CENTER);
                            int oLauncherTearDropPreviewId = context.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable", context.getPackageName());
                            imgReq = Picasso.with(context).load(oLauncherTearDropPreviewId);
                            break;

                        case "com.oro.launcher.o.square":
                            image.setScaleType(ScaleType.FIT_CENTER);
                            int oLauncherSquarePreviewId = context.getResources().getIdentifier("theme_preview_android_square", "drawable", context.getPackageName());
                            imgReq = Picasso.with(context).load(oLauncherSquarePreviewId);
                            break;

                        case "com.oro.launcher.o.ios":
                            image.setScaleType(ScaleType.FIT_CENTER);
                            int oLauncherIOSPreviewId = context.getResources().getIdentifier("theme_preview_android_ios", "drawable", context.getPackageName());
                            imgReq = Picasso.with(context).load(oLauncherIOSPreviewId);
                            break;

                        case "com.oro.launcher.o.s8":
                            image.setScaleType(ScaleType.FIT_CENTER);
                            int s8PreviewId = context.getResources().getIdentifier("theme_preview_android_s8", "drawable", context.getPackageName());
                            imgReq = Picasso.with(context).load(s8PreviewId);
                            break;

                        case "com.oro.launcher.o.s8_no_unity":
                            image.setScaleType(ScaleType.FIT_CENTER);
                            int s8NoUnityPreviewId = context.getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable", context.getPackageName());
                            imgReq = Picasso.with(context).load(s8NoUnityPreviewId);
                            break;
                        
                        default:
                            return;
                    }
	                
	                imgReq.placeholder(defaultPreviewRes);
	            }
	            
	            // Both the server and bundled paths meet here; the null callback means no
	            // completion notice.
	            imgReq.into(image, null);
			}
		}
		catch (OutOfMemoryError e)
        {
            // Asks for garbage collection before falling back to the small default drawable.
            System.gc();
            image.setImageResource (defaultPreviewRes);
        }
		catch (Exception e)
		{
			// Any other failure, such as a failed cast or a null field, also ends in the default
			// preview.
			image.setImageResource (defaultPreviewRes);	
		}		
	}


	/**
	 * Set preview local image 
	 */
    public final void bindLocalPreview(final ImageView image, final ThemeData theme, final int position)
    {
        try
		{

			// Shares bitmapCache with loadPreview, so an entry cached earlier for this package is
			// returned instead of the file.
			Bitmap localPreview = loadPreviewFile(position, theme.imgFilePath);
			if (localPreview == null)
			{
				image.setImageResource (defaultPreviewRes);
				// Removes the undecodable file so later binds do not keep trying it.
				ThemeStorage.deleteFile(theme.imgFilePath);							
			}
			else
			{
                image.setImageDrawable(new BitmapDrawable (localPreview));
			}
		}
	    catch (OutOfMemoryError e)
		{
			System.gc();
			image.setImageResource (defaultPreviewRes);						
		}
    }

    @Override
    public int getCount()
    {
        // Zero after clearThemes, which sets themes to null.
        return null != themes ? themes.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so they change whenever the list is reordered.
        return position;
    }
    
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = this.inflater.inflate(LayoutIds.mine_theme_view_item, parent, false);
        }
        
        final ThemeData theme = this.themes.get(position);
        ImageView themePicView = (ImageView) convertView.findViewById(IdResources.mine_theme_pic);
        
        // Both the preview and the applied overlay are forced to the card size on every bind,
        // including recycled views.
        ViewGroup.LayoutParams params = themePicView.getLayoutParams();
        params.width = this.itemWidth;
        params.height = this.itemHeight;
        themePicView.setLayoutParams(params);
        
        TextView themeNameView = (TextView)convertView.findViewById(IdResources.mine_theme_name);
        RelativeLayout themeLayout = (RelativeLayout) convertView.findViewById(IdResources.ic_mine_apply);
        ViewGroup.LayoutParams params2 = themeLayout.getLayoutParams();
        params2.width = this.itemWidth;
        params2.height = this.itemHeight;
        themeLayout.setLayoutParams(params2);
        
        bindPreview (themePicView, theme, position);
        themePicView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                Intent intent = new Intent(context, ThemeApplyActivity.class);
                intent.putExtra("theme_data", theme);
                intent.putExtra("position", position);
                // The color extra is null for a package whose tile color was never chosen, for
                // example one whose preview came from a file or URL.
                intent.putExtra("theme_icon_bg_color", colorCache.get(theme.themePackageName));

                context.startActivity(intent);
            }
        });
        themeNameView.setText(theme.themeName);

        // Tagged with the package name of the theme it currently shows.
        convertView.setTag(theme.themePackageName);

        // After binding, selectedIndex and selectedTheme point at the last applied item bound;
        // replaceTheme depends on them.
        if(theme.isApply)
        {
            themeLayout.setVisibility(View.VISIBLE);
            selectedIndex = position;
            selectedTheme = theme;
        }
        else
        {
            // Hidden for themes not applied, so a recycled view does not keep an earlier overlay.
            themeLayout.setVisibility(View.GONE);
        }

        return convertView;
    }
}
