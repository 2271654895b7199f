package com.renverix.ydxh.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度，中间显示文字
 */
public class TasksCompletedView extends View {

	private double progress;
	private String progessStr = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 进度 0-100 */
	public void setProgress(double progress) {
		this.progress = progress;
		invalidate();
	}

	public void setProgessStr(String progessStr) {
		this.progessStr = progessStr;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A non-square view draws in its top-left square.
		float size = Math.min(getWidth(), getHeight());
		// For example, a 120 px view gives a 10 px stroke, with the oval inset by that much.
		float stroke = size / 12;
		RectF oval = new RectF(stroke, stroke, size - stroke, size - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xffdddddd);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xff2fa8e1);
		// Starts at 12 o'clock. 3.6 degrees per percent, so 50 draws half the ring.
		canvas.drawArc(oval, -90, (float) (progress * 3.6), false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(size / 6);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(0xff333333);
		// The size/18 offset lowers the baseline so the text sits near the center.
		canvas.drawText(progessStr == null ? "" : progessStr, size / 2, size / 2 + size / 18, paint);
	}
}
