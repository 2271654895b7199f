/*
 * Holds two string lists read from the JSON keys bill_month and consume_amount. If they are read
 * side by side by index, nothing here enforces equal length, so each size must be checked.
 */
package com.renverix.ydxh.bean.act1303;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MonthConsumeInfo {
    
    @JSONField(name = "bill_month")
    private List<String> billMonth;
    
    @JSONField(name = "consume_amount")
    private List<String> consumeAmount;
    
    public void setBillMonth(List<String> billMonth) {
        this.billMonth = billMonth;
    }

    public List<String> getBillMonth() {
        return billMonth;
    }

    public void setConsumeAmount(List<String> consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public List<String> getConsumeAmount() {
        return consumeAmount;
    }
    
}
