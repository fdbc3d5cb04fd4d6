/*
 * Vertical letter index. onDraw splits the height into one equal row per entry in letters.
 * dispatchTouchEvent maps the touch y to a row, highlights it, shows it in the attached TextView
 * and notifies the listener. Both setTextView and setOnTouchingLetterChangedListener must be
 * called before the first touch.
 */
package com.obvoza.usedcar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条："#"在最上，其后A-Z
 */
public class SideBar extends View {

	/**
	 * The array index is both the row drawn and the row hit-tested, so "#" is row 0 and "Z" is row
	 * 26.
	 */
	public static String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Index of the highlighted letter, or -1 while the bar is not touched.
	 */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 触摸时居中显示当前字母的TextView
	 */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Uses integer division. For example, a 540px view with 27 letters gives 20px per row.
		int singleHeight = height / letters.length;
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Text is 70% of the row height, with a minimum of 1 so that a very small view still gets
		// a valid size.
		paint.setTextSize(Math.max(singleHeight * 0.7f, 1));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#E08A00") : Color.parseColor("#666666"));
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// Places the baseline at the bottom of row i.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final int oldChoose = choose;
		// Maps the touch y to a row. For example, y=100 on a 540px view gives 100/540*27 = 5,
		// which is "E".
		final int c = (int) (event.getY() / getHeight() * letters.length);

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			mTextDialog.setVisibility(View.INVISIBLE);
		} else {
			setBackgroundColor(Color.parseColor("#33000000"));
			// Fires only when the row changes and lies inside the bar, so dragging within one row
			// or beyond either edge sends nothing.
			if (oldChoose != c && c >= 0 && c < letters.length) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
				mTextDialog.setText(letters[c]);
				mTextDialog.setVisibility(View.VISIBLE);
				choose = c;
				invalidate();
			}
		}
		// Consumes every event so the whole gesture stays with this view.
		return true;
	}
}
