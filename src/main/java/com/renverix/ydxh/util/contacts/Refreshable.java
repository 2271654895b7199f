/*
 * Single-method callback for objects that can be told to reload their content.
 */
package com.renverix.ydxh.util.contacts;

public interface Refreshable {
	void refresh();
}
