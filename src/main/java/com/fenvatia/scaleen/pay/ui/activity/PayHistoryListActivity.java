/*
 * Shows the user's payment history as a list. onCreate runs initView before initData because
 * initData uses the views it finds. initData sets the title and attaches the adapter. It then
 * requests the history with request 605 and CacheType.forcenetwork, and fills the adapter when
 * rows arrive.
 */
package com.fenvatia.scaleen.pay.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.billing.ui.adapter.PayHistoryAdapter;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.pay.ui.bean.PayHistoryBean;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.util.List;

/**
 * Pay_HistoryList_Activity
 *
 */
public class PayHistoryListActivity extends FenvatiaBaseActivity implements View.OnClickListener {

    public static final String TAG = "PayHistoryListActivity";

    private ImageView backIcon;
    private TextView titleText;
    private RecyclerView historyRecyclerView;
    private View emptyDivider;

    private PayHistoryAdapter historyAdapter;

    /**
     * This method initiates application data.
     */
    private void initData() {
        titleText.setText(getString(R.string.me_pay));

        historyAdapter = new PayHistoryAdapter(this);

        // The layout manager must be set before the adapter can lay out rows.
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyRecyclerView.setAdapter(historyAdapter);

        OkHttpManager.getInstance().requestWithCacheType(605,
                new ResultCallback<List<PayHistoryBean>>() {
                    @Override
                    protected void onResponse(List<PayHistoryBean> data, HttpResponse2 httpResponse) {
                        // The divider is hidden both for an unsuccessful response and for an empty
                        // list, so it stays visible only when rows are shown. With no onFailure
                        // override, a network error leaves the divider and list unchanged.
                        if (httpResponse.getResponseCode() == ResponseCode.Succeed
                                && httpResponse.getResultCode() == 0){
                            if (data != null && data.size() > 0){
                                historyAdapter.setData(data);
                            }else {
                                emptyDivider.setVisibility(View.GONE);
                            }
                        }else {
                            emptyDivider.setVisibility(View.GONE);
                        }
                    }
                }, 1305, CacheType.forcenetwork);
    }

    /**
     * This method initiates the application UI.
     */
    private void initView() {
        backIcon = (ImageView) findViewById(R.id.pay_title_layout_back);
        titleText = (TextView) findViewById(R.id.pay_title_layout_title);
        historyRecyclerView = (RecyclerView) findViewById(R.id.pay_history_recycleview);
        emptyDivider = findViewById(R.id.pay_history_divider_1);

        // Only the back icon is wired. onClick finishes the screen for it and ignores any other
        // view.
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_title_layout_back) {
            finish();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_history);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
