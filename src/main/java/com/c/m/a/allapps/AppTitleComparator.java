package com.c.m.a.allapps;

import com.core.launcher.app.AppInfo;
import com.c.pinyin.PinyinHelper;

import java.text.Collator;
import java.util.Comparator;

/**
 * 应用程序排序比较器 AppTitleComparator。
 *
 * 该比较器用于将应用列表按转换后的标题顺序进行排序，
 * 标题会先经 PinyinHelper 转换后再比较，优先级规则如下：
 *
 * 1. 字母开头的标题排在符号开头的标题前面；
 * 2. 若比较结果仍为相等，则进一步根据组件名进行比较。
 */
public class AppTitleComparator implements Comparator {

    // Collator 用于语言敏感的字符串比较
    public final Collator collator;

    /**
     * 构造函数。
     *
     * @param appInfoComparator 应用信息比较器（这里未使用）
     * @param collator 语言排序工具类，用于标准比较
     */
    public AppTitleComparator(AppInfoComparator appInfoComparator, Collator collator) {
        // The AppInfoComparator argument is not kept.
        this.collator = collator;
    }

    /**
     * 核心比较方法。
     *
     * 该方法会对两个 AppInfo 的标题（title）进行比较。
     * 比较规则：字母开头优先，若结果一致，再按组件名排序。
     *
     * @param o1 第一个 AppInfo 对象
     * @param o2 第二个 AppInfo 对象
     * @return 比较结果，负数表示 o1 在 o2 前面，正数表示 o1 在 o2 后面，0 表示并列
     */
    @Override
    public int compare(Object o1, Object o2) {
        AppInfo appInfo1 = (AppInfo) o1;
        AppInfo appInfo2 = (AppInfo) o2;

        // 获取第一个应用的标题（去除首尾空格）
        String title1 = appInfo1.title.toString().trim();
        String title2, title3 = "";

        // 标题非空时，使用 PinyinHelper 提供的转换器转换标题
        if(title1.length()!=0) {
            PinyinHelper instance = PinyinHelper.getInstance();
            title1 = instance.getConverter(instance.language).getFullPinyin(title1);
        }
        // 第二个应用的标题处理方式同上
        title3 = appInfo2.title.toString().trim();
        if(title3.length()!=0) {
            PinyinHelper instance2 = PinyinHelper.getInstance();
            title2 = instance2.getConverter(instance2.language).getFullPinyin(title3);
        } else {
            title2 = title3;
        }

        // 使用 Collator 比较两个标题
        int compare = collator.compare(title1, title2);

        // 如果第一个应用标题是符号（非字母），排在后面
        if (AppInfoComparator.isSymbolTitle(title1) && !AppInfoComparator.isSymbolTitle(title2)) {
            compare = 1;
        } else if (!AppInfoComparator.isSymbolTitle(title1) && AppInfoComparator.isSymbolTitle(title2)) {
            // 第二个是符号，第一个字母优先
            compare = -1;
        }

        // 若标题比较结果一致，进一步比较组件名
        return compare == 0 ? appInfo1.componentName.compareTo(appInfo2.componentName) : compare;
    }
}
