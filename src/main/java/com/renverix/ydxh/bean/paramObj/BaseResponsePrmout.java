package com.renverix.ydxh.bean.paramObj;

/**
 * 公共响应体Json中prmout元素基类.
 */
public class BaseResponsePrmout {
    /**
     * 响应编码.
     */
    public String resp_code = "";
    /**
     * 响应描述.
     */
    public String resp_desc = "";
}
