/*
 * Scrolls LinkmanAllActivity's list to the position that letterIndexMap stores for the letter
 * picked on the letter bar. Letters not in the map, or a null map, are ignored, and touch-state
 * changes do nothing.
 */
package com.renverix.ydxh.ui;

import com.renverix.ydxh.util.MyLetterListView;

final class LinkmanAllLetterListener implements
        MyLetterListView.OnLetterChangedListener {

    final LinkmanAllActivity activity;

    LinkmanAllLetterListener(final LinkmanAllActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLetterChanged(final String letter) {

        if ((activity.letterIndexMap != null) && activity.letterIndexMap.containsKey(letter)) {
            activity.listView.setSelection(activity.letterIndexMap.get(letter));
        }
    }

    @Override
    public void onTouchChanged(final boolean state) {

    }
}
