/*
 * An EditText that captures its text, length, caret position and index among parentView's children
 * in a fresh EditTextBean, then calls parentView.clearOtherEditors with itself. This happens when
 * the text changes, shortly after a touch, or when getFirstCollectInfo runs. Losing focus or
 * calling clearSelection drops the snapshot to null, so getBean returns null until the next
 * refresh. The listeners use parentView without a null check, so bind must run before any text
 * change, touch or getFirstCollectInfo call.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scale.ui.ActivityStack;

public class TopicsEditText extends EditText {

	private static final String TAG = "TopicsEditText";
	/**
	 * Latest snapshot; each refresh replaces it with a new object instead of updating the old one.
	 */
	private EditTextBean bean;
	private CustomTopicsEditView parentView;

	public EditTextBean getBean() {
		return bean;
	}

	private boolean editable;

	/**
	 * Unlike the listener paths, this refresh does not request focus.
	 */
	public void getFirstCollectInfo() {
		refreshBean(false);
		parentView.clearOtherEditors(TopicsEditText.this);
	}

	public int getTextLength() {
		return this.length();
	}

	public TopicsEditText(Context context) {
		this(context, null);
	}

	public TopicsEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopicsEditText(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Listeners are attached here, so every instance reports changes to its parent from
		// construction on.
		initListeners();
	}

	private void initListeners() {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshBean(true);
				parentView.clearOtherEditors(TopicsEditText.this);
			}
		});
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// refresh the selection info once the touch has been handled by the editor
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The ACTION_DOWN refresh runs after 400 ms and the ACTION_UP one after 800
					// ms, so a single tap produces two snapshots, the later one reading the caret
					// after the tap has settled.
					ActivityStack.getInstance().postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshBean(true);
							parentView.clearOtherEditors(TopicsEditText.this);
						}
					}, 400);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					ActivityStack.getInstance().postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshBean(true);
							parentView.clearOtherEditors(TopicsEditText.this);
						}
					}, 800);
				}

				// Returning false leaves the event to EditText's own handling, which moves the
				// caret; returning true would consume it.
				return false;
			}
		});
		setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only focus loss clears the snapshot; gaining focus leaves it as it is.
				if (v == TopicsEditText.this && !hasFocus) {
					bean = null;
					LogManager.getInstance().debug(TAG, "hellowelskadfjlkajsdlkfjlaksjdkf");
				}
				
			}
		});
	}

	public EditTextBean refreshBean(boolean isRequestFocus) {
		// Focusability is turned back on first because clearSelection switches it off, and
		// requestFocus would fail on an unfocusable view.
		setFocusableInTouchMode(true);
		setFocusable(true);
		if (isRequestFocus) {
			requestFocus();
		}
		bean = new EditTextBean();
		if (parentView != null) {
			// indexOfChild gives -1 when this view is not a direct child; with three children and
			// this one at index 2, isLast is true.
			int viewIndex = parentView.indexOfChild(this);
			bean.setViewIndex(viewIndex);
			bean.setLast((parentView.getChildCount() - 1 == viewIndex));
		}
		bean.setMyText(getText().toString());
		bean.setLength(length());
		// Without a selection getSelectionStart returns -1.
		bean.setStart(getSelectionStart());

		if (bean != null) {
			LogManager.getInstance().debug(
					TAG,
					"setOnTouchListener runable myText:" + bean.getMyText() + " start:" + bean.getStart() + " length:"
							+ bean.getLength() + " viewIndex:" + bean.getViewIndex() + " splitStr:" + (bean.getSplitStr() != null ? bean.getSplitStr()[0] : "null"));
		}
		return bean;
	}

	/**
	 * When editable is false, the text and hint are emptied, which also fires afterTextChanged and
	 * so a refresh.
	 */
	public void bind(CustomTopicsEditView parentView, boolean editable) {
		this.parentView = parentView;
		this.editable = editable;
		if (!editable) {
			setText("");
			setHint("");
		}
	}

	public void clearSelection() {
		bean = null;
		setFocusableInTouchMode(false);
		setFocusable(false);
		LogManager.getInstance().debug(TAG, "setOnTouchListener clearAllSelection clearAllSelection " + this);
	}

}
