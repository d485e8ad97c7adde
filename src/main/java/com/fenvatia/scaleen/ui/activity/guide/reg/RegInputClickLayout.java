/*
 * Wraps a RegInputLayout together with a cover TextView; a click on the cover posts an EventBus
 * HeightEvent carrying a caller-set id. When the input layout loses focus the cover is shown
 * again, and setEditTexttextNoFocus fills the field and restores the cover in one step. Until
 * setEventBusClickId is called, the posted id is 0.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;

import org.greenrobot.eventbus.EventBus;

public class RegInputClickLayout extends RelativeLayout {

    @BindView(R.id.input_layout)
    RegInputLayout inputLayout;

    @BindView(R.id.input_cover_tv)
    TextView cover;

    /**
     * Id sent in every HeightEvent; it is 0 until setEventBusClickId sets it.
     */
    private int clickId;

    public RegInputClickLayout(Context context) {
        super(context);
        initView();
    }

    public RegInputClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RegInputClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView(){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.reg_inputtext_click_layout, this);
        // The inflated root is this layout, so binding it fills inputLayout and cover and links
        // the cover click to onViewClick.
        ButterKnife.bind(rootView);

        // The listener sits on the RegInputLayout container, not on its EditText, so it reacts to
        // the container's own focus changes.
        inputLayout.setOnFocusChangeListener(new OnFocusChangeListener() {  //当输入框失去焦点时
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    cover.setVisibility(View.VISIBLE);
                    inputLayout.clearFocus();
                }
            }
        });


    }



    @OnClick({R.id.input_cover_tv})
    public void onViewClick(View view){
        // Only the id is posted; whatever handles HeightEvent decides what the click does.
        EventBus.getDefault().post(new EventBusMessages.HeightEvent(clickId));
    }



    public void setEditTextHint(String hint){
        inputLayout.setHint(hint);
    }


    /**
     * The field ends up filled, its EditText unfocused, and the cover visible.
     */
    public void setEditTexttextNoFocus(String text){
        inputLayout.getEditText().setText(text);
        inputLayout.getEditText().clearFocus();
        cover.setVisibility(View.VISIBLE);
    }


    public void setEventBusClickId(int id){
        clickId = id;
    }

}
