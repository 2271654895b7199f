package com.renverix.ydxh.bean.act1303;

import com.a.a.a.b;

import java.util.List;

public class MonthConsumeInfo {
    
    @b(b = "bill_month")
    private List<String> billMonth;
    
    @b(b = "consume_amount")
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
