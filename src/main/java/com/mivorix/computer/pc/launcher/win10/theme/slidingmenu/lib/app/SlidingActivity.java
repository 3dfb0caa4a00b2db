/*
 * Wraps an AppCompat activity around a SlidingActivityHelper that holds a content (above) view and
 * a sliding menu (behind) view. onCreate builds the helper and its menu. Every setContentView
 * overload ends in the two-argument one, and setBehindContentView ends in setMenuView; each
 * records its view in the helper. These methods and findViewById dereference slidingDelegate, so
 * they need onCreate to have run first.
 */
package com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.app.launcher.core.ui.slide.helper.SlideMarker;
import com.app.launcher.core.ui.slide.helper.SlidingActivityHelper;

/**
 * SlidingActivity
 * 继承自 AppCompatActivity，使用{@link SlidingActivityHelper} 来处理各种逻辑,
 * 实现{@link SlideMarker}.
 */

public class SlidingActivity extends AppCompatActivity implements SlideMarker {

	/** 滑动辅助类SlidingActivityHelper. */
	public SlidingActivityHelper slidingDelegate;

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingDelegate = new SlidingActivityHelper(this);
		slidingDelegate.createMenu();
	}

	/**
	 * 根据指定的视图对象,设置滑动菜单.
	 *
	 */
	public void setMenuView(View view, ViewGroup.LayoutParams param) {
		slidingDelegate.viewBehind = view;
		slidingDelegate.slidingMenu.setMenu(slidingDelegate.viewBehind);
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

		// Content is searched first through the AppCompat delegate. Only a null result falls
		// through to the helper's own lookup, so a content view wins over a menu view with the
		// same id.
		View v = getDelegate().findViewById(id);

		if (v != null)
			return v;

		return slidingDelegate.findViewById(id);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getDelegate().setContentView(view, params);
		// With the helper's broadcasting flag set, the view is still installed, but the recorded
		// above view keeps its old value.
		if (!slidingDelegate.broadcasting) {
			slidingDelegate.viewAbove = view;
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * 根据指定的资源id ，设置contentview.
	 */
	@Override
	public void setContentView(int id) {
		// Inflating with a null parent drops the layout root's own layout params; the one-argument
		// overload then applies MATCH_PARENT to both axes.
		setContentView(getLayoutInflater().inflate(id, null));
	}

	/**
	 * {@inheritDoc}

	 * 根据指定的视图对象，设置contentview.
	 */
	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** 根据指定的视图对象，设置滑动菜单 . */
	public void setBehindContentView(View view) {
		setMenuView(view,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** {@inheritDoc} */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		slidingDelegate.onPostCreate(savedInstanceState);
	}

	/** {@inheritDoc} */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		slidingDelegate.saveState(outState);
	}

	/** {@inheritDoc} */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// A true result from the helper consumes the key release, and the superclass never sees
		// it.
		boolean b = slidingDelegate.onKeyDown(keyCode);

		if (b)
			return b;

		return super.onKeyUp(keyCode, event);
	}
}
