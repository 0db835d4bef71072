/*
 * Shows a centered confirmation dialog with a title, optional body text and OK and cancel buttons.
 * Text can be set before or after the dialog is created: each setter stores the value, onCreate
 * applies what was stored once the views are bound, and setters called later also update the views
 * directly. OK reports the stored request code through onConfirm and cancel calls onCancel;
 * neither closes the dialog itself.
 */
package com.sh.study.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sh.study.R;

/**
 * 说明：自定义确认对话框
 */

public class ComitDialog extends Dialog {

	@BindView(R.id.title)
	TextView mTitleView;
	@BindView(R.id.content)
	TextView mContentView;
	@BindView(R.id.ok)
	TextView mOKView;
	@BindView(R.id.cancel)
	TextView mCancelView;

	private String title;

	private String content;

	private String okText;

	private String cancelText;

	private ComitDialogListener listener;


	private int requestCode;


	public static final int CONFIRM_CODE = 1;

	public static final int CANCEL_CODE = 0;



	public ComitDialog(Context context) {
		super(context, R.style.CommonDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_commit_dialog);
		getWindow().setGravity(Gravity.CENTER);
		ButterKnife.bind(this, this);

		// Fields still hold values set before show, because onCreate runs only when the dialog is
		// first shown.
		if(title != null){
			mTitleView.setText(title);
		}
		// An empty or absent body hides the content view, so the dialog shows just the title and
		// buttons.
		if(content != null && !content.equals("")){
			mContentView.setText(content);
		}else{
			mContentView.setVisibility(View.GONE);
		}

		// When no text was set, the button keeps the label from the layout.
		if (!TextUtils.isEmpty(okText)) {
			mOKView.setText(okText);
		}

		if (!TextUtils.isEmpty(cancelText)) {
			mCancelView.setText(cancelText);
		}

		mOKView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// requestCode is 0 if setRequestCode was never called, which equals CANCEL_CODE.
				listener.onConfirm(requestCode);
			}
		});

		mCancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancel();
			}
		});
	}

	public void setContent(String content) {
		// Unlike the other setters, this one also makes the content view visible again, undoing
		// the GONE set in onCreate for a dialog built without content.
		if (mContentView != null) {
			mContentView.setText(content);
			mContentView.setVisibility(View.VISIBLE);
			this.content = content;
		} else {
			this.content = content;
		}
	}

	public void setOkText(String okText) {
		this.okText = okText;
		// An empty label is stored but not applied to a bound view, so the current button text
		// stays.
		if (mOKView != null && !TextUtils.isEmpty(this.okText)) {
			mOKView.setText(this.okText);
		}
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
		if (mCancelView != null && !TextUtils.isEmpty(this.cancelText)) {
			mCancelView.setText(this.cancelText);
		}
	}



	public void setTitleText(String titleText) {
		this.title = titleText;
		if (mTitleView != null && !TextUtils.isEmpty(this.title)) {
			mTitleView.setText(this.title);
		}
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setListener(ComitDialogListener listener) {
		this.listener = listener;
	}

	public interface ComitDialogListener {

		void onConfirm(int requestCode);

		void onCancel();
	}

}
