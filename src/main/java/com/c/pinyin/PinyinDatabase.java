package com.c.pinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits a name into tokens for pinyin sorting and searching, with the pinyin4j dictionary: runs
 * of Latin-1 text (type LATIN), single Chinese characters with their toneless upper-case pinyin
 * in pinyinAlt (type PINYIN), and runs of other characters (type UNKNOWN). Whitespace separates
 * tokens and is dropped. pinyin holds the token's own text.
 */
public class PinyinDatabase extends PinyinLookup {
    public static final int LATIN = 1;
    public static final int PINYIN = 2;
    public static final int UNKNOWN = 3;

    public static PinyinDatabase instance;

    public static synchronized PinyinDatabase getInstance() {
        if (instance == null) {
            instance = new PinyinDatabase();
        }
        return instance;
    }

    public final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public PinyinDatabase() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** "QQ 音乐" gives QQ (LATIN), 音 → YIN and 乐 → LE (PINYIN); a polyphone takes its first reading. */
    @Override
    public ArrayList<PinyinEntry> findEntries(String name) {
        ArrayList<PinyinEntry> entries = new ArrayList<>();
        StringBuilder run = new StringBuilder();
        int runType = LATIN;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isWhitespace(c)) {
                addRun(entries, run, runType);
                continue;
            }
            int type = c < 256 ? LATIN : UNKNOWN;
            if (type == UNKNOWN) {
                String[] readings = toPinyin(c);
                if (readings != null && readings.length > 0) {
                    addRun(entries, run, runType);
                    entries.add(new PinyinEntry(PINYIN, String.valueOf(c), readings[0]));
                    continue;
                }
            }
            if (type != runType) {
                addRun(entries, run, runType);
                runType = type;
            }
            run.append(c);
        }
        addRun(entries, run, runType);
        return entries;
    }

    /** The readings of c, or null when c is not a Chinese character. */
    public String[] toPinyin(char c) {
        try {
            return net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The format set in the constructor is a valid combination.
            throw new IllegalStateException(e);
        }
    }

    /** Adds the collected run as one entry, if it is not empty, and empties it. */
    public static void addRun(ArrayList<PinyinEntry> entries, StringBuilder run, int type) {
        if (run.length() > 0) {
            entries.add(new PinyinEntry(type, run.toString(), run.toString()));
            run.setLength(0);
        }
    }
}
