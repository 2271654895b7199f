/*
 * A contact's position, held as order, name and memo strings.
 */
package com.renverix.ydxh.bean.resbean;

import java.io.Serializable;

public class CorpaddressContactPosition implements Serializable{
    public String order;
    public String name;
    public String memo;
}
