package com.renverix.ydxh.bean.act1303;

import com.a.a.a.b;

import java.util.List;

public class SumBillInfo {
    @b(b = "total_amount")
    private String totalAmount;

    @b(b = "bill_amount")
    private String billAmount;

    @b(b = "consume_part_info")
    private ConsumePartInfo consumePartInfo;

    @b(b = "recon_bill_info")
    private List<ReconBillInfo> reconBillInfo;
    
    @b(b = "percentPkg")
    private String basePercent;
    
    @b(b = "percentElse")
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
