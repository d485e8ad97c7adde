/*
 * Lists the user-installed apps in a RecyclerView, and tapping a row toggles its check mark.
 * initData fills appList from the PackageManager before initView attaches the adapter, so the
 * first layout already has the data. Toggling only changes the AppInfo objects in memory; the
 * confirm button just finishes the activity without setting a result.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.logic.bean.band.AppInfo;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.util.ArrayList;
import java.util.List;

public class AddAlertActivity extends SmartBandBasicActivity {
    private List<AppInfo> appList = new ArrayList<>();
    /**
     * Taken from the application context; holders use it to load each app's icon by package name.
     */
    private PackageManager packageManager = MainApplication.mContext.getPackageManager();
    private CustomTitleView titleView;
    private RecyclerView recyclerView;
    private Button sureButton;

    private void initData() {
        // Replaces the empty starting list; the adapter reads appList on every call, so it sees
        // the loaded apps.
        appList = loadInstalledApps(getApplicationContext());
    }

    private void initView() {
        titleView = (CustomTitleView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.addItemDecoration(new DividerDecoration());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(appAdapter);
        // Queues a redraw from any thread; the adapter already has its data at this point.
        recyclerView.postInvalidate();
        sureButton = (Button) findViewById(R.id.sure_btn);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Plain start with no request code, so the caller gets nothing back.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, AddAlertActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alert_app);
        // Data is loaded before the views so the adapter's first count is the real one.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private List<AppInfo> loadInstalledApps(Context context) {
        List<AppInfo> apps = new ArrayList<AppInfo>();
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks only for basic package data, which is enough for label and icon.
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        for (PackageInfo pi : packs) {
            // Drops every package carrying FLAG_SYSTEM, so preinstalled apps, updated ones
            // included, are not listed.
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                AppInfo newInfo = new AppInfo();
                newInfo.setAppName(pi.applicationInfo.loadLabel(pm).toString());
                newInfo.setPackageName(pi.packageName);
                // Stores the icon resource id; the holder loads the drawable by package name
                // instead.
                newInfo.setIcon(pi.applicationInfo.icon);
                apps.add(newInfo);
            }
        }
        return apps;
    }

    private RecyclerView.Adapter appAdapter = new RecyclerView.Adapter<AppViewHolder>() {

        @Override
        public void onBindViewHolder(AppViewHolder holder, final int position) {
            // Guards against a position beyond the list.
            if (appList.size() > position) {
                final AppInfo appInfo = appList.get(position);
                holder.bindApp(appInfo, packageManager);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the shared AppInfo and rebinds only that row; the position is
                        // fixed when the row is bound.
                        appInfo.setChecked(!appInfo.isChecked());
                        notifyItemChanged(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return appList.size();
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_app_list, parent, false);
            return new AppViewHolder(view);
        }
    };

    private class AppViewHolder extends RecyclerView.ViewHolder {
        private TextView appNameView;
        private SimpleDraweeView iconView;
        private SimpleDraweeView checkView;

        public AppViewHolder(View itemView) {
            super(itemView);
            appNameView = (TextView) itemView.findViewById(R.id.appNameTv);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.iconIv);
            checkView = (SimpleDraweeView) itemView.findViewById(R.id.mCheckView);
        }

        public void bindApp(AppInfo appInfo, PackageManager packageManager) {
            try {
                // A package missing since the list was loaded only logs the lookup failure.
                iconView.setImageDrawable(packageManager.getApplicationIcon(appInfo.getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Checked rows show the check image; unchecked rows use GONE, so the view takes no
            // space.
            if (appInfo.isChecked()) {
                checkView.setImageURI("res:///2131231400");
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.GONE);
            }
            appNameView.setText(appInfo.getAppName());
        }
    }

    /**
     * Draws a 0.5 dp line under each row, inset 15 dp from the left and ending at the right
     * padding.
     */
    private static class DividerDecoration extends RecyclerView.ItemDecoration {
        private int dividerHeight = AppDeviceUtils.dpToPx(0.5f);
        private int dividerColor = MainApplication.mContext.getResources().getColor(R.color.setting_line);
        private int dividerMarginLeft = AppDeviceUtils.dpToPx(15.0f);
        private Paint dividerPaint;

        DividerDecoration() {
            initPaint();
        }

        private void initPaint() {
            dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dividerPaint.setColor(dividerColor);
            dividerPaint.setStyle(Paint.Style.FILL);
        }

        private void drawHorizontal(Canvas canvas, RecyclerView parent) {
            int paddingLeft = parent.getPaddingLeft();
            int paddingRight = parent.getMeasuredWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts at the child's bottom edge plus its bottom margin and is
                // dividerHeight tall.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerHeight;
                if (dividerPaint != null) {
                    canvas.drawRect(paddingLeft + dividerMarginLeft, top, paddingRight, bottom, dividerPaint);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            super.getItemOffsets(outRect, itemPosition, parent);
            // Leaves dividerHeight of space under each item so the line sits between rows instead
            // of over the next one.
            outRect.set(0, 0, 0, dividerHeight);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Drawn in onDraw, so the lines sit under the item views.
            drawHorizontal(c, parent);
        }
    }

}
