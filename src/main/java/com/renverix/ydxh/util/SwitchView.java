package com.renverix.ydxh.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：点击切换，并通知监听者
 */
public class SwitchView extends View implements View.OnClickListener {

	public interface OnSwitchChangedListener {
		void onCheckedChanged(SwitchView view, boolean isChecked);
	}

	private boolean checked;
	private OnSwitchChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setOnCheckedChangeListener(OnSwitchChangedListener listener) {
		this.listener = listener;
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * 设置状态，不通知监听者
	 */
	public void setChecked(boolean checked) {
		// Does not call the listener, so setting state from code does not loop back into change
		// handlers.
		this.checked = checked;
		invalidate();
	}

	@Override
	public void onClick(View v) {
		// State changes before the listener runs, so isChecked() inside the callback returns the
		// new value.
		checked = !checked;
		invalidate();
		if (listener != null) {
			listener.onCheckedChanged(this, checked);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Prefers 52×30 dp, for example 156×90 px at density 3. resolveSize lets exact parent
		// sizes override.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = h / 2;
		paint.setColor(checked ? 0xff4cd964 : 0xffcccccc);
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		paint.setColor(0xffffffff);
		// The knob is 2 px smaller than half the height, leaving a rim. It sits at the right end
		// when checked.
		canvas.drawCircle(checked ? w - r : r, r, r - 2, paint);
	}
}
