package com.fenvatia.scaleen.ui.rope.view;

import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.ScreenHelper;
import com.fenvatia.scaleen.R;

/**
 * Status row for the rope's Bluetooth link: an icon, a text, a spinner while syncing and a pull
 * hint when disconnected.
 */
public class RopeHomeBleStatusView extends FrameLayout {

    private TextView statusText;
    private ProgressBar progressBar;
    private ImageView statusIcon, pullIcon;
    private Context context;

    public RopeHomeBleStatusView(Context context) {
        this(context, null);
    }

    public RopeHomeBleStatusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RopeHomeBleStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates straight into this FrameLayout, so the child views exist right after
        // construction.
        inflater.inflate(R.layout.rope_view_home_ble_status, this);
        statusText = findViewById(R.id.tv_status);
        progressBar = findViewById(R.id.progress_bar);
        statusIcon = findViewById(R.id.iv_ble_status);
        pullIcon = findViewById(R.id.iv_pull);
        // 设置 maxWidth 为屏幕宽度减去 150dp
        int paddingInDp = 150;
        // Keeps the text clear of the 150dp used by the icons. For example, a 1080 px screen at
        // density 3 gives 1080 − 450 = 630 px.
        int maxWidth = ScreenHelper.getScreenWidth(getContext()) - AppDeviceUtils.dpToPxWithContext(getContext(), paddingInDp);
        statusText.setMaxWidth(maxWidth);
    }

    public void showConnected() {
        progressBar.setVisibility(View.GONE);
        statusText.setText(context.getResources().getString(R.string.rope_already_connect));
        statusIcon.setImageResource(R.drawable.home_ble_connected);
        // INVISIBLE keeps the icon's space, so the text does not shift between states.
        pullIcon.setVisibility(INVISIBLE);
    }

    public void showDisconnected() {
        progressBar.setVisibility(View.GONE);
        statusText.setText(context.getResources().getString(R.string.rope_pull_connect));
        statusIcon.setImageResource(R.drawable.home_ble_un_connect);
        statusIcon.setVisibility(View.VISIBLE);
        pullIcon.setVisibility(View.VISIBLE);
    }


    /**
     * Only the icon and the text change. The spinner and pull icon keep their state, and a null
     * status keeps the current text.
     */
    public void updateStatus(boolean isConnected, String status) {
        if (statusIcon != null && statusText != null) {
            if (isConnected) {
                statusIcon.setImageResource(R.drawable.home_ble_connected);
            } else {
                statusIcon.setImageResource(R.drawable.home_ble_un_connect);
            }
            if (status != null) {
                statusText.setText(status);
            }

        }
    }

    public void showSyncing() {
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(context.getResources().getString(R.string.rope_sysc_rope_data));
        statusIcon.setImageResource(R.drawable.home_ble_connected);
        statusIcon.setVisibility(View.VISIBLE);
        pullIcon.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
    }
}
