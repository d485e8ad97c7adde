/*
 * Reuses BbsFragment's layout inside the message flow: after the base setup it clears the whole
 * layout's padding and shows the close button that the base layout carries.
 */
package com.fenvatia.scaleen.ui.activity.main.msgflow;

import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.BbsFragment;

public class MsgFlowBBsFragment extends BbsFragment {

	@Override
	protected void setupLayout() {
		super.setupLayout();
		ViewGroup wholeLayout = (ViewGroup) rootView.findViewById(R.id.bbs_fragment_whole_layout);
		wholeLayout.setPadding(0, 0, 0, 0);
		rootView.findViewById(R.id.bbs_close_button).setVisibility(View.VISIBLE);
	}
	
}
