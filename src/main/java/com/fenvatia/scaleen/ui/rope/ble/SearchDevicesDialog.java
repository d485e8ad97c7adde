package com.fenvatia.scaleen.ui.rope.ble;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;

/**
 * Full-screen list of found devices. The views and the adapter exist only after onCreate has run,
 * so the two setters must be called after the dialog is shown.
 */
public class SearchDevicesDialog extends Dialog {
    private Context context;
    private RecyclerView recyclerView;
    private FrameLayout closeLayout;
    DeviceListAdapter adapter;
    private DeviceListAdapter.OnItemClickListener itemClickListener;
    private View.OnClickListener closeClickListener;

    private void initViews(){

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        closeLayout = (FrameLayout) findViewById(R.id.ll_close);

        adapter = new DeviceListAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public DeviceListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns false before onCreate, since the adapter is still null then.
     */
    public boolean hasDevices(){
        return adapter!=null&&adapter.getItemCount()>0;
    }

    public void setItemClickListener(DeviceListAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        adapter.setItemClickListener(itemClickListener);
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
        this.closeLayout.setOnClickListener(closeClickListener);
    }

    public SearchDevicesDialog(@NonNull Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    public SearchDevicesDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rope_dialog_search_devices);
        // Set after setContentView so the window fills the screen whatever the theme's size.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initViews();
    }
}
