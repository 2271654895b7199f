package com.renverix.ydxh.util;

import android.support.v7.widget.RecyclerView;

/**
 * Exposes the RecyclerView adapter that an implementation wraps.
 */
public interface WrappedAdapter {
    RecyclerView.Adapter getInnerAdapter();
}
