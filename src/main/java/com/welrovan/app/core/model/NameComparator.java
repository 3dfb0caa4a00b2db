/*
 * Orders names so that those starting with a letter or digit come first, then breaks ties by the
 * default-locale Collator.
 */
package com.welrovan.app.core.model;

import java.text.Collator;
import java.util.Comparator;

public class NameComparator implements Comparator<String> {
    public final Collator collator=Collator.getInstance();

    public NameComparator(){

    }
    @Override
    public int compare(String name1, String name2){
        // An empty name counts as not alphanumeric, so compare("apple", "") and compare("apple",
        // "#tag") both return -1.
        boolean isLeft = name1.length() > 0 && Character.isLetterOrDigit(name1.codePointAt(0));
        boolean isRight = name2.length() > 0 && Character.isLetterOrDigit(name2.codePointAt(0));
        if (isLeft&&!isRight){
            return -1;
        }
        if (!isLeft&&isRight){
            return 1;
        }
        return collator.compare(name1, name2);
    }
}
