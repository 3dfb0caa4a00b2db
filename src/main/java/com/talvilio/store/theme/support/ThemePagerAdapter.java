/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page's object is the view itself, so
 * isViewFromObject is an identity check. instantiateItem adds the view at that position to the
 * pager and destroyItem removes it. No state is saved or restored.
 */
package com.talvilio.store.theme.support;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ThemePagerAdapter extends PagerAdapter {
    public List<View> views;

    /**
     * The caller's list is stored as given, not copied, so later changes to it need
     * notifyDataSetChanged before the pager sees them.
     */
    public ThemePagerAdapter(ArrayList<View> views) {
        super();
        this.views = new ArrayList<>();
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView(this.views.get(position));
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(this.views.get(position));
        return this.views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        boolean fromObject = view == object ? true : false;
        return fromObject;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
