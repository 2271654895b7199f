/*
 * Holds sub-bill details as three separate string lists, amount, sub_bill_name and sub_bill_item,
 * rather than as a list of objects. Nothing ties their lengths together, so reading entry i across
 * them requires checking every list's size first.
 */
package com.renverix.ydxh.bean.act1303;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SubReconBillInfo {
    private List<String> amount;
    
    @JSONField(name = "sub_bill_name")
    private List<String> subBillName;
    
    @JSONField(name = "sub_bill_item")
    private List<String> subBillItem;
    public void setAmount(List<String> amount) {
        this.amount = amount;
    }

    public List<String> getAmount() {
        return amount;
    }

    public void setSubBillName(List<String> subBillName) {
        this.subBillName = subBillName;
    }

    public List<String> getSubBillName() {
        return subBillName;
    }

    public void setSubBillItem(List<String> subBillItem) {
        this.subBillItem = subBillItem;
    }

    public List<String> getSubBillItem() {
        return subBillItem;
    }
    
}
