package com.renverix.ydxh.bean.act1303;

import com.a.a.a.b;

public class ReconBillInfo {

    private String amount;

    @b(b = "bill_name")
    private String billName;

    @b(b = "bill_item")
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
