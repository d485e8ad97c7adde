/*
 * Shows a two-button message dialog built on BaseDialog from the ymdialog_permission_ask layout.
 * The constructor binds the message view and both buttons. show() then calls refresh, which fills
 * in the message, the button texts and the click listeners before the dialog appears.
 */
package com.fenvatia.scaleen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import org.apache.commons.lang.StringUtils;

/**
 * 信息框
 */
public class MessageConfirmDialog extends BaseDialog {
	
	/**
	 * Text put into the message view on each refresh; when it is null, that view is left as it is.
	 */
	private String message;
	private Context context10;
	
	
	/**
	 * bindViews runs after setupContentView because it searches contentView for the message view
	 * and both buttons.
	 */
	public MessageConfirmDialog(Context context,String message) {
		super(context, R.style.dialog);
		this.context10 = context;
		this.message = message;
		setLayoutResId(R.layout.ymdialog_permission_ask);
		setupContentView();
		bindViews();
	}


	private void bindViews() {
		titleView = (TextView) contentView.findViewById(R.id.txtDlgShowMsg);
		leftButton = (TextView) contentView.findViewById(R.id.txtDlgBtnYes);
		rightButton = (TextView) contentView.findViewById(R.id.txtDlgBtnNo);
	}
	
	
	/**
	 * An empty button text falls back to the btnConfirmYes or btnConfirmNo string; any other text
	 * gets one space added on each side, so "OK" becomes " OK ". A click listener is attached only
	 * when one was set.
	 */
	public BaseDialog refresh() {
		if(titleView!=null && message!=null){
			titleView.setText(message);
		}
		leftButtonText = StringUtils.isEmpty(leftButtonText) ? context10.getString(R.string.btnConfirmYes) : " "+ leftButtonText+" ";
		rightButtonText = StringUtils.isEmpty(rightButtonText) ? context10.getString(R.string.btnConfirmNo) : " "+ rightButtonText+" ";
		if (leftButton != null) {
			leftButton.setText(leftButtonText);
			leftButton.setTextColor(Color.RED);
			if (leftButtonListener != null) {
				final MessageConfirmDialog dialog = this;
				leftButton.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						leftButtonListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
					}
				});
			}
		}
		if (rightButton != null) {
			rightButton.setText(rightButtonText);
			if (rightButtonListener != null) {
				final MessageConfirmDialog dialog = this;
				rightButton.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						rightButtonListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
					}
				});
			}
		}
		return this;
	}
	


	@Override
	public void show() {
		// refresh runs before super.show so that texts and listeners set after construction are in
		// place when the dialog appears.
		refresh();
		super.show();
	}

	

}
