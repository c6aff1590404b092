/*
 * Draws a 27-letter index column and scrolls a ListView when a letter is touched. onTouchEvent
 * maps the touch to a row, and scrollToLetter asks the list's adapter, cast to SectionIndexer, for
 * that letter's first position. A touch scrolls only after setListView has been called and
 * setDataList has been given a non-empty list; the data list is checked only for emptiness.
 */
package com.ht.module.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import java.util.List;

/**
 * 右侧字母索引条: 触摸或滑过一个字母, 列表滚动到该字母的第一行
 */
public class SideBar extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;
	private List<?> dataList;
	/**
	 * Holds -1 while no finger is down. It also stops repeated scrolls while the finger slides
	 * within one row.
	 */
	private int choose = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setDataList(List<?> dataList) {
		this.dataList = dataList;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.6f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#d6132e") : Color.parseColor("#666666"));
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a height of 540, y=110 gives 110/540*27 = 5.5, truncated to 5 (F).
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
		} else if (index != choose && index >= 0 && index < LETTERS.length) {
			choose = index;
			scrollToLetter(LETTERS[index].charAt(0));
		}
		invalidate();
		return true;
	}

	private void scrollToLetter(char letter) {
		if (listView == null || dataList == null || dataList.isEmpty()) {
			return;
		}
		// The letter's char code, such as 65 for A, is passed as the section. A result of -1,
		// meaning no row starts with that letter, leaves the list where it is.
		int position = ((SectionIndexer) listView.getAdapter()).getPositionForSection(letter);
		if (position != -1) {
			listView.setSelection(position);
		}
	}
}
