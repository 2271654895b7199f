/*
 * Wraps the list of per-item bill percentages read from the JSON key bill_item_percent;
 * SumBillInfo reaches it through its consume_part_info field.
 */
package com.renverix.ydxh.bean.act1303;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ConsumePartInfo {
    
    @JSONField(name = "bill_item_percent")
    private List<BillItemPercent> billItemPercent;
    
    public void setBillItemPercent(List<BillItemPercent> billItemPercent) {
        this.billItemPercent = billItemPercent;
    }

    public List<BillItemPercent> getBillItemPercent() {
        return billItemPercent;
    }
    
}
