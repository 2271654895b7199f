package com.renverix.ydxh.share;

import android.util.SparseArray;
import android.view.View;

/**
 * 子控件缓存，保存在convertView的tag中
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static View getViewCached(View convertView, int id) {
        // The view's tag must be unset or this SparseArray; any other tag throws
        // ClassCastException.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            convertView.setTag(views);
        }
        View view = views.get(id);
        // A null result is not cached as absent, so a missing id is looked up again on every call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
