/*
 * Holds the bill summary of a reconciliation slip: total and bill amounts as strings, a
 * ConsumePartInfo with per-item percentages, and the list of ReconBillInfo lines. Fastjson fills
 * each field from its annotated key.
 */
package com.renverix.ydxh.bean.act1303;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SumBillInfo {
    @JSONField(name = "total_amount")
    private String totalAmount;

    @JSONField(name = "bill_amount")
    private String billAmount;

    @JSONField(name = "consume_part_info")
    private ConsumePartInfo consumePartInfo;

    @JSONField(name = "recon_bill_info")
    private List<ReconBillInfo> reconBillInfo;
    
    /**
     * These two JSON keys are camelCase, percentPkg and percentElse, unlike the snake_case keys
     * above, and they land in basePercent and otherPercent. Renaming either field leaves the key
     * intact, but editing the annotation changes which key is read.
     */
    @JSONField(name = "percentPkg")
    private String basePercent;
    
    @JSONField(name = "percentElse")
    private String otherPercent;

    public void setReconBillInfo(List<ReconBillInfo> reconBillInfo) {
        this.reconBillInfo = reconBillInfo;
    }

    public List<ReconBillInfo> getReconBillInfo() {
        return reconBillInfo;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setConsumePartInfo(ConsumePartInfo consumePartInfo) {
        this.consumePartInfo = consumePartInfo;
    }

    public ConsumePartInfo getConsumePartInfo() {
        return consumePartInfo;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBasePercent() {
        return basePercent;
    }

    public void setBasePercent(String basePercent) {
        this.basePercent = basePercent;
    }

    public String getOtherPercent() {
        return otherPercent;
    }

    public void setOtherPercent(String otherPercent) {
        this.otherPercent = otherPercent;
    }
    
    
}
