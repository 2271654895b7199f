/*
 * Countdown for LoginActivity's SMS button. Each tick shows the remaining seconds, and on finish
 * the saved label is restored and the button is enabled again.
 */
package com.renverix.ydxh.ui;

import android.os.CountDownTimer;

final class LoginCountdownTimer extends CountDownTimer {

    final LoginActivity activity;

    final String text;

    LoginCountdownTimer(final LoginActivity activity, final long millisInFuture, final long countDownInterval,
            final String buttonText) {

        super(millisInFuture, countDownInterval);
        this.activity = activity;
        text = buttonText;
    }

    @Override
    public void onTick(final long millisUntilFinished) {

        // Integer division truncates, so 59500 ms remaining shows 59.
        activity.smsButton.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {

        activity.smsButton.setText(text);
        activity.smsButton.setEnabled(true);
    }
}
