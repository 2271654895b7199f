package com.renverix.ydxh.bean.act1207;

import com.a.a.a.b;

public class Data {

    @b(b="home_city")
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
