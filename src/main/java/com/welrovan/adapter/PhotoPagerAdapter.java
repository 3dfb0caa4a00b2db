/*
 * Supplies one page per image path to a ViewPager. instantiateItem inflates pager_photo, starts a
 * Glide load into its PhotoView, adds it to the container and returns the page view as its key.
 * destroyItem removes the same view. Both methods and isViewFromObject cast the key to
 * RelativeLayout, so the layout root must be one.
 */
package com.welrovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.mivorix.computer.pc.launcher.win10.theme.R;

import uk.co.senab.photoview.PhotoView;

import java.util.ArrayList;

/**
 * Swipeable, zoomable pages of image files (paths), one PhotoView each, loaded with Glide.
 * The key object for each page is the inflated view itself.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<String> imageUrls;

    public PhotoPagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check: the page view is its own key object.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added explicitly below. Attaching it here too
        // would add it twice.
        View view = inflater.inflate(R.layout.pager_photo, container, false);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.image_view);
        // The load is tied to the adapter's context and finishes asynchronously after the page is
        // returned.
        Glide.with(context).load(imageUrls.get(position)).into(photoView);


        ((ViewPager) container).addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
