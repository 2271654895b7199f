/*
 * Holds two strings filled from JSON by fastjson: the home city comes from the snake_case key
 * home_city, while msisdn uses its own name.
 */
package com.renverix.ydxh.bean.act1207;

import com.alibaba.fastjson.annotation.JSONField;

public class Data {

    @JSONField(name = "home_city")
    private String homeCity;
    private String msisdn;
    
    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }
    public String getHomeCity() {
        return homeCity;
    }
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
    public String getMsisdn() {
        return msisdn;
    }
    
}
