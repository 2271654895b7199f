/*
 * Reacts to each edit of LinkmanAllActivity's search text. It records the time since the previous
 * edit and, when flag 16 is set, runs the activity's contact search.
 */
package com.renverix.ydxh.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.renverix.ydxh.util.AppConstants;

import java.util.Calendar;

final class LinkmanAllSearchWatcher implements TextWatcher {

    final LinkmanAllActivity activity;

    LinkmanAllSearchWatcher(final LinkmanAllActivity activity) {

        this.activity = activity;
    }

    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void afterTextChanged(final Editable s) {

        activity.inputInterval = Calendar.getInstance().getTimeInMillis() - activity.lastInputTime;
        activity.lastInputTime = Calendar.getInstance().getTimeInMillis();
        // Edits less than 800 ms apart cancel the activity's timer if one exists. For example,
        // typing every 300 ms cancels it on each keystroke.
        if (activity.inputInterval < 800 && activity.timer != null) {
            activity.timer.cancel();
        }
        // Exceptions from the search are printed and swallowed, so they stay inside this callback.
        if (AppConstants.hasFlag(16)) {
            try {
                activity.searchContacts();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
