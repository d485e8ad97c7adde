package com.fenvatia.scaleen.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;
import com.fenvatia.scaleen.ui.activity.AppWebActivity;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.util.Date;

public class AboutUsActivity extends FenvatiaBaseActivity implements View.OnClickListener{
    private final String tag = AboutUsActivity.class.getSimpleName();
    //官网
    private RelativeLayout officialWebLayout;
    //版本号
    private TextView versionText;
    //服务协议
    private TextView serviceProvisionText;
    private TextView contactTitle;
    private TextView contactEmail;
    private RelativeLayout aboutContactLayout;
    private TextView copyrightText;
    private LinearLayout agentLayout;
    private ImageView agentImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

        officialWebLayout = (RelativeLayout) findViewById(R.id.text_officialweb);
        agentLayout = (LinearLayout) findViewById(R.id.agent_layout);
        versionText = (TextView) findViewById(R.id.txtAppVer);
        serviceProvisionText = (TextView) findViewById(R.id.aboutus_service_provision);

        // The version name is shown after a literal "Ver:" prefix.
        versionText.setText("Ver:" + AppDeviceUtils.getVersionName(this));
        aboutContactLayout = (RelativeLayout) findViewById(R.id.about_contact);
        contactEmail = (TextView)findViewById(R.id.about_contact_email);
        copyrightText = (TextView)findViewById(R.id.aboutus_copyright_tv);
        agentImage = (ImageView) findViewById(R.id.agent_image);

        officialWebLayout.setOnClickListener(this);
        serviceProvisionText.setOnClickListener(this);
        // Only language indexes 4 and 6 change the agent section. Any other index leaves the
        // visibility set by the layout.
        if (CommonUtils.getLanguageIndex() == 4) {
            agentLayout.setVisibility(View.GONE);
        }

        // Index 6 shows the section with the agent_ua image.
        if (CommonUtils.getLanguageIndex() == 6) {
            agentLayout.setVisibility(View.VISIBLE);
            agentImage.setImageResource(R.drawable.agent_ua);
        }
        int year = ReportDateUtil.getYear(new Date());
        copyrightText.setText(getString(R.string.aboutCorpRight, year + ""));
    }

    /**
     * 跳转到官方网站
     */
    private void openOfficialWeb() {
        AppWebActivity.toActivity(this, "https://www.scaleglobal.example", 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_officialweb:
                openOfficialWeb();
                break;
            case R.id.aboutus_service_provision:
                // The page's lang parameter joins the locale language and the country code with a
                // hyphen, so it follows the device settings at the moment of the tap.
                AppWebActivity.toActivity(this, "https://www.scalevendor.example/others/international-privacy/?lang="
                        + CommonUtils.getLocaleLanguage() + "-" + CommonUtils.getCountryCode(), 0);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


}
