/*
 * Top of the act1303 payload: holds the single MonthReconSlip under month_recon_slip, from which
 * customer and bill-summary data branch.
 */
package com.renverix.ydxh.bean.act1303;

import com.alibaba.fastjson.annotation.JSONField;

public class Data {
    @JSONField(name = "month_recon_slip")
    private MonthReconSlip monthReconSlip;
    
    public void setMonthReconSlip(MonthReconSlip monthReconSlip) {
        this.monthReconSlip = monthReconSlip;
    }

    public MonthReconSlip getMonthReconSlip() {
        return monthReconSlip;
    }
}
