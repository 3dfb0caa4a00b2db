/*
 * Turns the apps held in appsByKey into the flat list of rows shown by the all-apps grid adapter.
 * sortAndGroupApps sorts with AppInfoComparator, moves the "#" group to the front and calls
 * rebuildItems; setFilter also rebuilds. rebuildItems refills visibleApps, sections, sectionStates
 * and items with an optional launcher header, a recent and predicted block, one section per run of
 * equal titles and filter footers. It then assigns grid rows, scroll fractions and ruler text, and
 * refreshes the adapter.
 */
package com.c.m.a.allapps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.core.launcher.app.AllAppsHost;
import com.core.launcher.app.AllAppsHostFactory;
import com.core.launcher.app.AppInfo;
import com.core.launcher.app.AppInfoWrapper;
import com.core.main.launcher.label.LabelResolver;
import com.c.m.a.util.ComponentUserKey;
import com.c.m.a.util.KeyHolder;
import com.image.util.ImageUtils;
import com.store.launcher.launcherguide.HomeReset;
import com.gardera.launcher.allapps.AllAppsContainerView;
import com.gardera.launcher.allapps.AllAppsGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class AppListController {

	/**
	 * Grid width used for assigning rows and columns. While it is zero, rebuildItems skips that
	 * step and leaves rowCount as it was.
	 */
	public int columnCount;
	public AppInfoComparator appComparator;
	public ArrayList<ComponentUserKey> filter;
	/**
	 * Icons per row for the suggestions block, which holds at most defaultColumns * 2 apps unless
	 * the landscape grid-size setting replaces the count.
	 */
	public int defaultColumns;
	public int rowCount;
	public final AllAppsHost host;
	public AllAppsGridAdapter adapter;
	public LabelResolver labelResolver;
	/**
	 * Section labels keyed by app title, filled by getSectionTitle so LabelResolver runs once per
	 * distinct title.
	 */
	public HashMap<CharSequence, String> labelCache = new HashMap<>();
	public boolean showDividers = false;

	public AppListController(Context context) {
		host = AllAppsHostFactory.get(context);
		labelResolver = new LabelResolver(context);
		appComparator = new AppInfoComparator(context);
	}

	public final String getSectionTitle(CharSequence text) {
		String title = labelCache.get(text);
		if (title == null) {
			title = labelResolver.resolve(text);
			labelCache.put(text, title);
		}
		return title;
	}

	/**
	 * Rebuilds only when a different list instance arrives. Passing the same instance does nothing
	 * and returns false. An equal but new list rebuilds and returns false. Switching to or from
	 * null returns true.
	 */
	public boolean setFilter(ArrayList<ComponentUserKey> filter) {
		if (this.filter != filter) {
			boolean equals = this.filter != null && this.filter.equals(filter);
			this.filter = filter;
			rebuildItems();
			return !equals;
		}

		return false;
	}

	public boolean isFiltering() {
		return filter != null;
	}

	public boolean hasPrivateApps() {
		return false;
	}

	public boolean hasNoFilterResults() {
		return filter != null && visibleApps.isEmpty();
	}

	public final List<AppInfo> apps = new ArrayList();
	public final HashMap<ComponentUserKey, AppInfo> appsByKey = new HashMap();
	public final List<AppInfo> visibleApps = new ArrayList();
	public final ArrayList<ListItem> items = new ArrayList();
	public final List<Section> sections = new ArrayList();
	public final List<KeyHolder<AppInfo>> predictions = new ArrayList<>();
	public final List<AppInfo> suggestions = new ArrayList();
	public List<SectionState> sectionStates = new ArrayList<>();

	/**
	 * 重新构建数据源
	 */
	public final void rebuildItems() {
		visibleApps.clear();
		sections.clear();
		items.clear();
		sectionStates.clear();

		Section suggestionSection = null;
		SectionState suggestionSectionState = null;
		// 应用项的序号，在整个列表中连续递增
		int appIndex = 0;
		// Every item added below takes index as its position and then increments it, so each
		// item's position equals its index in items.
		int index = 0;

		if (!isFiltering()) {
			if (ImageUtils.shouldShowSetDefaultDesktop(host.getContext())
					&& !HomeReset.isDefaultLauncher(host.getContext())) {
				// The empty title keeps this section out of the ruler text built at the end.
				suggestionSection = new Section("");  // 空的 title
				sections.add(suggestionSection);

				// 添加头部空白项（用于显示默认launcher设置提示）
				ListItem headerItem = new ListItem();
				headerItem.type = 2048;
				headerItem.position = index;
				headerItem.title = "";
				items.add(headerItem);

				suggestionSection.firstItem = headerItem;
				index++;

				// 头部之后的填充项
				ListItem paddingItem = new ListItem();
				paddingItem.type = 4096;
				paddingItem.position = index++;
				paddingItem.title = "";
				items.add(paddingItem);
			}
		}

		// 清空最近/推荐 应用列表
		suggestions.clear();
		List<KeyHolder<AppInfo>> predictionAppsCopy = predictions;
		ArrayList<AppInfo> apps = new ArrayList<>();

		// 获取本启动器的首次安装时间（用于过滤最近应用）
		long installTime = 0;
		// If the lookup fails, installTime stays 0, so only the three-day window limits which apps
		// count as recent.
		try {
			PackageInfo packageInfo = host.getContext().getPackageManager().getPackageInfo(host.getContext().getPackageName(), 0);
			installTime = packageInfo.firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}

		// 准备最近应用数据源
		HashMap<ComponentUserKey, AppInfo> appsByKey = new HashMap<>(this.appsByKey);

		// 移除预测应用以避免重复展示
		if (predictionAppsCopy != null && !predictionAppsCopy.isEmpty()) {
			// Removes predicted apps from the local copy only, so an app is not listed both as
			// recent and as a prediction. this.appsByKey is left intact.
			for (KeyHolder<AppInfo> predictionApp : predictionAppsCopy) {
				appsByKey.remove(predictionApp.getKey());
			}
		}

		// 计算3天前的时间戳
		long now = System.currentTimeMillis();
		// 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, which still fits in an int before it is
		// widened to long.
		long threeDaysAgo = now - 3 * 24 * 60 * 60 * 1000;

		// 过滤符合条件的最近应用
		for (AppInfo info : appsByKey.values()) {
			long updateTime = info.updateTime;
			if (updateTime > installTime && updateTime > threeDaysAgo) {
				AppInfoWrapper appInfo = new AppInfoWrapper(info);
				appInfo.status = 101;
				apps.add(appInfo);
			}
		}

		// 检查是否启用最近应用功能
		if (!ImageUtils.isRecentAppsEnabled(host.getContext())) {
			apps.clear();
		}

		// 构建最近应用部分（如果有最近应用或预测应用）
		if (ImageUtils.isRecentAppsEnabled(host.getContext()) && (apps.size() > 0 || (predictions != null && !predictions.isEmpty()))) {

			// 过滤状态：当前未筛选时才显示
			if (!isFiltering()) {
				// 计算每行显示的应用数量
				int nDefaultAppsPerRow = defaultColumns;
				boolean isHorizontal = AllAppsContainerView.isHorizontal;
				String nsizeString = ImageUtils.getPortraitGridSize(host.getContext());

				// 根据设置中网格大小的最后一位调整列数
				if (isHorizontal && !TextUtils.isEmpty(nsizeString) && nsizeString.length() != 0) {
					// Uses the last character of the grid size setting as the column count. For
					// example, a setting ending in '5' gives 5 per row and up to 10 suggestions.
					int nsize = Integer.parseInt(String.valueOf(nsizeString.charAt(nsizeString.length() - 1)));
					nDefaultAppsPerRow = nsize;
				}

				// 添加最近应用（最多显示2行）
				suggestions.addAll(apps.subList(0, Math.max(0, Math.min(apps.size(), nDefaultAppsPerRow * 2))));

				// 添加预测应用（未超过限制时）
				for (KeyHolder<AppInfo> prediction : predictions) {
					// Predictions fill only the slots that recent apps left, and unknown keys are
					// skipped. For example, with 5 per row and 7 recent apps, at most 3
					// predictions are added.
					AppInfo app = this.appsByKey.get(prediction.getKey());
					if (app != null && suggestions.size() < nDefaultAppsPerRow * 2) {
						suggestions.add(app);
					}
					if (suggestions.size() == nDefaultAppsPerRow * 2) {
						break;
					}
				}

				// 如果有建议应用，创建建议区块
				if (!suggestions.isEmpty()) {
					suggestionSection = new Section("1");  // "最近应用" 区块
					sections.add(suggestionSection);
					suggestionSectionState = new SectionState();

					// 添加区块头部项
					ListItem headerItem = new ListItem();
					headerItem.type = 1024;
					headerItem.position = index;
					headerItem.section = suggestionSectionState;
					suggestionSectionState.firstItem = headerItem;
					sectionStates.add(suggestionSectionState);
					items.add(headerItem);
					index++;

					// 添加每个建议应用项
					for (AppInfo suggestion : suggestions) {
						// create receives the list-wide appIndex as indexInSection and the
						// per-section running count as sectionOrder.
						ListItem item = ListItem.create(index++, "1", suggestion,
								appIndex++, suggestionSectionState,
								suggestionSectionState.itemCount++);
						item.type = 4;

						if (suggestionSection.firstItem == null) {
							suggestionSection.firstItem = item;
						}
						if (suggestionSectionState.firstAppItem == null) {
							suggestionSectionState.firstAppItem = item;
						}

						items.add(item);
						visibleApps.add(suggestion);
					}

					// 如果最近应用功能被禁用，清空可见应用列表
					if (!ImageUtils.isRecentAppsEnabled(host.getContext())) {
						visibleApps.clear();
					}

					// 添加底部填充项
					ListItem footerItem = new ListItem();
					footerItem.type = 64;
					footerItem.position = index++;
					items.add(footerItem);
				}
			}
		}

		// 应用过滤条件（如果正在过滤）
		List<AppInfo> filteredApps;
		// With a filter, apps follow the filter's key order, and keys missing from appsByKey are
		// dropped.
		if (filter == null) {
			filteredApps = this.apps;
		} else {
			filteredApps = new ArrayList<>();
			for (ComponentUserKey key : filter) {
				AppInfo app = this.appsByKey.get(key);
				if (app != null) {
					filteredApps.add(app);
				}
			}
		}

		// 主应用列表构建（带区块分组）
		String previousTitle = null;

		// A new section starts whenever the title differs from the previous app's. Under a filter,
		// the key order can split one title into several sections.
		for (AppInfo app : filteredApps) {
			String sectionTitle = getSectionTitle(app.title);

			// 检测是否需要创建新区块
			if (!sectionTitle.equals(previousTitle)) {
				// 添加分隔符（如果需要）
				if (!isFiltering() && showDividers) {
					ListItem dividerItem = new ListItem();
					dividerItem.type = 8192;
					dividerItem.position = index++;
					items.add(dividerItem);
				}

				// 创建新区块
				previousTitle = sectionTitle;
				Section section = new Section(sectionTitle);
				sections.add(section);

				SectionState newSectionState = new SectionState();
				sectionStates.add(newSectionState);

				// 切换到新区块
				suggestionSection = section;
				suggestionSectionState = newSectionState;
			}

			// 创建应用项
			ListItem item = ListItem.create(index++, sectionTitle, app,
					appIndex++, suggestionSectionState,
					suggestionSectionState.itemCount++);

			if (suggestionSection.firstItem == null) {
				suggestionSection.firstItem = item;
			}
			if (suggestionSectionState.firstAppItem == null) {
				suggestionSectionState.firstAppItem = item;
			}

			items.add(item);
			visibleApps.add(app);
		}

		// 筛选时根据是否有结果添加不同的尾部项
		if (isFiltering()) {
			ListItem marketItem = new ListItem();
			if (hasNoFilterResults()) {
				marketItem.type = 8;
			} else {
				marketItem.type = 32;
			}
			marketItem.position = index++;
			items.add(marketItem);

			ListItem endItem = new ListItem();
			endItem.type = 16;
			endItem.position = index++;
			items.add(endItem); // 结束标记
		}

		// 设置网格行号和列号，并计算每个区块的滚动比例
		if (columnCount != 0) {
			int col = 0;
			int row = -1;
			int total = 0;

			// 为每个项目分配行号和列号
			for (ListItem li : items) {
				li.row = 0;

				// 这些类型的项之后，图标从新的一行开始
				int mask = 32 | 64 | 1024;
				// A matching item resets the running count so the next icon opens a new row. For
				// example, with columnCount 4, six icons get rows 0,0,0,0,1,1; after an item of
				// type 64, three more icons get rows 2,2,2.
				if (AllAppsGridAdapter.matchesTypeMask(li.type, mask)) {
					total = 0;
					continue;
				}

				// 应用图标项：分配行列位置
				if (!AllAppsGridAdapter.isIconType(li.type)) {
					continue;
				}

				if ((total % columnCount) == 0) {
					col = 0;
					++row;
				}
				li.row = row;
				li.column = col;
				++total;
				++col;
			}

			// row starts at -1, so a list without icons gives rowCount 0.
			rowCount = row + 1;

			// 计算每个区块的滚动比例（用于快速滚动条）
			float position = 0f;
			// Sections whose first item is not an icon get fraction 0 and take no share. For
			// example, four sections with the first headed by a non-icon item give 0, 0, 0.25 and
			// 0.5.
			float increment = 1f / sections.size();
			for (Section section : sections) {
				if (!AllAppsGridAdapter.isIconType(section.firstItem.type)) {
					section.scrollFraction = 0f;
					continue;
				}
				section.scrollFraction = position;
				position += increment;
			}
		}

		// 通知适配器数据变化
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Concatenates the non-empty section titles in order. For example, sections "", "1", "A"
		// and "B" give the ruler text "1AB".
		if (sections!=null&&sections.size()>0){
			AllAppsContainerView appsView = host.getAllAppsContainer();
			if (null!=appsView&&appsView.getRulerView()!=null){
				StringBuilder stringBuilder = new StringBuilder();
				for (int i = 0; i <sections.size() ; i++) {
					Section section = sections.get(i);
					if ( ! TextUtils.isEmpty(section.title )){
						stringBuilder.append(section.title);
					}
				}
				appsView.getRulerView().setRulerText(new String(stringBuilder));
			}
		}
	}

	public void sortAndGroupApps() {
		apps.clear();
		apps.addAll(appsByKey.values());
		// 按名字排序
		Collections.sort(apps, appComparator);

		// 按map分组
		boolean isChinese = host.getResources().getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE);
		// Groups by section title in StringComparator order, which puts titles not starting with a
		// letter or digit last. Each group keeps the sorted order of its apps.
		Map <String, ArrayList<AppInfo>> appMapList = new TreeMap<>(new StringComparator());
		// 分类
		for (AppInfo app : apps) {
			String firstLetter = getSectionTitle(app.title);
			ArrayList<AppInfo> tempApps = appMapList.get(firstLetter);
			if (tempApps == null) {
				tempApps = new ArrayList<>();
				appMapList.put(firstLetter, tempApps);
			}
			tempApps.add(app);
		}

		// 按map分类 后的排序
		apps.clear();
		// The "#" group is added first, then the remaining groups follow in map order.
		ArrayList<AppInfo> arrayList = appMapList.get("#");
		if (arrayList != null) {
			apps.addAll(arrayList);
		}
		for (Map.Entry<String, ArrayList<AppInfo>> stringArrayListEntry : appMapList.entrySet()) {
			if (TextUtils.equals("#", stringArrayListEntry.getKey())) {
				continue;
			}
			apps.addAll(stringArrayListEntry.getValue());
		}

		rebuildItems();
	}

	public static class Section {
		public String title;
		public float scrollFraction; // 滚动条位置
		public ListItem firstItem;

		public Section(String title) {
			this.title = title;
		}
	}
	/**
	 * Per-section bookkeeping. itemCount hands out sectionOrder values, and firstAppItem marks the
	 * first app row.
	 */
	public static class SectionState {
		public ListItem firstItem;
		public ListItem firstAppItem;
		public int itemCount;
	}
	public static class ListItem {
		public int type;
		public int position;
		public int column;
		public int row;
		public String title = null;
		public AppInfo app = null;
		/**
		 * These stay -1 on rows not built through create, such as headers, dividers and footers.
		 */
		public int indexInSection = -1;
		public int sectionOrder = -1;
		public SectionState section;

		/**
		 * Builds an app row with type 2. Callers may override the type afterwards, as the
		 * suggestions block does with type 4.
		 */
		public static ListItem create(int position, String title, AppInfo info, int indexInSection, SectionState section, int sectionOrder) {
			ListItem item = new ListItem();
			item.type = 2;
			item.position = position;
			item.title = title;
			item.app = info;
			item.indexInSection = indexInSection;
			item.section = section;
			item.sectionOrder = sectionOrder;
			return item;
		}
	}
}
