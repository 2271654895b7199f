/*
 * Orders contact objects by their getAllLetter() arrays. Blank segments are removed first, then
 * segments are compared in order. Null contacts or null arrays sort first. When two segments
 * differ, one with Chinese punctuation sorts before one without. One scratch list is reused by
 * every call and emptied by release(), so release() must come after all sorting with this
 * instance.
 */
package com.renverix.ydxh.util;

import com.renverix.ydxh.bean.ContactInfoBase;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ContactComparator implements Comparator
{
    private List <String>trimmedLetters=new ArrayList<String>();
    public int compare(Object o1, Object o2)
    {
        return compareAllLetters((ContactInfoBase) o1, (ContactInfoBase) o2);
    }

    //按allLetter比较
    public  int compareAllLetters(ContactInfoBase o1, ContactInfoBase o2)
    {
        // Also the value returned when anything inside the try throws, such as after release() has
        // set the scratch list to null.
        int result = -1;
        try
        {
            if (o1 == null || o1.getAllLetter() == null)
            {
                // Two null sides count as equal; a null on the left alone sorts first.
                result = (o2 == null || o2.getAllLetter() == null) ? 0 : -1;
            }
            else if (o2 == null || o2.getAllLetter() == null)
            {
                result = 1;
            }
            else
            {
                String[] str1 = filterEmpty(o1.getAllLetter());
                String[] str2 = filterEmpty(o2.getAllLetter());

                if (str1 == null)
                {
                    result = -1;
                }
                else if (str2 == null)
                {
                    result = 1;
                }
                else
                {
                    result = compareSegments(str1, str2);
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.logDebug("SortDebug", "Comparator -> Exception ");
        }
        return result;
    }

    /**
     * Only the first differing segment decides. If the shorter array is a prefix of the longer,
     * the result is 0, so ["zhang"] and ["zhang","san"] compare as equal.
     */
    private int compareSegments(String[] str1, String[] str2)
    {
        int result = 0;
        int len = Math.min(str1.length, str2.length);
        for (int i = 0; i < len; i++)
        {
            if (!str1[i].equals(str2[i]))
            {
                // 格式为拼音处理(中文标点要排前面的)
                if (CommonUtil.containsChinesePunctuation(str1[i]) && !CommonUtil.containsChinesePunctuation(str2[i]))
                {
                    result = -1;
                }
                else if (CommonUtil.containsChinesePunctuation(str2[i]) && !CommonUtil.containsChinesePunctuation(str1[i]))
                {
                    result = 1;
                }
                else
                {
                    // Neither segment or both have Chinese punctuation, so plain String order is
                    // used, which is case-sensitive.
                    result = str1[i].compareTo(str2[i]);
                }
                break;
            }
        }
        return result;
    }

    /**
     * 过滤数组列表中的空字符串
     */
    private String[] filterEmpty(String[] letters)
    {
        String[] result = letters;
        if (letters == null)
        {
            result = null;
        }
        else
        {
            // The list is reused across calls, so it is emptied before each use.
            trimmedLetters.clear();
            for (int i = 0; i < letters.length; i++)
            {
                if (letters[i] != null && letters[i].trim().length() > 0) // 如果不为空串
                {
                    trimmedLetters.add(letters[i]);
                }
            }

            if (trimmedLetters.size() != letters.length)
            {
                result = new String[trimmedLetters.size()];
                for (int i = 0; i < result.length; i++)
                {
                    result[i] = trimmedLetters.get(i);
                }
            }
        }
        return result;
    }
    /**
     * Leaves the list null; any later comparison throws inside the try and returns -1.
     */
    public void release(){
        trimmedLetters.clear();
        trimmedLetters=null;
    }

}
