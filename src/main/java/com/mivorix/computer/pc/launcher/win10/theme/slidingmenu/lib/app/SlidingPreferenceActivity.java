/*
 * Gives a PreferenceActivity the content-plus-sliding-menu wiring of a SlidingActivityHelper. Here
 * the helper is created before the superclass's onCreate, and its menu after it. The content and
 * menu setters then record their views in the helper, and findViewById falls back to the helper
 * when the content has no match.
 */
package com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.lib.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.launcher.core.ui.slide.helper.SlideMarker;
import com.app.launcher.core.ui.slide.helper.SlidingActivityHelper;

/** SlidingPreferenceActivity
 * 继承自{@link PreferenceActivity}, 使用{@link SlidingActivityHelper}来处理
 * 各种逻辑, 实现{@link SlideMarker}.
 *
 */

public class SlidingPreferenceActivity extends PreferenceActivity implements SlideMarker {

	/** 滑动辅助类SlidingActivityHelper. */
	public SlidingActivityHelper slidingDelegate;

	/** {@inheritDoc}
	 * Activity 创建时被调用.
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The helper is built before super.onCreate so that any setContentView call made during
		// the superclass's onCreate finds slidingDelegate non-null, since the override reads its
		// broadcasting flag.
		slidingDelegate = new SlidingActivityHelper(this);
		super.onCreate(savedInstanceState);
		slidingDelegate.createMenu();
	}

	/**
	 * 根据指定的view对象，设置滑动菜单的视图. */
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
		// The view is installed regardless; only when the helper is not broadcasting does it
		// become the recorded above view.
		if (!slidingDelegate.broadcasting) {
			slidingDelegate.viewAbove = view;
		}
	}

	/** {@inheritDoc}
	 * 根据指定的布局id,设置ContentView.*/
	@Override
	public void setContentView(int id) {
		// The layout is inflated with no parent, so the one-argument overload replaces the root's
		// layout params with MATCH_PARENT on both axes.
		setContentView(getLayoutInflater().inflate(id, null));
	}

	/** {@inheritDoc}
	 * 根据view对象，设置contentview. */
	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 根据view对象，设置滑动菜单. */
	public void setBehindContentView(View view) {
		setMenuView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 核心：重写findViewById()方法， 先从内容部分找，若找不到再从菜单部分找!.
	 *
	 * @param id
	 *            要找的视图id
	 *
	 * @return View 找到的对象
	 */
	@Override
	public View findViewById(int id) {
		// 从内容视图部分查找
		View v = super.findViewById(id);
		// A match in the preference content is returned as is; a null result hands the search to
		// the helper.
		if (v != null)
			return v;

		// 若内容部分找不到，则在菜单里寻找
		return slidingDelegate.findViewById(id);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		slidingDelegate.onPostCreate(savedInstanceState);
	}

	/**{@inheritDoc}
	 * 保存Actiivity实例状态.
	 * */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		slidingDelegate.saveState(outState);
	}

	/**
	 * {@inheritDoc}
	 *
	 * 监听Key 键的单击
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The helper sees the key code first; true means the release is consumed here.
		boolean b = slidingDelegate.onKeyDown(keyCode);

		if (b)
			return b;

		return super.onKeyUp(keyCode, event);
	}

}
