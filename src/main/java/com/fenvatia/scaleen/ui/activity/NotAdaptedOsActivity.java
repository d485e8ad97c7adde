/*
 * Notice screen for unsupported OS versions, opened by WelcomeActivity. It works like the device
 * notice but also shows an OS version line: a string resource followed by the SDK level from
 * AppInfoUtils. Its button opens the same fixed web page in AppWebActivity with the normal source
 * type.
 */
package com.fenvatia.scaleen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scale.lib.util.AppInfoUtils;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class NotAdaptedOsActivity extends FenvatiaBaseActivity {
	private final String logTag = "NotAdaptedOsActivity";
	private TextView domainText;
	private TextView osVersionText;
	private Button webButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notadaptedos);

		domainText = (TextView) findViewById(R.id.txtDomain);
		osVersionText = (TextView) findViewById(R.id.txtOsVersion);
		// The SDK level is appended straight after the resource text; for example, level 21 adds
		// "21" with nothing added between them.
		osVersionText.setText(getResources().getString(R.string.aboutOsVersionDesc) + AppInfoUtils.getSdkInt());
		domainText.setBottom(getResources().getDimensionPixelSize(R.dimen.px50));
		webButton = (Button) findViewById(R.id.btn_adapted_web_os);
		webButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppWebActivity.toActivity(NotAdaptedOsActivity.this,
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
