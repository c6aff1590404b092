/*
 * Draws a vertical index of A to Z plus # and reports touches. A touched row is highlighted, shown
 * in the optional popup TextView and passed to the UpdateListView callback, and lifting the finger
 * hides the popup. The list calls updateLetterIndexView while scrolling, so both directions move
 * the same selected row. Row height comes from setIndexViewHeight when that value is positive, and
 * otherwise from the view's own height.
 */
package com.dorrobex.uilistcontacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧字母索引: 按下时中间显示当前字母, 并通知列表跳转
 */
public class LetterIndexView extends View {

	public interface UpdateListView {
		void updateListView(String currentChar);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView textViewDialog;
	private UpdateListView updateListView;
	private int indexViewHeight;
	/**
	 * -1 means no letter is highlighted.
	 */
	private int selected = -1;

	public LetterIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextViewDialog(TextView textViewDialog) {
		this.textViewDialog = textViewDialog;
	}

	public void setUpdateListView(UpdateListView updateListView) {
		this.updateListView = updateListView;
	}

	public void setIndexViewHeight(int indexViewHeight) {
		this.indexViewHeight = indexViewHeight;
		invalidate();
	}

	/** 列表滚动时高亮第一个可见行的字母 */
	public void updateLetterIndexView(int currentChar) {
		// The int is compared with each letter's char code, so 'A' (65) selects row 0. Any other
		// value, including a lowercase 'a', leaves selected at -1 and clears the highlight.
		selected = -1;
		for (int i = 0; i < LETTERS.length; i++) {
			if (LETTERS[i].charAt(0) == currentChar) {
				selected = i;
			}
		}
		invalidate();
	}

	private float itemHeight() {
		// The 27 rows share the height equally; 540 px gives 20 px per row.
		return (float) (indexViewHeight > 0 ? indexViewHeight : getHeight()) / LETTERS.length;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = itemHeight();
		paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.6f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == selected ? Color.parseColor("#4169E1") : Color.parseColor("#666666"));
			// The text baseline sits at 0.8 of each row, so row 2 with 20 px rows is drawn at
			// y=56.
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With 20 px rows, y=45 gives index 2 (C). A y past the bottom gives an index beyond the
		// end, which the range check below ignores.
		int index = (int) (event.getY() / itemHeight());
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (textViewDialog != null) {
				textViewDialog.setVisibility(View.INVISIBLE);
			}
		} else if (index >= 0 && index < LETTERS.length) {
			selected = index;
			if (textViewDialog != null) {
				textViewDialog.setText(LETTERS[index]);
				textViewDialog.setVisibility(View.VISIBLE);
			}
			if (updateListView != null) {
				updateListView.updateListView(LETTERS[index]);
			}
		}
		invalidate();
		return true;
	}
}
