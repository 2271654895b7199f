package com.renverix.ydxh.bean.act1303;

import com.a.a.a.b;

public class CustomerInfo {
    @b(b = "billcycle_type")
    private String billcycleType;
    
    @b(b = "settle_day")
    private String settleDay;

    private String msisdn;

    @b(b = "brand_id")
    private String brandId;

    @b(b = "customer_name")
    private String customerName;

    @b(b = "billcycle_type_name")
    private String billcycleTypeName;

    @b(b = "bill_end_date")
    private String billEndDate;

    @b(b = "bill_start_date")
    private String billStartDate;



    public void setBillcycleType(String billcycleType) {
        this.billcycleType = billcycleType;
    }

    public String getBillcycleType() {
        return billcycleType;
    }

    public void setSettleDay(String settleDay) {
        this.settleDay = settleDay;
    }

    public String getSettleDay() {
        return settleDay;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setBillcycleTypeName(String billcycleTypeName) {
        this.billcycleTypeName = billcycleTypeName;
    }

    public String getBillcycleTypeName() {
        return billcycleTypeName;
    }

    public void setBillEndDate(String billEndDate) {
        this.billEndDate = billEndDate;
    }

    public String getBillEndDate() {
        return billEndDate;
    }

    public void setBillStartDate(String billStartDate) {
        this.billStartDate = billStartDate;
    }

    public String getBillStartDate() {
        return billStartDate;
    }

}
