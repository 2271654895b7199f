package com.renverix.ydxh.bean.act1207;

import com.renverix.ydxh.bean.paramObj.BaseResponsePrmout;

import java.util.List;

public class ACT1207_prmOut extends BaseResponsePrmout {
    /**
     * resp_code and resp_desc come from the base class. data stays null if the JSON has no data
     * key.
     */
    private List<Data> data;

    public String getRespCode() {
        return resp_code;
    }
    public String getRespDesc() {
        return resp_desc;
    }
    public void setData(List<Data> data) {
        this.data = data;
    }
    public List<Data> getData() {
        return data;
    }
}
