/*
 * TextWatcher for one EditText. After each edit it reports to a LimitListener how many characters
 * are left below maxLength. When filtering is on, it strips emoji as text changes, shows a failure
 * toast and puts the cursor at the end of the rewritten text. Both callbacks do nothing while the
 * field is not focused, so setText calls made while the field is unfocused are neither counted nor
 * filtered.
 */
package com.fenvatia.scaleen.common;

import com.fenvatia.utils.log.LogManager;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class LimitTextWatcher implements TextWatcher {

	private EditText editText;
	private int maxLength;
	private LimitListener listener;
	private String lastText;
	
	private boolean filterEnabled;

	public LimitTextWatcher(EditText editText) {
		this.editText = editText;
	}

	public LimitTextWatcher(EditText editText, int maxLength) {
		this.editText = editText;
		this.maxLength = maxLength;
	}
	
	public LimitTextWatcher(EditText editText, int maxLength, LimitListener listener) {
		this.editText = editText;
		this.maxLength = maxLength;
		setListener(listener);
	}

	public LimitTextWatcher(EditText editText, boolean filterEnabled, int maxLength, LimitListener listener) {
		this.filterEnabled = filterEnabled;
		this.editText = editText;
		this.maxLength = maxLength;
		setListener(listener);
	}

	public void setListener(LimitListener listener) {
		this.listener = listener;
	}

	public interface LimitListener {

		public void onRemainingChanged(int remaining);

		public void onFull();
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!editText.isFocused()) {
			return;
		}
		
		// A maxLength of 0, as left by the one-argument constructor, turns counting off.
		if (maxLength > 0) {
			String editable = editText.getText().toString();
			int len = editable.length();

			LogManager.getInstance().error("MyTextWatcher", len + " " + CommonUtils.getDisplayWidth(s.toString()));
			
			// Remaining is clamped at 0, so with a maxLength of 20, 15 characters report 5 and 23
			// characters report 0.
			int remaining = maxLength - len > 0 ? maxLength - len : 0;
			if (listener != null) {
				listener.onRemainingChanged(remaining);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!editText.isFocused()) {
			return;
		}
		
		if (filterEnabled) {
			if (CommonUtils.containsEmoji(s.toString())) {
				CommonUtils.showPublishFailToast();
				lastText = CommonUtils.removeEmoji(s.toString());
				// Replacing the text from inside onTextChanged runs this watcher again on the
				// cleaned text. setSelection then moves the cursor to the end, since setText does
				// not keep the old cursor position.
				editText.setText(lastText);
				editText.invalidate();
				editText.setSelection(editText.length());
			}
		}
	}
}
