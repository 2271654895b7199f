/*
 * Describes one reconciliation bill line, an amount with its bill name and bill item, mapped from
 * the JSON keys amount, bill_name and bill_item. SumBillInfo holds a list of these under
 * recon_bill_info.
 */
package com.renverix.ydxh.bean.act1303;

import com.alibaba.fastjson.annotation.JSONField;

public class ReconBillInfo {

    /**
     * The amount stays a string, exactly as read.
     */
    private String amount;

    @JSONField(name = "bill_name")
    private String billName;

    @JSONField(name = "bill_item")
    private String billItem;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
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
