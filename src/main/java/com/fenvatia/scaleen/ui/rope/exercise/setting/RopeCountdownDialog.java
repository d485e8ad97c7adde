/*
 * Full-screen dialog offering three countdown lengths, labelled 3s, 5s and 7s, and reporting the
 * tapped one in seconds through CountdownSelectListener. initViews runs from onCreate, so views
 * exist only after the dialog is first shown. Every click, whether on an option, the exit label or
 * the outer container, ends by dismissing the dialog.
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
 * @Title: RopeCountdownDialog
 * @Package: com.fenvatia.scaleen.ui.rope.exercise.setting
 * @Description: 倒计时弹窗
 */
public class RopeCountdownDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private FrameLayout container;

    private TextView firstText, exitText,secondText,thirdText;

    private CountdownSelectListener listener;

    /**
     * Receives the chosen countdown length in seconds: 3, 5 or 7.
     */
    public interface CountdownSelectListener {
        void onCountdownSelected(int seconds);
    }


    public RopeCountdownDialog(@NonNull Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    public RopeCountdownDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rope_dialog_countdown);
        // Called after setContentView so the window hosting that content fills the screen in both
        // directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        initViews();
    }

    private void initViews() {
        firstText = findViewById(R.id.text1);
        secondText = findViewById(R.id.text2);
        thirdText = findViewById(R.id.text3);
        exitText = findViewById(R.id.txtExit);
        container = findViewById(R.id.ll);

        // Labels are fixed strings that mirror the values sent in onClick; changing one here
        // without the matching case puts them out of step.
        firstText.setText("3s");
        secondText.setText("5s");
        thirdText.setText("7s");

        firstText.setOnClickListener(this);
        secondText.setOnClickListener(this);
        thirdText.setOnClickListener(this);
        exitText.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each option id maps to a fixed value: text1 sends 3, text2 sends 5, text3 sends 7. The
        // exit label and container match no case and go straight to dismiss.
        switch (v.getId()) {
            case R.id.text1:
                if (listener != null) {
                    listener.onCountdownSelected(3);
                }
                break;
            case R.id.text2:
                listener.onCountdownSelected(5);
                break;
            case R.id.text3:
                listener.onCountdownSelected(7);
                break;
        }
        // Runs for every click, so a choice, the exit label and the container all close the
        // dialog.
        dismiss();
    }

    public void setListener(CountdownSelectListener listener) {
        this.listener = listener;
    }


}
