/*
 * Notice screen for unsupported devices, opened by WelcomeActivity. It inflates the notadapted
 * layout and sets the bottom of the domain text from a dimension resource. Its button opens a
 * fixed web page in AppWebActivity with the normal source type.
 */
package com.fenvatia.scaleen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class NotAdaptedActivity extends FenvatiaBaseActivity {
	private final String logTag = "NotAdaptedActivity";
	private TextView domainText;
	private Button webButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notadapted);

		domainText = (TextView) findViewById(R.id.txtDomain);
		domainText.setBottom(getResources().getDimensionPixelSize(R.dimen.px50));
		webButton = (Button) findViewById(R.id.btn_adapted_web);
		webButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A fromType of 0 matches AppWebActivity.FROM_NORMAL.
				AppWebActivity.toActivity(NotAdaptedActivity.this,
						"http://www.vendor.example/m/phoneList.html?isApp=true", 0);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
