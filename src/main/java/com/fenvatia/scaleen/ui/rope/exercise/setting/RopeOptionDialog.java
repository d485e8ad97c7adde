/*
 * Full-screen dialog offering three actions, labelled music, BPM and close, and reporting the
 * choice to OptionSelectListener as a numeric type plus the label text. It reuses the countdown
 * layout with its own labels. Any click, including the exit label and the outer container,
 * dismisses the dialog.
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
 * @Title: RopeOptionDialog
 * @Package: com.fenvatia.scaleen.ui.rope.exercise.setting
 */
public class RopeOptionDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private FrameLayout container;

    private TextView closeText, exitText,musicText,bpmText;

    private OptionSelectListener listener;

    public interface OptionSelectListener {
        /**
         * optionType is 1 for music, 2 for BPM and 3 for close, matching the ids text1, text2 and
         * text3.
         */
        void onOptionSelected(int optionType, String content);
    }


    public RopeOptionDialog(@NonNull Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    public RopeOptionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the countdown layout; here text1, text2 and text3 hold the music, BPM and close
        // actions.
        setContentView(R.layout.rope_dialog_countdown);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        initViews();
    }

    private void initViews() {
        musicText = findViewById(R.id.text1);
        bpmText = findViewById(R.id.text2);
        closeText = findViewById(R.id.text3);
        exitText = findViewById(R.id.txtExit);
        container = findViewById(R.id.ll);

        // Labels come from string resources through the Context kept by the constructor, so
        // content follows the locale.
        musicText.setText(context.getString(R.string.rope_music));
        bpmText.setText(context.getString(R.string.rope_bpm));
        closeText.setText(context.getString(R.string.close));

        musicText.setOnClickListener(this);
        bpmText.setOnClickListener(this);
        closeText.setOnClickListener(this);
        exitText.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Maps text1 to type 1, text2 to type 2 and text3 to type 3, each with its label. The exit
        // label and container go straight to dismiss.
        switch (v.getId()) {
            case R.id.text1:
                if (listener != null) {
                    listener.onOptionSelected(1, musicText.getText().toString());
                }
                break;
            case R.id.text2:
                listener.onOptionSelected(2, bpmText.getText().toString());
                break;
            case R.id.text3:
                listener.onOptionSelected(3,closeText.getText().toString());
                break;
        }
        // Runs for every click, so every tap closes the dialog.
        dismiss();
    }
    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }



}
