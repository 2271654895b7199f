/*
 * Groups the two sections of a monthly reconciliation slip: customer details from customer_info
 * and the bill summary from sum_bill_info. Either field stays null when its key is absent from the
 * JSON.
 */
package com.renverix.ydxh.bean.act1303;

import com.alibaba.fastjson.annotation.JSONField;

public class MonthReconSlip {
    @JSONField(name = "customer_info")
    private CustomerInfo customerInfo;
    
    @JSONField(name = "sum_bill_info")
    private SumBillInfo sumBillInfo;
    
    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public void setSumBillInfo(SumBillInfo sumBillInfo) {
        this.sumBillInfo = sumBillInfo;
    }

    public SumBillInfo getSumBillInfo() {
        return sumBillInfo;
    }
}
