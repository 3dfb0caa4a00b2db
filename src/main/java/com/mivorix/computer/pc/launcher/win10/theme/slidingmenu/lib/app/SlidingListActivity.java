/*
 * Gives a ListActivity the content-plus-sliding-menu wiring of a SlidingActivityHelper, with
 * content set through the superclass rather than an AppCompat delegate. onCreate itself installs a
 * bare ListView as the content. A subclass that calls setContentView afterwards replaces it and
 * must provide a ListView with that same id.
 */
package com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.lib.app;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.launcher.core.ui.slide.helper.SlideMarker;
import com.app.launcher.core.ui.slide.helper.SlidingActivityHelper;

/**SlidingListActivity
 * 继承自 ListActivity,使用 {@link SlidingActivityHelper} 来处理
 * 各种逻辑, 实现{@link SlideMarker}.
 *
 */

public class SlidingListActivity extends ListActivity implements SlideMarker {

	//滑动Helper类实例
	public SlidingActivityHelper slidingDelegate;

	/** {@inheritDoc}
	 * Activity创建时调用,
     * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingDelegate = new SlidingActivityHelper(this);
		// The helper must exist before the setContentView call below, because that override reads
		// slidingDelegate.broadcasting.
		slidingDelegate.createMenu();

		ListView v = new ListView(this);
		// ListActivity looks up its list by android.R.id.list, so the default content view carries
		// that id.
		v.setId(android.R.id.list);

		setContentView(v);
	}

	/**
	 * 根据指定的View视图，设置滑动菜单.
	 */
	public void setMenuView(View view, ViewGroup.LayoutParams param) {
		slidingDelegate.viewBehind = view;
		slidingDelegate.slidingMenu.setMenu(slidingDelegate.viewBehind);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		// With the broadcasting flag set, the view is installed but the helper's above view is not
		// replaced.
		if (!slidingDelegate.broadcasting) {
			slidingDelegate.viewAbove = view;
		}
	}

	/** 根据指定的资源id ，设置 contentview. */
	@Override
	public void setContentView(int id) {
		setContentView(getLayoutInflater().inflate(id, null));
	}

	/** 根据指定的视图对象 ，设置 contentview. */
	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**根据指定的视图 ，设置 滑动菜单. */
	public void setBehindContentView(View view) {
		setMenuView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 *
	 * 核心：重写findViewById()方法，先从内容部分中找，若找不到再从菜单部分找
	 */
	@Override
	public View findViewById(int id) {
		// 核心：重写findViewById()方法，先从内容部分中找，若找不到再从菜单部分找
		View v = super.findViewById(id);
		// Content wins over the menu for a shared id; only a null result falls through to the
		// helper.
		if (v != null)
			return v;

		//再从菜单部分找
		return slidingDelegate.findViewById(id);
	}

	/** {@inheritDoc}
	 * Activity执行onPostCreate时调用
	 * */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		slidingDelegate.onPostCreate(savedInstanceState);
	}

	/** {@inheritDoc}
	 * Activity异常销毁，并保存实例状态时调用
	 * */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		slidingDelegate.saveState(outState);
	}

	/** {@inheritDoc}
	 * 监听Key键
	 * */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// A true result from the helper consumes the key release before ListActivity sees it.
		boolean b = slidingDelegate.onKeyDown(keyCode);

		if (b)
			return b;

		return super.onKeyUp(keyCode, event);
	}
}
