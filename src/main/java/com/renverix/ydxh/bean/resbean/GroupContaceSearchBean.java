/*
 * Search entry that pairs a display name with its spelling, namePy, for LetterIndex matching. The
 * syllables, initials and total letter count are worked out from namePy on first use and cached,
 * and the matching setters ignore their argument. Start and end are plain mutable fields for a
 * match range.
 */
package com.renverix.ydxh.bean.resbean;

import android.text.TextUtils;

import com.renverix.ydxh.util.contacts.LetterIndex;

import java.io.Serializable;

/**
 * 企业通讯录搜索实体bean
 */
public class GroupContaceSearchBean implements LetterIndex,Serializable {
    private String name;
    private String namePy;
    private int start;
    private int end;

    private String firstLetter;
    private String[] allLetter;
    private int letterLeng = 0;

    public GroupContaceSearchBean(String name, String namePY) {
        this.name = name;
        this.namePy = namePY;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public void setEnd(int end) {
        this.end = end;
    }

    @Override
    public String getFirstLetter() {
        // The initials come from the first character of each non-empty piece; for example, "zhang
        // san" gives "zs". Empty pieces produced by double spaces are skipped.
        if (firstLetter == null) {
            String[] allLetter = getAllLetter();
            StringBuffer initials = new StringBuffer();
            for (int i = 0; i < allLetter.length; i++) {
                if (!TextUtils.isEmpty(allLetter[i])) {
                    initials.append(allLetter[i].charAt(0));
                }
            }
            firstLetter = initials.toString();
        }
        return firstLetter;
    }

    @Override
    public void setFirstLetter(String firstLetter) {

    }

    @Override
    public String[] getAllLetter() {
        if (allLetter == null) {
            // The split happens once and the result is cached; it splits on single spaces, so "a
            // b" yields three pieces with an empty middle one.
            allLetter = namePy.split(" ");
        }
        return allLetter;
    }

    @Override
    public void setAllLetter(String[] allLetter) {

    }

    @Override
    public int getLetterLeng() {
        // Sums the piece lengths, so "zhang san" gives 5 + 3 = 8. Zero also means not yet
        // computed, so a zero total is recomputed on every call, and an empty name skips the sum
        // and returns 0.
        if (letterLeng == 0 && !TextUtils.isEmpty(name)) {
            String[] allLetter = getAllLetter();
            for (int i = 0; i < allLetter.length; i++) {
                letterLeng += allLetter[i].length();
            }
        }
        return letterLeng;
    }

    @Override
    public void setLetterLeng(int letterLeng) {

    }
}
