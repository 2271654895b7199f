/*
 * Wraps the list of MonthConsumeInfo entries read from the JSON key month_consume_info, each entry
 * holding bill months and consumption amounts as string lists.
 */
package com.renverix.ydxh.bean.act1303;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ConsumeTrendsInfo {
    
    @JSONField(name = "month_consume_info")
    private List<MonthConsumeInfo> monthConsumeInfo;
    
    public void setMonthConsumeInfo(List<MonthConsumeInfo> monthConsumeInfo) {
        this.monthConsumeInfo = monthConsumeInfo;
    }

    public List<MonthConsumeInfo> getMonthConsumeInfo() {
        return monthConsumeInfo;
    }
    
}
