package com.renverix.ydxh.bean;

/**
 * Has no fields, so JSON parsed into it keeps nothing.
 */
public class MajorNumberInfo_Logicconf {
}
