package com.renverix.ydxh.bean.act1303;

import com.a.a.a.b;

import java.util.List;

public class ConsumePartInfo {
    
    @b(b = "bill_item_percent")
    private List<BillItemPercent> billItemPercent;
    
    public void setBillItemPercent(List<BillItemPercent> billItemPercent) {
        this.billItemPercent = billItemPercent;
    }

    public List<BillItemPercent> getBillItemPercent() {
        return billItemPercent;
    }
    
}
