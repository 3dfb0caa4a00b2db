/*
 * Abstract source of pinyin entries for a name; PinyinHelper's converter joins the returned
 * entries, using pinyinAlt for type 2 and pinyin for every other type.
 */
package com.c.pinyin;

import java.util.ArrayList;

public abstract class PinyinLookup {

    public static class PinyinEntry {
        public int type;
        public String pinyin;
        public String pinyinAlt;

        public PinyinEntry() {
        }

        public PinyinEntry(int type, String pinyin, String pinyinAlt) {
            this.type = type;
            this.pinyin = pinyin;
            this.pinyinAlt = pinyinAlt;
        }
    }

    public abstract ArrayList<PinyinEntry> findEntries(String name);
}
