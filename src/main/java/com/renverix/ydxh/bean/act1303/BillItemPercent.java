/*
 * Carries one bill entry's name, item and percentage, all as strings, mapped from the JSON keys
 * bill_name, bill_item and percent. ConsumePartInfo holds a list of these.
 */
package com.renverix.ydxh.bean.act1303;

import com.alibaba.fastjson.annotation.JSONField;

public class BillItemPercent { 
    
    @JSONField(name = "bill_name")
    private String billName;
    
    @JSONField(name = "bill_item")
    private String billItem;
    
    /**
     * Kept as text, so any arithmetic on it needs parsing first.
     */
    private String percent;
    
    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getPercent() {
        return percent;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public String getBillName() {
        return billName;
    }

    public void setBillItem(String billItem) {
        this.billItem = billItem;
    }

    public String getBillItem() {
        return billItem;
    }

    
}
