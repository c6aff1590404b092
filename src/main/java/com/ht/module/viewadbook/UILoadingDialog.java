/*
 * Progress dialog showing a spinning image and an optional tip text in a fixed 180 by 180 dp
 * window, with the layout, view ids and animation looked up by name through the platform's
 * resource finder. The constructor stores the tip; onCreate builds the views, then starts the
 * animation and fills in the text.
 */
package com.ht.module.viewadbook;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

public class UILoadingDialog extends ProgressDialog {
	private Context context;
	private AnimationDrawable mAnimation;
	private TextView mLoadingTv;
	private ImageView mImageView;
	private String mLoadingTip;

	public UILoadingDialog(Context context, String content) {
		super(context);
		this.context = context;
		this.mLoadingTip = content;
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first because initData uses the views it looks up.
		initView();
		initData();
	}

	private void initData() {
		int anim = UZResourcesIDFinder.getResAnimID("loading_animation");
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, anim);
		mImageView.startAnimation(hyperspaceJumpAnimation);

		if (mLoadingTip == null || mLoadingTip.equals("")) {
			mLoadingTv.setText(null);
		} else {
			mLoadingTv.setText(mLoadingTip);
		}
	}

	/**
	 * Works only after onCreate, since mLoadingTv stays null until initView runs.
	 */
	public void setContent(String content) {
		mLoadingTv.setText(content);
	}

	private void initView() {
		int resLayoutID = UZResourcesIDFinder.getResLayoutID("ui_loading_dialog");
		setContentView(resLayoutID);

		int loadingTv = UZResourcesIDFinder.getResIdID("loadingTv");
		int loadingIv = UZResourcesIDFinder.getResIdID("loadingIv");

		mLoadingTv = (TextView) findViewById(loadingTv);
		mImageView = (ImageView) findViewById(loadingIv);

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		lp.alpha = 1f;

		// A dim amount of 0 leaves the content behind the dialog undimmed.
		lp.dimAmount = 0f;

		lp.width = dip2px(context, 180);
		lp.height = dip2px(context, 180);
		window.setAttributes(lp);
	}

	/**
	 * Converts dp to pixels using the screen density, truncating toward zero; at density 1.5, 180
	 * dp gives 270 px.
	 */
	public static int dip2px(Context context, float dipValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, context.getResources().getDisplayMetrics());
	}
}
