package com.renverix.ydxh.bean.act1303;

import com.a.a.a.b;

public class BillItemPercent { 
    
    @b(b = "bill_name")
    private String billName;
    
    @b(b = "bill_item")
    private String billItem;
    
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
