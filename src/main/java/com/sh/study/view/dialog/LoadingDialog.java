/*
 * Shows a centered loading dialog whose message can be given before or after the dialog is
 * created.
 */
package com.sh.study.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sh.study.R;

/**
 * 说明：自定义加载对话框
 */

public class LoadingDialog extends Dialog {

	@BindView(R.id.status_loading_message)
	TextView mTitleView;
	@BindView(R.id.status_loading_ll)
	View mRootView;

	private String message;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.status_loading);
		getWindow().setGravity(Gravity.CENTER);

		// Binding uses the dialog's window as the source, so it must follow setContentView.
		ButterKnife.bind(this);
		if (message != null) {
			mTitleView.setText(message);
		}
	}

	public LoadingDialog(Context context) {
		super(context, R.style.CommonDialog);
	}


	/**
	 * 设置提示内容
	 */
	public void setMessage(String message) {
		// Before onCreate the text is only stored for onCreate to apply; afterwards it goes
		// straight to the view and the stored field is left unchanged.
		if (mTitleView != null) {
			mTitleView.setText(message);
		} else {
			this.message = message;
		}
	}


}
