package com.renverix.ydxh.bean.Response;

/**
 * Has no fields, so JSON parsed into it keeps nothing.
 */
public class BaseCyResponse {
}
