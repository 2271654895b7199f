package com.renverix.ydxh.bean.act1303;

import com.a.a.a.b;

public class Data {
    @b(b = "month_recon_slip")
    private MonthReconSlip monthReconSlip;
    
    public void setMonthReconSlip(MonthReconSlip monthReconSlip) {
        this.monthReconSlip = monthReconSlip;
    }

    public MonthReconSlip getMonthReconSlip() {
        return monthReconSlip;
    }
}
