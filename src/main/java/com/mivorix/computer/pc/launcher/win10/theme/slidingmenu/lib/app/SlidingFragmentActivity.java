/*
 * Gives an AppCompat activity the same sliding-menu wiring, over a SlidingActivityHelper created
 * in onCreate. It adds a getter for the helper's SlidingMenu and a way to inflate the menu view
 * from a layout id. Content views end in the two-argument setContentView and menu views in
 * setMenuView. Both of these, like findViewById, need onCreate to have created slidingDelegate
 * first.
 */
package com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.app.launcher.core.ui.slide.helper.SlideMarker;
import com.app.launcher.core.ui.slide.helper.SlidingActivityHelper;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.lib.SlidingMenu;

/**
 * SlidingFragmentActivity 继承自AppCompatActivity ,使用
 * {@link SlidingActivityHelper} 来处理各种逻辑,实现{@link SlideMarker}.
 *
 */
public class SlidingFragmentActivity extends AppCompatActivity implements SlideMarker {

	/** 滑动辅助类SlidingActivityHelper.*/
	public SlidingActivityHelper slidingDelegate;

	/**
	 * {@inheritDoc}
	 *
	 */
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
	 * 获得SlidingMenu对象.
	 *
	 * @return SlidingMenu SlidingMenu对
	 */
	public SlidingMenu getSlidingMenu() {
		// Returns whatever the helper holds; before onCreate, slidingDelegate is null and this
		// call throws.
		return slidingDelegate.slidingMenu;
	}

	/**
	 * 根据传入的布局资源id 设置滑动菜单的 contentview .
	 *
	 */
	public void setBehindContentViewById(int id) {
		// The layout is inflated with no parent, so the root's XML layout params are ignored and
		// setBehindContentView supplies MATCH_PARENT on both axes.
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}

	/**
	 * 核心：重写findViewBy()方法， 从 内容试图部分中查找视图对象；<br>
	 * 若找不到，再从菜单部分找.
	 *
	 */
	@Override
	public <T extends View> T findViewById(int id) {
		View v;

		//先从内容部分找.
		v = getDelegate().findViewById(id);

		// The cast to T is unchecked, so a caller expecting the wrong view type fails at its own
		// assignment, not here.
		if (v != null)
			return (T) v;

		//要是再找不到，从菜单部分找
		return slidingDelegate.findViewById(id);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getDelegate().setContentView(view, params);

		// While the helper's broadcasting flag is set, the view is shown but not stored as the
		// helper's above view.
		if (!slidingDelegate.broadcasting) {
			slidingDelegate.viewAbove = view;
		}
	}

	/**
	 * {@inheritDoc}
	 * 根据资源id设置内容视图.
	 */
	@Override
	public void setContentView(int id) {
		setContentView(getLayoutInflater().inflate(id, null));
	}

	/**
	 * {@inheritDoc}
	 * 根据视图对象,设置内容视图.
	 */
	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**根据传入的参数视图，设置滑动菜单. */
	public void setBehindContentView(View view) {
		setMenuView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * {@inheritDoc}
	 * Activity执行onPostCreate时调用.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		slidingDelegate.onPostCreate(savedInstanceState);
	}

	/**{@inheritDoc}
	 * 保存Actiivity实例状态.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		slidingDelegate.saveState(outState);
	}

	/**
	 *{@inheritDoc}
	 * 监听Key键
	 *  */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The helper gets the key code first; when it returns true, the release is consumed.
		boolean b = slidingDelegate.onKeyDown(keyCode);

		if (b)
			return b;

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Activity 销毁时调用.
	 */
	@Override
	public void onDestroy() {
		// Only the superclass runs here; the helper receives no teardown call.
		super.onDestroy();
	}
}
