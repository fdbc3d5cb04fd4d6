/*
 * Draws a centred white "current/total" label, such as 3/12, and mirrors the same text in the
 * content description for accessibility.
 */
package com.obvoza.usedcar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 图片计数："当前/总数"
 */
public class CountView extends View {

	private int mCounts;
	private int totals;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
		// Both counts start at 0, so the initial text is "0/0".
		setContentDescription(getText());
	}

	public void setTotals(int totals) {
		this.totals = totals;
		setContentDescription(getText());
		invalidate();
	}

	/**
	 * Each setter updates the description and requests a redraw.
	 */
	public void setmCounts(int mCounts) {
		this.mCounts = mCounts;
		setContentDescription(getText());
		invalidate();
	}

	private String getText() {
		return mCounts + "/" + totals;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Width is measured on the sample text "00/00" plus padding rather than on the current
		// text, so the view's size stays fixed as the counts change.
		int w = (int) paint.measureText("00/00") + getPaddingLeft() + getPaddingRight();
		int h = (int) (fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Computes the baseline that centres the text vertically. Because ascent is negative,
		// subtracting the mean of ascent and descent shifts the baseline below the centre by half
		// the glyph height.
		float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
		canvas.drawText(getText(), getWidth() / 2f, y, paint);
	}
}
