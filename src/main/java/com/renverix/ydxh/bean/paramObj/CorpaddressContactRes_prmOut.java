/*
 * Carries a list of address-book contacts plus a code string, and wraps the list with size,
 * indexed read, append and empty-check helpers.
 */
package com.renverix.ydxh.bean.paramObj;

import com.renverix.ydxh.bean.resbean.CorpaddressContactBean;

import java.util.ArrayList;

public class CorpaddressContactRes_prmOut extends BaseResponsePrmout {
    public ArrayList<CorpaddressContactBean> resultObj = new ArrayList<CorpaddressContactBean>();
    public String eccode;
    
    /**
     * Returns 0 when the list is null.
     */
    public int getSize(){
        return resultObj == null ? 0 : resultObj.size();
    }
    
    /**
     * An index at or past the end returns a new empty contact instead of throwing; for example,
     * index 3 on a three-item list gives a blank bean.
     */
    public CorpaddressContactBean get(int index){
        return index >= resultObj.size() ? new CorpaddressContactBean() : resultObj.get(index);
    }
    
    public void add(CorpaddressContactBean item){
        resultObj.add(item);
    }
    
    public boolean isEmpty(){
        return resultObj.isEmpty();
    }
    
    public ArrayList<CorpaddressContactBean> getAllItem() {
        return resultObj;
    }
}
