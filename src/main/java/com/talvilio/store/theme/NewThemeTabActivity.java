/*
 * Shows a grid of downloadable themes read from a JSON config, with a row of chosen filter labels
 * above it and a popup for picking at most one style, shape, color and life option. onCreate reads
 * the filter options and the themes into lists and binds them to adapters. It starts a
 * HandlerThread whose handler takes filter requests as message 6, and registers a receiver for
 * theme download and uninstall broadcasts. allThemes keeps the full parsed list, while themes is
 * the shown subset and the same list object the grid adapter holds, so it is changed in place and
 * never replaced. reloadHandler switches between the grid and the no-result view on message 7, and
 * window dimming is stepped by a background thread posting alpha values to windowAlphaHandler.
 */
package com.talvilio.store.theme;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.image.util.ImageUtils;
import com.talsano.theme.DimenResIds;
import com.talsano.theme.DrawableIds;
import com.talsano.theme.IconPack;
import com.talsano.theme.IdResources;
import com.talsano.theme.IntegerIds;
import com.talsano.theme.LayoutIds;
import com.core.iconpack.theme.StringIds;
import com.talsano.theme.StyleResIds;
import com.talvilio.store.theme.support.FilterApplyListener;
import com.talvilio.store.theme.support.PopupDismissClickListener;
import com.talvilio.store.theme.support.NewThemeRequestStorageClickListener;
import com.talvilio.store.theme.support.TabClickListener;
import com.talvilio.store.theme.support.TabPopupDismissListener;
import com.talvilio.store.theme.support.ThemeLabelReceiver;
import com.talvilio.store.theme.support.ThemeMessageHandler;
import com.talvilio.store.theme.preview.ThemeLabelAdapter;
import com.talvilio.store.theme.support.ThemeListAdapter;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.c.n.a.storage.FileUtils;
import com.talvilio.store.theme.support.util.ThemeStorage;
import com.talvilio.store.theme.config.ThemeConfigService;
import com.talvilio.store.theme.util.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewThemeTabActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Running counter copied into each listed theme's position; nothing here resets it, so
	 * positions keep counting up across reloadData calls.
	 */
	public int themeIndex = 0;
	public LinearLayout rootLayout;
	public RecyclerView labelRecyclerView;
	public ImageView filterIcon;
	public GridView themeGridView;
	public LinearLayout noResultLayout;

	/**
	 * Option names per filter category, filled from the label config; a popup choice is kept as
	 * the string form of an index into one of these lists.
	 */
	public List<String> colorNames;
	public List<String> shapeNames;
	public List<String> styleNames;
	public List<String> lifeNames;
	/**
	 * Each holds an index string into the matching names list, or null when that category has no
	 * choice; showFilterPopup resets all four before rebuilding them.
	 */
	public String selectedStyle;
	public String selectedShape;
	public String selectedColor;
	public String selectedLife;

	/**
	 * Label texts in the top row, shared with labelAdapter; onClick removes an entry by the
	 * position stored in the delete view's tag.
	 */
	public List<String> selectedLabels;
	/**
	 * Same instance given to themeAdapter, so updates clear and refill it and then call
	 * notifyDataSetChanged.
	 */
	public List<ThemeData> themes;
	public List<ThemeData> allThemes;
	/**
	 * Only the last label's animators stay here, since addLabels overwrites both fields for every
	 * label it creates.
	 */
	public ObjectAnimator scaleXAnimator, scaleYAnimator;
	public ThemeListAdapter themeAdapter;
	public ThemeLabelAdapter labelAdapter;
	public LinearLayout labelContainer;

	public HandlerThread filterThread;
	public Handler filterHandler;//触发搜索
	/**
	 * Built during activity construction on the main thread, so it runs on the UI looper and may
	 * touch views directly.
	 */
	public Handler reloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 7) {//触发页面更改显示内容
				// An empty list hides the grid and shows the no-result layout; any other size
				// shows the grid and refreshes the adapter.
				switch (themes.size()) {
					case 0:
						themeGridView.setVisibility(View.GONE);
						noResultLayout.setVisibility(View.VISIBLE);
						break;
					default:
						themeGridView.setVisibility(View.VISIBLE);
						noResultLayout.setVisibility(View.GONE);
						if (themeAdapter != null) {
							themeAdapter.notifyDataSetChanged();
						}
				}
			}
		}
	};
	/**
	 * Registered twice below under two filters; the single unregisterReceiver call in onDestroy
	 * removes both registrations.
	 */
	public BroadcastReceiver labelReceiver;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.new_theme_tab_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置Activity屏幕旋转方向 SCREEN_ORIENTATION_PORTRAIT 竖屏显示

		//开启主题配置请求
		ThemeConfigService.startThemeConfigRequest(this);


		// Runs only when either storage permission is missing. If a rationale is due for read but
		// not for write, the activity just closes with a toast when there is no network and does
		// nothing when there is; every other missing case gets a dialog that cannot be cancelled,
		// whose button listener takes over.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上动态申请权限
			int checkSelfPermission_1 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			int checkSelfPermission_2 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (checkSelfPermission_1 != PackageManager.PERMISSION_GRANTED || checkSelfPermission_2 != PackageManager.PERMISSION_GRANTED) {
				if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					if (!FileUtils.isNetworkConnected(getApplicationContext())) {//没有网络退出
						ImageUtils.makeToastFromResource(getApplicationContext(), StringIds.network_error, Toast.LENGTH_LONG).show();
						finish();
					}
				} else {//提示信息，请求存储权限
					new AlertDialog.Builder(this).setMessage(StringIds.theme_request_permission_toast).setCancelable(false).setPositiveButton(StringIds.got_it, new NewThemeRequestStorageClickListener(this)).show();
				}
			}
		}
		//获取屏幕大小和dpi
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int dpi = metrics.densityDpi;
		int width = display.getWidth();
		int height = display.getHeight();
		double diagonalPixels = Math.sqrt((width * width) + (height * height));
		//去掉默认背景色
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(null);
		}

		//初始化数据变量设置默认值
		selectedLabels = new ArrayList<String>();
		// These lists must exist before loading, because loadThemes calls themes.size() and adds
		// to themes and allThemes without null checks, and the name lists stay empty when the
		// label config cannot be read.
		colorNames = new ArrayList<String>();
		shapeNames = new ArrayList<String>();
		styleNames = new ArrayList<String>();
		lifeNames = new ArrayList<String>();
		if (themes != null) {
			themes.clear();
		} else {
			themes = new ArrayList<ThemeData>();
		}
		if (allThemes != null) {
			allThemes.clear();
		} else {
			allThemes = new ArrayList<ThemeData>();
		}

		//读过滤选项配置，给styleNames，shapeNames，colorNames，lifeNames赋值
		loadFilterOptions();
		//读主题配置，给themes和allThemes赋值
		loadThemes();

		//页面显示布局
		rootLayout = (LinearLayout) findViewById(IdResources.ll_new_theme_activity);
		labelRecyclerView = (RecyclerView) findViewById(IdResources.rv_theme_label);
		labelContainer = (LinearLayout) findViewById(IdResources.ll_label);
		filterIcon = (ImageView) findViewById(IdResources.iv_theme_label_filter);
		themeGridView = (GridView) findViewById(IdResources.grid_view);
		noResultLayout = (LinearLayout) findViewById(IdResources.ll_theme_filter_no_result);

		//列表绘制Adapter
		themeAdapter = new ThemeListAdapter(this, themes);
		// Column count comes from an integer resource, so it can differ per device configuration.
		themeGridView.setNumColumns(getResources().getInteger(IntegerIds.theme_grid_columns_latest));
		themeGridView.setAdapter(themeAdapter);

		//上方标签布局
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		labelRecyclerView.setLayoutManager(layoutManager);
		labelRecyclerView.setNestedScrollingEnabled(false);
		// The activity is passed as click listener, which is how taps on a label's delete icon
		// reach onClick.
		labelAdapter = new ThemeLabelAdapter(this, selectedLabels, this);
		labelRecyclerView.setAdapter(labelAdapter);

		filterIcon.setOnClickListener(new TabClickListener(this));

		//开启子线程执行筛选
		filterThread = new HandlerThread("themeFilterThread");
		// The thread must be started before getLooper(); its looper makes ThemeMessageHandler
		// process filter requests off the UI thread.
		filterThread.start();
		filterHandler = new ThemeMessageHandler(this, filterThread.getLooper());

		//设置广播，接收主题下载和卸载事件
		labelReceiver = new ThemeLabelReceiver(this);
		// The download action is prefixed with this app's package name, while the uninstall action
		// is a fixed string.
		registerReceiver(labelReceiver, new IntentFilter(getPackageName() + ".action_theme_download_label"));
		registerReceiver(labelReceiver, new IntentFilter("action_uninstalled_theme"));
	}

	/**
	 * Rereads both configs; loadThemes empties themes first and replaces allThemes only on a full
	 * parse, and the grid or no-result switch is not updated here.
	 */
	public static void reloadData(NewThemeTabActivity activity) {
		activity.loadFilterOptions();
		activity.loadThemes();
		if (activity.themeAdapter != null) {
			activity.themeAdapter.notifyDataSetChanged();
		}
	}

	//背景阴影
	public static void setWindowDim(NewThemeTabActivity activity, boolean isDim) {
		activity.animateWindowAlpha(isDim);
	}

	public static void showFilterPopup(final NewThemeTabActivity activity) {
		// Popup width is 90 percent of the display width and height is 1.4 times that; for a 1080
		// px wide display this gives 972 by 1360 px.
		int width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.9f);
		int height = (int) (width * 1.4f);//popWindow的高为宽的1.4倍
		View views = LayoutInflater.from(activity).inflate(LayoutIds.new_theme_filter_popup, activity.rootLayout, false);

		LinearLayout bottom = (LinearLayout) views.findViewById(IdResources.pop_filter_bottom);
		TextView cancel = (TextView) views.findViewById(IdResources.pop_filter_bottom_cancel);
		TextView confirm = (TextView) views.findViewById(IdResources.pop_filter_bottom_confirm);
		FlowLayout top_style = (FlowLayout) views.findViewById(IdResources.pop_filter_style_fl);
		FlowLayout top_theme = (FlowLayout) views.findViewById(IdResources.pop_filter_shape_fl);
		FlowLayout top_color = (FlowLayout) views.findViewById(IdResources.pop_filter_color_fl);
		FlowLayout top_life = (FlowLayout) views.findViewById(IdResources.pop_filter_life_fl);
		//在原有label的基础上判断已选选项
		activity.selectedStyle = null;//筛选的style
		activity.selectedShape = null;//筛选的shape
		activity.selectedColor = null;//筛选的color
		activity.selectedLife = null;//筛选的life
		// Each selected label is checked against style, shape, color and life names in that order,
		// and the first match sets that category's index. A later label in the same category
		// overwrites an earlier one, and a label matching no list is ignored; with shapeNames
		// ["Square", "Round"], the label "Round" gives selectedShape "1".
		for (int i = 0; i < activity.selectedLabels.size(); i++) {
			boolean isFind = false;
			String label = activity.selectedLabels.get(i);
			for (int j = 0; j < activity.styleNames.size(); j++) {
				String style = activity.styleNames.get(j);
				if (label.equals(style)) {
					activity.selectedStyle = String.valueOf(j);
					isFind = true;
					break;
				}
			}

			if (!isFind) {
				for (int j = 0; j < activity.shapeNames.size(); j++) {
					String theme = activity.shapeNames.get(j);
					if (label.equals(theme)) {
						activity.selectedShape = String.valueOf(j);
						isFind = true;
						break;
					}
				}
			}

			if (!isFind) {
				for (int j = 0; j < activity.colorNames.size(); j++) {
					String color = activity.colorNames.get(j);
					if (label.equals(color)) {
						activity.selectedColor = String.valueOf(j);
						isFind = true;
						break;
					}
				}
			}

			if (!isFind) {
				for (int j = 0; j < activity.lifeNames.size(); j++) {
					String life = activity.lifeNames.get(j);
					if (label.equals(life)) {
						activity.selectedLife = String.valueOf(j);
						isFind = true;
						break;
					}
				}
			}
		}

		//显示流失布局的标签，并设置选中标签
		activity.addLabels(activity.styleNames, top_style, activity.selectedStyle);
		activity.addLabels(activity.shapeNames, top_theme, activity.selectedShape);
		activity.addLabels(activity.colorNames, top_color, activity.selectedColor);
		activity.addLabels(activity.lifeNames, top_life, activity.selectedLife);

		//动态设置底部LinearLayout的高度，9.66代表整个popupwindow的高度与底部区域高度的比例
		int bottomHeight = (int) (height / 9.66f);
		// With the 1360 px example height, the bottom bar becomes (int)(1360 / 9.66f), which is
		// 140 px.
		bottom.getLayoutParams().height = bottomHeight;

		//绘制filterPopup窗口
		PopupWindow popupWindow_tab = new PopupWindow(views, width, height, true);
		popupWindow_tab.setBackgroundDrawable(new ColorDrawable(0x00000000));
		//设置动画效果
		popupWindow_tab.setAnimationStyle(StyleResIds.animTranslate);
		//设置外部可点击
		popupWindow_tab.setOutsideTouchable(true);
		//设置触摸
		popupWindow_tab.setTouchable(true);
		// Dimming starts right after the popup is shown; the dismiss listener set below handles
		// the other side.
		popupWindow_tab.showAtLocation(activity.rootLayout, Gravity.CENTER, 0, 0);
		activity.animateWindowAlpha(true);

		//确定筛选
		confirm.setOnClickListener(new FilterApplyListener(activity, top_style, top_theme, top_color, top_life, popupWindow_tab));
		//取消筛选
		cancel.setOnClickListener(new PopupDismissClickListener(activity, popupWindow_tab));
		//当前筛选窗口消失
		popupWindow_tab.setOnDismissListener(new TabPopupDismissListener(activity));
	}

	//根据当前标签选择是否选中
	public final List<String> getSelectedLabels(String selectedStyle, String selectedTheme, String selectedColor, String selectedLife) {
		// Indices are turned back into names in the order style, shape, color, life; for example
		// ("2", null, "0", null) gives [styleNames[2], colorNames[0]]. A non-numeric index throws
		// NumberFormatException, and an index beyond the current list throws
		// IndexOutOfBoundsException.
		List<String> selectedLabels = new ArrayList<String>();
		if (selectedStyle != null) {
			selectedLabels.add(styleNames.get(Integer.valueOf(selectedStyle).intValue()));
		}

		if (selectedTheme != null) {
			selectedLabels.add(shapeNames.get(Integer.valueOf(selectedTheme).intValue()));
		}

		if (selectedColor != null) {
			selectedLabels.add(colorNames.get(Integer.valueOf(selectedColor).intValue()));
		}

		if (selectedLife != null) {
			selectedLabels.add(lifeNames.get(Integer.valueOf(selectedLife).intValue()));
		}
		return selectedLabels;
	}

	/**
	 * Copies the array's elements in order; an empty array gives an empty list.
	 */
	public final List<String> parseStringArray(JSONArray array) throws JSONException {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			labels.add(array.getString(i));
		}
		return labels;
	}

	/**
	 * Clears the flow layout and adds one TextView per name; a tap marks that child selected
	 * through setChildHasSelected, and after all views are added setSelectedTag applies the
	 * initial choice.
	 */
	public final void addLabels(List<String> labels, final FlowLayout top, final String select) {
		//设置文本上下左右间距
		int padding_left = (int) getResources().getDimension(DimenResIds.new_theme_label_padding_left);
		int padding_top = (int) getResources().getDimension(DimenResIds.new_theme_label_padding_top);
		//设置边距
		int margins = (int) getResources().getDimension(DimenResIds.new_theme_label_margins);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only right and bottom margins are set, so labels are spaced from the next one in the row
		// and from the row below.
		params.setMargins(0, 0, margins, margins);

		if (top != null) {
			top.removeAllViews();//清除流失布局的标签
		}
		//添加文本标签
		for (int i = 0; i < labels.size(); i++) {
			// A final copy of the loop index is needed for the click listener to capture it.
			final int index = i;
			TextView textView = new TextView(this);
			textView.setTextSize(14);
			textView.setText(labels.get(i));
			textView.setMaxEms(10);
			textView.setSingleLine();
			//字体颜色
			textView.setTextColor(Color.rgb(66, 66, 66));
			//设置文本上下左右间距
			textView.setPadding(padding_left, padding_top, padding_left, padding_top);
			textView.setLayoutParams(params);
			textView.setBackgroundResource(DrawableIds.new_theme_filter_selector);
			//追加动画
			scaleXAnimator = ObjectAnimator.ofFloat(textView, "scaleX", new float[]{0, 1, 1});
			scaleYAnimator = ObjectAnimator.ofFloat(textView, "scaleY", new float[]{0, 1, 1});
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.play(scaleXAnimator).with(scaleYAnimator);
			//播放时长
			animatorSet.setDuration(600 + (80 * i));
			animatorSet.start();
			//回调接口，判断选中标签
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//匿名内部类接口
					top.setChildHasSelected(index);
				}
			});
			//添加view
			top.addView(textView);
		}
		// select may be null when the category has no current choice.
		top.setSelectedTag(select);
	}

	/**
	 * Steps alpha in 0.01 increments about every 4 ms on a new thread, sending each value to
	 * windowAlphaHandler. Dimming starts at 1 and steps down until 0.5 or below, about 50 steps;
	 * undimming starts at 0.5 and steps up until 0.99 or above, about 49 steps, roughly 200 ms
	 * each way.
	 */
	public final void animateWindowAlpha(final boolean needDim) {
		//保证不阻塞UI线程
		new Thread(new Runnable() {
			public void run() {
				if (needDim) {
					float f = 1f;
					for (; f > 0.5f; ) {
						//降低透光度
						try {
							// The pause spaces the steps so the change is visible as an animation
							// rather than one jump.
							Thread.sleep(4);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Message msg = windowAlphaHandler.obtainMessage();
						msg.what = 1;
						f -= 0.01f;
						// The float is boxed into msg.obj and read back by a cast in
						// windowAlphaHandler.
						msg.obj = f;
						windowAlphaHandler.sendMessage(msg);
					}
				} else {
					float f = 0.5f;
					for (; f < 0.99f; ) {
						try {
							Thread.sleep(4);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Message msg = windowAlphaHandler.obtainMessage();
						msg.what = 1;
						f += 0.01f;
						msg.obj = f;
						windowAlphaHandler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	public Handler windowAlphaHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Applies the alpha to the parent activity's window rather than this one, adding
			// FLAG_DIM_BEHIND before each attribute update.
			if (msg.what == 1) {
				//透光度百分比
				WindowManager.LayoutParams layoutParams = NewThemeTabActivity.this.getParent().getWindow().getAttributes();
				layoutParams.alpha = (float) msg.obj;
				NewThemeTabActivity.this.getParent().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				NewThemeTabActivity.this.getParent().getWindow().setAttributes(layoutParams);
			}
		}
	};

	@Override
	public void onClick(View v) {
		//触发删除选中的theme标签
		if (v.getId() == IdResources.iv_new_theme_delete) {
			// The tag is unboxed to int so that remove(int) deletes by position rather than trying
			// to remove an equal object.
			int tag = (int) v.getTag();
			selectedLabels.remove(tag);
			//更新当前选择列表的label，还原当前选择的label
			if (labelAdapter != null) {
				labelAdapter.notifyDataSetChanged();
			}
			// The full list is restored first so the remaining labels are applied again from
			// scratch rather than narrowing an already filtered list.
			themes.clear();
			themes.addAll(allThemes);

			// With no labels left the whole list is shown and the label row hidden; otherwise the
			// filter thread rebuilds the result.
			if (selectedLabels.size() == 0) {
				themeGridView.setVisibility(View.VISIBLE);
				noResultLayout.setVisibility(View.GONE);
				labelContainer.setVisibility(View.GONE);
				if (themeAdapter != null) {
					themeAdapter.notifyDataSetChanged();
				}
			} else {
				requestFilter();//重新搜索
			}
		}
	}


	@Override
	public void onDestroy() {
		//屏幕销毁后清空themes上的数据
		if (themes != null)
			themes.clear();

		// quit() stops the filter looper and drops its pending messages, so no filtering runs
		// after this point.
		filterThread.quit();
		unregisterReceiver(labelReceiver);
		super.onDestroy();
	}

	/**
	 * Expects a JSON object whose "data" object holds "Style", "Shape", "Color" and "Life" arrays.
	 * A failed or empty read returns early, and since all four arrays are fetched before any list
	 * is assigned, a missing key leaves every names list as it was.
	 */
	public final void loadFilterOptions() {
		String filter = null;
		try {
			filter = ThemeConfigService.readThemeLabelConfig();
		} catch (Exception e) {
		}
		if (filter == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(filter);
			json = json.getJSONObject("data");

			JSONArray style = json.getJSONArray("Style");
			JSONArray shape = json.getJSONArray("Shape");
			JSONArray color = json.getJSONArray("Color");
			JSONArray life = json.getJSONArray("Life");
			styleNames = parseStringArray(style);
			shapeNames = parseStringArray(shape);
			colorNames = parseStringArray(color);
			lifeNames = parseStringArray(life);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void loadThemes() {
		// Clearing comes first, so a failed read leaves themes empty while allThemes keeps its
		// previous content.
		if (themes.size() != 0) {
			themes.clear();
		}
		String json = null;
		try {
			json = ThemeConfigService.readThemeConfig();
		} catch (Exception e) {
		}
		if (json == null) {
			return;
		}
		// Parsed items gather here and move into themes only after the whole array has been read.
		List<ThemeData> temList = new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("themes");

			ThemeData themeData;
			JSONObject items;
			for (int i = 0; i < jsonArray.length(); i++) {
				items = jsonArray.getJSONObject(i);
				themeData = new ThemeData();
				// The opt getters fall back to an empty string, 0 or NaN when a key is absent
				// instead of throwing.
				themeData.themeName = items.optString("theme_name");
				themeData.imgFilePath = ThemeStorage.themeDirPath;
				themeData.themeId = items.optInt("theme_id");
				themeData.themeLike = items.optInt("theme_like");
				themeData.zipSize = items.optDouble("zip_size");

				themeData.themePreview.clear();
				JSONArray theme_preview = items.getJSONArray("theme_preview");
				for (int j = 0; j < theme_preview.length(); j++) {
					String preview = theme_preview.getString(j);
					// Every preview URL goes through IconPack.encodeUrl, and the first one becomes
					// the theme's main image.
					preview = IconPack.encodeUrl(preview);
					themeData.themePreview.add(preview);
				}
				if (themeData.themePreview != null && !themeData.themePreview.isEmpty()) {
					themeData.imgUrl = themeData.themePreview.get(0);
				}

				themeData.categoryNames.clear();
				JSONArray category_name = items.getJSONArray("category_name");
				for (int k = 0; k < category_name.length(); k++) {
					String category1 = category_name.getString(k);
					themeData.categoryNames.add(category1);
				}
				// The first category name becomes the theme's single displayed category.
				if (themeData.categoryNames != null && !themeData.categoryNames.isEmpty()) {
					themeData.categoryName = themeData.categoryNames.get(0);
				}

				themeData.themeTags.clear();
				JSONArray tag_array = items.getJSONArray("tag_category");
				for (int m = 0; m < tag_array.length(); m++) {
					String tag = tag_array.getString(m);
					themeData.themeTags.add(tag);
				}
				themeData.imgZipUrl = IconPack.encodeUrl(items.optString("zip_url"));
				themeData.isNewStyleTheme = true;
				themeData.isTestTheme = false;
				themeData.themePackageName = "com.welrovan.theme." + themeData.themeName;
				// 19 is the length of the "com.welrovan.theme." prefix, so this gives back the
				// bare theme name. For example, "com.welrovan.theme.Ocean" gives "Ocean". A theme
				// whose folder of that name already exists under the theme directory is left out
				// of the list.
				String packageName = themeData.themePackageName.substring(19);
				// The two strings are joined without a separator, so themeDirPath must end with
				// one for this to name a folder inside it.
				String themePath = themeData.imgFilePath + packageName;
				if (!new File(themePath).exists()) {
					// Only themes that are kept use up an index, so positions stay consecutive
					// among listed themes.
					themeData.position = themeIndex++;
					temList.add(themeData);
				}
			}
			// Entries reach themes only after every item has parsed. An exception anywhere above,
			// such as a missing theme_preview or category_name array, leaves
			// themes empty and allThemes holding its previous content.
			for (ThemeData d : temList) {
				themes.add(d);
			}
			// allThemes is replaced only after a complete parse, keeping it as the reference list
			// for refiltering.
			allThemes.clear();
			allThemes.addAll(themes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestFilter() {
		// Posts message 6 to the filter thread's handler so filtering runs off the UI thread;
		// filterHandler exists only after onCreate has run.
		Message message = Message.obtain();
		message.what = 6;
		filterHandler.sendMessage(message);
	}

}
