package com.renverix.ydxh.util;

import java.io.Serializable;

/**
 * 联系人详细属性
 */
public class ContactDetail implements Serializable {
	/**
	 * Has no fields. The fixed id keeps serialized instances readable as long as it is unchanged.
	 */
	private static final long serialVersionUID = 1L;
}
