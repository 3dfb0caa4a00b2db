/*
 * Turns names into pinyin spellings and sort letters through a process-wide singleton.
 * getFullPinyin and getFirstLetter pick a converter for the language code read at construction and
 * pass the name to it. getConverter keeps at most one ChinesePinyinConverter per code in cache.
 * That converter joins entries from PinyinDatabase and otherwise falls back to DefaultConverter,
 * which returns only a first character.
 */
package com.c.pinyin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class PinyinHelper {

    public static final String chineseLanguage = Locale.CHINESE.getLanguage().toLowerCase();

    public static PinyinHelper instance;

    public static synchronized PinyinHelper getInstance() {
        if (null == instance) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public final HashMap<String, DefaultConverter> cache = new HashMap<String, DefaultConverter>();

    /**
     * Returned for codes that get no pinyin converter; it is never placed in cache.
     */
    public final DefaultConverter defaultConverter = new DefaultConverter();

    /**
     * Read once from the default locale, so a locale change after construction is not seen by this
     * instance.
     */
    public String language;

    public PinyinHelper() {
        language = Locale.getDefault().getLanguage().toLowerCase();
    }

    public String getFullPinyin(String name) {
        DefaultConverter c = getConverter(language);
        return c.getFullPinyin(name);
    }

    public String getFirstLetter(String name) {
        DefaultConverter c = getConverter(language);
        return c.getFirstLetter(name);
    }

    public class DefaultConverter {
        public String getFullPinyin(String name) {
            // Names shorter than two characters give an empty string: "Ab" gives "A", while "A"
            // gives "".
            if (name == null || name.length() <= 1) {
                return "";
            }
            return name.substring(0, 1);
        }


        public String getFirstLetter(String item) {
            if (item == null || item.length() <= 1) {
                return "";
            }

            return item.substring(0, 1);
        }
    }


    public class ChinesePinyinConverter extends DefaultConverter {
        // Character whose first letter is fixed to "a"
        private static final String FIX_PINYIN_WORD = "\u7231";

        @Override
        public String getFullPinyin(String name) {
            // Entries are joined with single spaces. Type 2 entries contribute pinyinAlt and other
            // types contribute pinyin, so type 0 "zhang" followed by type 2 with pinyinAlt "san"
            // gives "zhang san".
            ArrayList<PinyinLookup.PinyinEntry> listPinYinName = PinyinDatabase.getInstance().findEntries(name);
            if (listPinYinName.size() > 0) {
                StringBuilder strPinyinName = new StringBuilder();
                for (PinyinLookup.PinyinEntry pinyinName : listPinYinName) {
                    if (2 != pinyinName.type) {
                        if (strPinyinName.length() > 0) strPinyinName.append(' ');
                        strPinyinName.append(pinyinName.pinyin);
                    } else {
                        if (strPinyinName.length() > 0) strPinyinName.append(' ');
                        strPinyinName.append(pinyinName.pinyinAlt);
                    }
                }
                return strPinyinName.toString();
            } else {
                // With no entries the default rule applies: the first character of a name of two
                // or more characters.
                return super.getFullPinyin(name);
            }
        }

        @Override
        public String getFirstLetter(String item) {
            if (TextUtils.isEmpty(item)) return "";

            String firstWord = item.substring(0, 1);
            if (TextUtils.equals(firstWord, FIX_PINYIN_WORD)) {
                return "a";
            }
            // Only the first character is looked up, and the first letter of its joined spelling
            // is lowercased, so a spelling "Zhang" yields "z".
            ArrayList<PinyinLookup.PinyinEntry> listPinYinName = PinyinDatabase.getInstance().findEntries(firstWord);
            if (listPinYinName.size() > 0) {
                StringBuilder strPinyinName = new StringBuilder();
                for (PinyinLookup.PinyinEntry pinyinName : listPinYinName) {
                    if (2 != pinyinName.type) {
                        if (strPinyinName.length() > 0) strPinyinName.append(' ');
                        strPinyinName.append(pinyinName.pinyin);
                    } else {
                        if (strPinyinName.length() > 0) strPinyinName.append(' ');
                        strPinyinName.append(pinyinName.pinyinAlt);
                    }
                }
                if (strPinyinName.toString().length() > 0) {
                    return strPinyinName.toString().substring(0, 1).toLowerCase();
                }
                return super.getFirstLetter(item);
            } else {
                // With no entries, the default rule returns the first character when item has two
                // or more characters, else "".
                return super.getFullPinyin(item);
            }
        }
    }

    // Chinese and single-byte language codes use the pinyin converter
    public final synchronized DefaultConverter getConverter(String language) {
        // Synchronized so each code gets one cached converter. "zh" matches chineseLanguage. Any
        // other code whose default-charset bytes equal its character count also gets the pinyin
        // converter; for example, "en" is 2 characters and 2 bytes in UTF-8. Other codes get
        // defaultConverter.
        DefaultConverter converter = cache.get(language);
        if (converter == null) {
            if (chineseLanguage.equals(language)) {
                converter = new ChinesePinyinConverter();
                cache.put(language, converter);
            }
            if (converter == null && language.getBytes().length == language.length()) {
                converter = new ChinesePinyinConverter();
                cache.put(language, converter);
            }
        }
        if (converter == null) {
            converter = defaultConverter;
        }
        return converter;
    }

}
