/*
 * A row view for one logoff reason. It inflates a check box and a name label into itself and, when
 * built from a ReasonItemBean, shows the bean's name and forwards check changes to the given
 * listener.
 */
package com.fenvatia.scaleen.ui.activity.setting.logoff;

import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

public class ReasonItemview extends LinearLayout {

    private CheckBox idCheckBox;
    private TextView nameTextView;
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private ReasonItemBean itemBean;


    public ReasonItemview(Context context) {
        super(context);

        initView();
    }

    public ReasonItemview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ReasonItemview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only this constructor sets the bean and listener before initView, so only views built
     * through it get a name and a check listener; the three standard constructors leave both
     * unset.
     */
    public ReasonItemview(Context context, ReasonItemBean bean, CompoundButton.OnCheckedChangeListener checkListener) {
        super(context);
        itemBean = bean;
        checkedListener=checkListener;
        initView();

    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.layout_reason_item, this);
        bindViews(this);
    }

    private void bindViews(View view) {
        idCheckBox = (CheckBox) view.findViewById(R.id.reason_id_ck);
        nameTextView = (TextView) view.findViewById(R.id.reason_name_tv);
        // Views built without a bean have no name to show yet
        if (itemBean != null) {
            nameTextView.setText(itemBean.getName());
        }

        // Without a listener, toggling the box has no effect outside this view.
        if(checkedListener!=null) {
            idCheckBox.setOnCheckedChangeListener(checkedListener);
        }

    }

    public CheckBox getIdcheckbox() {
        return idCheckBox;
    }

    public ReasonItemBean getItemBean() {
        return itemBean;
    }

    public TextView getNametextview() {
        return nameTextView;
    }

    /**
     * Replaces the bean only; the label text and listener set during construction stay as they
     * were.
     */
    public void setItemBean(ReasonItemBean itemBean) {
        this.itemBean = itemBean;
    }
}
