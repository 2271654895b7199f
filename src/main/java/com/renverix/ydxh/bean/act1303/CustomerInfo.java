/*
 * Holds the customer section of a monthly reconciliation slip, which MonthReconSlip reaches under
 * customer_info. Every value stays a string, including the dates and the settlement day, so their
 * formats arrive unchanged from JSON and any date or number handling falls to whoever reads them.
 * Fastjson maps each snake_case key to its camelCase field; msisdn has no annotation and uses its
 * own name.
 */
package com.renverix.ydxh.bean.act1303;

import com.alibaba.fastjson.annotation.JSONField;

public class CustomerInfo {
    /**
     * The billing-cycle code and billcycleTypeName come from separate keys, and nothing here keeps
     * the two consistent.
     */
    @JSONField(name = "billcycle_type")
    private String billcycleType;
    
    @JSONField(name = "settle_day")
    private String settleDay;

    private String msisdn;

    @JSONField(name = "brand_id")
    private String brandId;

    @JSONField(name = "customer_name")
    private String customerName;

    @JSONField(name = "billcycle_type_name")
    private String billcycleTypeName;

    /**
     * Both bill dates are raw strings, so comparing or ordering them needs parsing first.
     */
    @JSONField(name = "bill_end_date")
    private String billEndDate;

    @JSONField(name = "bill_start_date")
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
