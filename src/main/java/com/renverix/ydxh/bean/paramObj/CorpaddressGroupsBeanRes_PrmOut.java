/*
 * Carries a list of address-book groups and wraps it with size, indexed read, append and
 * empty-check helpers.
 */
package com.renverix.ydxh.bean.paramObj;

import com.renverix.ydxh.bean.resbean.CorpaddressGroupsBean;

import java.util.ArrayList;

public class CorpaddressGroupsBeanRes_PrmOut extends BaseResponsePrmout {
    public ArrayList<CorpaddressGroupsBean> resultObj =  new ArrayList<CorpaddressGroupsBean>();
    
    /**
     * Returns 0 when the list is null.
     */
    public int getSize(){
        return resultObj == null ? 0 : resultObj.size();
    }
    
    /**
     * Any index at or beyond the size returns a new empty group instead of throwing; for example,
     * index 2 with two groups.
     */
    public CorpaddressGroupsBean get(int index){
        return index >= resultObj.size() ? new CorpaddressGroupsBean() : resultObj.get(index);
    }
    
    public void add(CorpaddressGroupsBean item){
        resultObj.add(item);
    }
    
    public boolean isEmpty(){
        return resultObj.isEmpty();
    }
}
