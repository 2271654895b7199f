package com.renverix.ydxh.bean.act1303;

import com.a.a.a.b;

import java.util.List;

public class ConsumeTrendsInfo {
    
    @b(b = "month_consume_info")
    private List<MonthConsumeInfo> monthConsumeInfo;
    
    public void setMonthConsumeInfo(List<MonthConsumeInfo> monthConsumeInfo) {
        this.monthConsumeInfo = monthConsumeInfo;
    }

    public List<MonthConsumeInfo> getMonthConsumeInfo() {
        return monthConsumeInfo;
    }
    
}
