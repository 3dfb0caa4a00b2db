/*
 * Shows a list of bitmaps as swipeable pages. For each position, instantiateItem inflates an item
 * layout, puts that position's bitmap into its image view, adds the page to the pager container
 * and returns the page view itself as the key object. destroyItem later removes that same view.
 */
package com.talvilio.store.theme.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;
import com.c.n.a.storage.FileUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    public Context context;
	
	public HashMap<Integer, WeakReference<ImageView>> viewCache = 
			new HashMap<Integer, WeakReference<ImageView>>();
	
	public List<Bitmap> bitmaps;
	
	public PreviewPagerAdapter(Context context,List<Bitmap> bitmaps){
		this.context = context;
		this.bitmaps = bitmaps;
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the inflated page view as its
		// key object.
		return arg0 == arg1;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = View.inflate(context, LayoutIds.item_image_view, null);

		ImageView imageView = (ImageView) itemView
				.findViewById(IdResources.detail_icon_iv);
		// Padding is converted from dp on each call, so 7, 41, 7 and 0 dp scale with screen
		// density.
		imageView.setPadding(FileUtils.dpToPixelsRounded(context, 7), FileUtils.dpToPixelsRounded(context, 41),
				FileUtils.dpToPixelsRounded(context, 7), FileUtils.dpToPixelsRounded(context, 0));
		// The position must lie within the bitmap list, whose size getCount reports.
		imageView.setImageBitmap(bitmaps.get(position));
		
		viewCache.put(position, new WeakReference<ImageView>(imageView));
		container.addView(itemView);
		return itemView;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	@Override
	public int getCount() {
		return bitmaps.size();
	}

	
}
