package com.renverix.ydxh.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人列表右侧的字母索引条: "#", "A".."Z"
 */
public class MyLetterListView extends View {

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);

		void onTouchChanged(boolean state);
	}

	/**
	 * Index 0 is "#". Touch positions map evenly across the view height onto these 27 entries.
	 */
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnLetterChangedListener listener;
	private int selectedIndex = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener l) {
		listener = l;
	}

	public void setSelectedIndex(long index) {
		selectedIndex = (int) index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For example, a 540 px view gives 20 px per letter.
		float itemHeight = getHeight() / (float) LETTERS.length;
		// Text size fits both one row and the view width.
		paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == selectedIndex ? Color.RED : Color.GRAY);
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Up and cancel end the touch without changing the selection.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (listener != null) {
				listener.onTouchChanged(false);
			}
			return true;
		}
		// For example, y = 100 on a 540 px view gives index 5, "E".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// Drags above or below the view are ignored, not clamped.
		if (index >= 0 && index < LETTERS.length) {
			if (listener != null) {
				if (action == MotionEvent.ACTION_DOWN) {
					listener.onTouchChanged(true);
				}
				listener.onLetterChanged(LETTERS[index]);
			}
			setSelectedIndex(index);
		}
		return true;
	}
}
