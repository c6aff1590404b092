/*
 * A swipeable list row. Child 0 is laid out flush right behind child 1, and dragging slides child
 * 1 left by up to child 0's width to reveal it. onInterceptTouchEvent records the down point and
 * claims the gesture once horizontal movement passes the touch slop and outweighs vertical
 * movement, which stops the parent list from scrolling. onTouchEvent then follows the finger, and
 * on release setStatus snaps the row open or closed and notifies the listener.
 */
package com.ht.module.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可左滑的列表行: 第一个子View是藏在右侧的按钮, 第二个子View是行的内容
 */
public class SwipeListLayout extends FrameLayout {

	public static int type;

	public enum Status {
		Open, Close
	}

	public interface OnSwipeStatusListener {
		void onStatusChanged(Status status);

		void onStartOpenAnimation();

		void onStartCloseAnimation();
	}

	private final int touchSlop;
	private View hiddenView;
	private View itemView;
	private Status status = Status.Close;
	private OnSwipeStatusListener listener;
	private float downX;
	private float downY;
	/**
	 * Translation at touch-down, so a drag on a row that is already open continues from where it
	 * is instead of jumping.
	 */
	private float downTranslation;

	public SwipeListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		hiddenView = getChildAt(0);
		itemView = getChildAt(1);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Re-places child 0 flush against the right edge, where sliding itemView left uncovers it.
		hiddenView.layout(getWidth() - hiddenView.getMeasuredWidth(), 0, getWidth(), hiddenView.getMeasuredHeight());
	}

	public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
		this.listener = listener;
	}

	public void setStatus(Status status, boolean smooth) {
		// onStatusChanged fires only on a real change, while the start-animation callbacks fire on
		// every smooth call.
		boolean changed = this.status != status;
		this.status = status;
		float target = status == Status.Open ? -hiddenView.getWidth() : 0;
		// Cancelling first keeps a slide that is still running from overriding the new target.
		itemView.animate().cancel();
		if (smooth) {
			if (listener != null) {
				if (status == Status.Open) {
					listener.onStartOpenAnimation();
				} else {
					listener.onStartCloseAnimation();
				}
			}
			itemView.animate().translationX(target).setDuration(200).start();
		} else {
			itemView.setTranslationX(target);
		}
		if (changed && listener != null) {
			listener.onStatusChanged(status);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downTranslation = itemView.getTranslationX();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onInterceptTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float translation = downTranslation + ev.getX() - downX;
			// Clamped between fully open (minus the hidden view's width) and closed (0). With a
			// 200 px hidden view, starting at 0 and dragging 250 px left gives -200.
			itemView.setTranslationX(Math.max(-hiddenView.getWidth(), Math.min(0, translation)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The row snaps open past the halfway mark: with a 200 px hidden view, -120 opens and
			// -80 closes.
			boolean open = itemView.getTranslationX() < -hiddenView.getWidth() / 2f;
			setStatus(open ? Status.Open : Status.Close, true);
			break;
		}
		return true;
	}
}
