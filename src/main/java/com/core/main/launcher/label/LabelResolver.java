package com.core.main.launcher.label;

import android.content.Context;

import com.c.pinyin.PinyinHelper;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Gives the one-letter section of an app title, as the drawer's letter ruler shows it: the
 * upper-case first letter (accents dropped from Latin ones), the initial consonant of a Korean
 * syllable, the pinyin initial of a Chinese character, "#" for digits and symbols, and "" for an
 * empty title.
 */
public class LabelResolver {

    /** Initial consonants of Hangul syllables, in syllable-block order. */
    public static final String HANGUL_INITIALS =
            "\u3131\u3132\u3134\u3137\u3138\u3139\u3141\u3142\u3143\u3145\u3146\u3147\u3148\u3149\u314a\u314b\u314c\u314d\u314e";
    public static final char HANGUL_FIRST = '\uac00';
    public static final char HANGUL_LAST = '\ud7a3';
    /** Syllables per initial consonant: 21 vowels times 28 finals. */
    public static final int HANGUL_PER_INITIAL = 21 * 28;

    public final Locale locale;

    public LabelResolver(Context context) {
        locale = context.getResources().getConfiguration().locale;
    }

    public String resolve(CharSequence title) {
        String text = title.toString().trim();
        if (text.isEmpty()) {
            return "";
        }
        char first = text.charAt(0);
        if (first >= HANGUL_FIRST && first <= HANGUL_LAST) {
            return String.valueOf(HANGUL_INITIALS.charAt((first - HANGUL_FIRST) / HANGUL_PER_INITIAL));
        }
        if (Character.UnicodeScript.of(first) == Character.UnicodeScript.HAN) {
            String initial = PinyinHelper.getInstance().getFirstLetter(text).toUpperCase(Locale.ROOT);
            return initial.length() == 1 && initial.charAt(0) >= 'A' && initial.charAt(0) <= 'Z' ? initial : "#";
        }
        if (!Character.isLetter(first)) {
            return "#";
        }
        String letter = String.valueOf(first);
        if (Character.UnicodeScript.of(first) == Character.UnicodeScript.LATIN) {
            // "É" decomposes to "E" and a combining accent.
            letter = Normalizer.normalize(letter, Normalizer.Form.NFD).substring(0, 1);
        }
        return letter.toUpperCase(locale);
    }
}
