/*
 * Full-screen dialog offering three gap lengths and reporting the tapped one to
 * GapTimeSelectListener, as seconds plus the label shown. It reuses the countdown layout, changing
 * only the label text, which comes from string resources. Option ids map to 30, 60 and 180
 * seconds. Any click, including the exit label and the outer container, dismisses the dialog.
 */
package com.fenvatia.scaleen.ui.rope.exercise.setting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

/**
 * @Title: RopeGapTimeDialog
 * @Package: com.fenvatia.scaleen.ui.rope.exercise.setting
 * @Description: 间隔时间弹窗
 */
public class RopeGapTimeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private FrameLayout container;

    private TextView firstText, exitText,secondText,thirdText;

    private GapTimeSelectListener listener;

    public interface GapTimeSelectListener {
        /**
         * content is the label text exactly as displayed, so it follows the current locale's
         * string resource.
         */
        void onGapTimeSelected(int seconds, String content);
    }


    public RopeGapTimeDialog(@NonNull Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    public RopeGapTimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the countdown dialog's layout; the text1, text2 and text3 ids hold the gap
        // options here.
        setContentView(R.layout.rope_dialog_countdown);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        initViews();
    }

    private void initViews() {
        firstText = findViewById(R.id.text1);
        secondText = findViewById(R.id.text2);
        thirdText = findViewById(R.id.text3);
        exitText = findViewById(R.id.txtExit);
        container = findViewById(R.id.ll);

        // Only the labels come from resources; the seconds sent are fixed in onClick, so editing a
        // string does not change the value reported.
        firstText.setText(this.getContext().getResources().getString(R.string.rope_bg_gap_time_1));
        secondText.setText(this.getContext().getResources().getString(R.string.rope_bg_gap_time_2));
        thirdText.setText(this.getContext().getResources().getString(R.string.rope_bg_gap_time_3));

        firstText.setOnClickListener(this);
        secondText.setOnClickListener(this);
        thirdText.setOnClickListener(this);
        exitText.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // text1 sends 30, text2 sends 60 and text3 sends 180. For example, tapping the second row
        // reports 60 together with that row's text.
        switch (v.getId()) {
            case R.id.text1:
                if (listener != null) {
                    listener.onGapTimeSelected(30,firstText.getText().toString());
                }
                break;
            case R.id.text2:
                listener.onGapTimeSelected(60,secondText.getText().toString());
                break;
            case R.id.text3:
                listener.onGapTimeSelected(180,thirdText.getText().toString());
                break;
        }
        // Runs for every click, so the exit label and container also close the dialog.
        dismiss();
    }

    public void setListener(GapTimeSelectListener listener) {
        this.listener = listener;
    }


}
