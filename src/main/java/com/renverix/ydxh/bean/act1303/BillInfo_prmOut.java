package com.renverix.ydxh.bean.act1303;

import com.renverix.ydxh.bean.paramObj.BaseResponsePrmout;

public class BillInfo_prmOut extends BaseResponsePrmout {
    /**
     * A single object here, unlike the list in ACT1207_prmOut.
     */
    private Data data;

    public String getRespCode() {
        return resp_code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }
}
