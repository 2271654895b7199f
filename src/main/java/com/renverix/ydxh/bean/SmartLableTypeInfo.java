/*
 * Holds a label with a name, type, count and id plus a list of child labels, so labels can form a
 * tree. It also serves as its own Comparator, which orders labels by count from high to low and by
 * id from low to high on equal counts, so any instance can be passed to a sort. getChilds and
 * addChild create the child list lazily, while getChildSize reports 0 without creating it.
 * LableTypeConstant groups string keys and int codes for modes and label kinds.
 */
package com.renverix.ydxh.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class SmartLableTypeInfo implements Serializable,Comparator<SmartLableTypeInfo>{
    /**
     * Fields of an interface are implicitly public, static and final, so the mixed modifiers below
     * all mean the same thing.
     */
    public interface LableTypeConstant  {
        static final String DATA = "data";
        static final String DATA_TYPE = "type";
        static final String OPR_TYPE = "oprType";
        static final String FROM = "from";
        static final String FROM_SMS = "fromSMS";
        
        // 模式常量
        public static final int MODE_SEE = 1;
        public static final int MODE_SNED = 2;
        /**
         * SYSTEM_LABEL shares the value 1 with MODE_SEE, so the two groups can be told apart only
         * by context.
         */
        public static final int SYSTEM_LABEL = 1;
        public static final int CUSTOM_LABEL = 2;
        
    }
    
    private String lableName;
    private int lableType;
    private int lableCount;
    private ArrayList<SmartLableTypeInfo> childs;
    private int lableId;
    public String getLableName() {
        return lableName;
    }
    public void setLableName(String lableName) {
        this.lableName = lableName;
    }
    public int getLableType() {
        return lableType;
    }
    public void setLableType(int lableType) {
        this.lableType = lableType;
    }
    public int getLableCount() {
        return lableCount;
    }
    public void setLableCount(int lableCount) {
        this.lableCount = lableCount;
    }
    
    /**
     * Creates and keeps an empty list on the first call, so the result is never null and adding to
     * it changes this label's children.
     */
    public ArrayList<SmartLableTypeInfo> getChilds() {
        if(childs==null){
            childs = new ArrayList<SmartLableTypeInfo>();
        }
        return childs;
    }
    /**
     * Accepts null, and a later getChilds or addChild then replaces it with a fresh list.
     */
    public void setChilds(ArrayList<SmartLableTypeInfo> subLabels) {
        this.childs = subLabels;
    }
    public void addChild(SmartLableTypeInfo child) {
        if(childs==null){
            childs = new ArrayList<SmartLableTypeInfo>();
        }
        
        childs.add(child);
    }
    
    public int getChildSize(){
        // Reads the size without allocating the list, so asking an empty label leaves childs null.
        return childs==null?0:childs.size();
    }
    public int getLableId() {
        return lableId;
    }
    public void setLableId(int lableId) {
        this.lableId = lableId;
    }
    
    @Override
    public int compare(SmartLableTypeInfo lhs, SmartLableTypeInfo rhs) {
        // Ignores this instance's own fields. With d = rhs count minus lhs count, a non-zero d is
        // returned, and d == 0 falls back to lhs id minus rhs id. For example, lhs count 3 and rhs
        // count 5 give 2, which puts lhs after rhs, while equal counts with ids 4 and 7 give -3,
        // which keeps id 4 first.
        return rhs.getLableCount()-lhs.getLableCount()>0?rhs.getLableCount()-lhs.getLableCount():((rhs.getLableCount()-lhs.getLableCount()==0)?(lhs.getLableId()-rhs.getLableId()):(rhs.getLableCount()-lhs.getLableCount()));
    }
    
    @Override
    public String toString() {
        // Reports only the name, type and count, not the id or the children.
        return "SmartLableTypeInfo[lableName="+lableName+", lableType = "+lableType+", lableCount = "+lableCount+"]";
    }
    
}
