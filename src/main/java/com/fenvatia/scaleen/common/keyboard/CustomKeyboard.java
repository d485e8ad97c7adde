/*
 * A numeric on-screen keyboard view that inflates its keys, sizes them from the screen width and
 * forwards every press to one KeyboardListener. The constructor lays out twelve keys in three
 * columns and wires taps and the delete long-press. setUnitData then switches the grid to four
 * columns and fills a row of up to four unit radio buttons plus a wide zero key. The listener is
 * read on each event, and setUnitData already fires onUnitSelected while checking the first unit,
 * so setKeyboardListener must be called before setUnitData.
 */
package com.fenvatia.scaleen.common.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.dialog.UserInfoPopupWindow;

import java.util.List;

public class CustomKeyboard extends RelativeLayout{
    private View keyboardView;
    /**
     * Indexed like keyIds: digits 0 to 9 at positions 0 to 9, the dot at 10 and delete at 11.
     */
    private View[] keyViews;
    private int[] keyIds;
    private KeyboardListener listener;
    private Context context;
    private int screenWidth;
    /**
     * Unit name to pre-check in setUnitData, compared with each unit's getName().
     */
    private String selectedUnitText;
    private RadioButton[] unitButtons;
    private int[] unitButtonIds;
    private List<UserInfoPopupWindow.InputUnitBean> units;
    /**
     * Last unit chosen through the radio group; null until a button is checked.
     */
    private UserInfoPopupWindow.InputUnitBean selectedUnit;
    private RadioGroup unitGroup;
    /**
     * Keys become 60dp high and a quarter of the screen wide, e.g. on a 1080px screen each key
     * narrows from 360px to 270px.
     */
    public void setUnitData(String selectedUnitText, List<UserInfoPopupWindow.InputUnitBean> list){
        this.selectedUnitText=selectedUnitText;
        this.units=list;
        for(int i=0;i<12;i++){
            keyViews[i].getLayoutParams().height= AppDeviceUtils.dpToPxFromApp(60.0f);
            keyViews[i].getLayoutParams().width= screenWidth/4;
        }
        unitButtons=new RadioButton[4];
        unitButtonIds=new int[]{R.id.key_unit1,R.id.key_unit2, R.id.key_unit3,R.id.key_unit4};
        unitGroup=(RadioGroup)keyboardView.findViewById(R.id.unit_layout);

        // Registered before any button is checked, so the initial check below already reaches the
        // listener.
        unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to the unit at the same index; an unknown id leaves
                // selectedUnit unchanged but still notifies the listener.
                switch (checkedId){
                    case R.id.key_unit1:
                    selectedUnit = units.get(0);
                    break;
                    case R.id.key_unit2:
                    selectedUnit = units.get(1);
                    break;
                    case R.id.key_unit3:
                    selectedUnit = units.get(2);
                    break;
                    case R.id.key_unit4:
                    selectedUnit = units.get(3);
                    break;
                    default:break;
                }
                listener.onUnitSelected(selectedUnit);
            }
        });

        for(int i=0;i<units.size();i++){
            // Units beyond the fourth get no button.
            if(i>unitButtonIds.length-1){
                break;
            }
            unitButtons[i]=(RadioButton)keyboardView.findViewById(unitButtonIds[i]);
            unitButtons[i].getLayoutParams().width= screenWidth/4;
            unitButtons[i].setText(units.get(i).getName());
            unitButtons[i].setVisibility(VISIBLE);
            if(units.get(i).getName().equals(selectedUnitText)){
                unitButtons[i].setChecked(true);
            }

        }
        // -1 means no unit name matched selectedUnitText, so the first unit is chosen; this needs
        // units to hold at least one entry.
        if(unitGroup.getCheckedRadioButtonId()==-1){
            unitButtons[0].setChecked(true);
        }

        // With exactly three units the fourth slot is shown as a grey, unclickable filler, so the
        // row keeps four equal cells.
        if((units.size()==3)) {
            unitButtons[3] = (RadioButton) keyboardView.findViewById(unitButtonIds[3]);
            unitButtons[3].getLayoutParams().width = screenWidth / 4;
            unitButtons[3].setBackgroundResource(R.color.gray_light2);
            unitButtons[3].setClickable(false);
            unitButtons[3].setVisibility(VISIBLE);
        }
        TextView keyZero=(TextView)keyboardView.findViewById(R.id.key_zero_m);
        keyZero.getLayoutParams().width=screenWidth/2;
        // On a 1080px screen the zero key is 540px wide, with a right padding of 135px minus
        // 8.5dp.
        keyZero.setPadding(0,0,screenWidth/8- AppDeviceUtils.dpToPxFromApp(8.5f),0);
        keyZero.setVisibility(VISIBLE);
        keyZero.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                listener.onKeyInput("0");
            }});


    }

    /**
     * Shared by all twelve keys: a text key sends its label and an ImageButton sends an empty
     * string.
     */
    private OnClickListener keyClickListener=new OnClickListener(){

        @Override
        public void onClick(View v) {
            if(v instanceof TextView){
                TextView tv=(TextView)v;
                listener.onKeyInput(tv.getText().toString());
            }else if(v instanceof ImageButton){
                listener.onKeyInput("");//delete
            }
        }};

    public void setKeyboardListener(KeyboardListener listener){
        this.listener=listener;
    }
    public CustomKeyboard(Context context) {
        this(context,null);
    }
    public CustomKeyboard(Context context,AttributeSet set){
        super(context,set);
        this.context=context;
        // Inflating with this as the root attaches the layout here, so keyboardView is this view
        // itself.
        keyboardView=LayoutInflater.from(this.context).inflate(R.layout.keyboard_layout, this);
        WindowManager mWindowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // Full display width in pixels; every key and button width is a fraction of it.
        screenWidth=mWindowManager.getDefaultDisplay().getWidth();
        keyViews= new View[12];
        keyIds=new int[]{
                R.id.key_zero,
                R.id.key_one,
                R.id.key_two,
                R.id.key_third,
                R.id.key_four,
                R.id.key_five,
                R.id.key_six,
                R.id.key_seven,
                R.id.key_eight,
                R.id.key_nine,
                R.id.key_dot,
                R.id.key_del
        };
        for(int i=0;i<12;i++){
            keyViews[i]=keyboardView.findViewById(keyIds[i]);
            keyViews[i].getLayoutParams().width=screenWidth/3;
            keyViews[i].setOnClickListener(keyClickListener);
        }
        View delBtn=keyboardView.findViewById(R.id.key_del);
        delBtn.setOnLongClickListener(new OnLongClickListener(){

            @Override
            public boolean onLongClick(View v) {
                listener.onDelete();
                // Returning true consumes the long press, so no click input follows it.
                return true;
            }});
    }

}
