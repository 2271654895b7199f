/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.renverix.ydxh.bean.act1201;

public class ACT1201prmOut {
}
