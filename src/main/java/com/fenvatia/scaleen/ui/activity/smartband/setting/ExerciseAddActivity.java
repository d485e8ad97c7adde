/*
 * Lets the user pick exercise types up to a cap supplied by the caller. startActivity packs the
 * cap, the selected list and the full list into the intent. initData marks full-list items whose
 * type matches a selected one, drops type-7 items during that scan, and shows how many picks
 * remain. Row taps add or remove the module in selectedExercises and update the counter. Back,
 * from the key or the title button, returns the selected list with RESULT_CANCELED.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.smartband.setting.adapter.ExerciseAdapter;
import com.fenvatia.scaleen.ui.activity.smartband.setting.model.ExerciseModule;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.util.ArrayList;

/**
 * @ClassName: ExerciseAddActivity
 * @Description: 运动选择界面
 */
public class ExerciseAddActivity extends FenvatiaBaseActivity {
    // 已经选择运动的类型
    private ArrayList<ExerciseModule> selectedExercises = null;
    // 所有运动类型
    private ArrayList<ExerciseModule> allExercises = null;

    /**
     * Shows allExercises; tap positions index into that same list.
     */
    private ListView exerciseListView = null;
    // 运动适配器
    private ExerciseAdapter exerciseAdapter = null;

    /**
     * Cap read from the "maxSportType" extra, default 0; selectedCount starts at the size of the
     * passed selection.
     */
    private int maxSportCount = 0;
    private int selectedCount = 0;

    private TextView selectedItemView = null;

    private CustomTitleView titleView = null;

    private void initData() {
        // A missing selection becomes an empty list, so later size and add calls always have a
        // list.
        selectedExercises = getIntent().getParcelableArrayListExtra("selectExerciseArray");
        if (selectedExercises == null) {
            selectedExercises = new ArrayList<ExerciseModule>();
        }
        selectedCount = selectedExercises.size();
        // Not null-checked: the scan, the adapter and the click handler all dereference it, so
        // callers must supply it.
        allExercises = getIntent().getParcelableArrayListExtra("allExerciseArray");

        // Type-7 removal sits inside this outer loop, so with no selected exercises type-7 items
        // stay in the list.
        for (int i = 0; i < selectedExercises.size(); ++i) { // 筛选出已经选中的类型
            ExerciseModule curSelectedModel = selectedExercises.get(i);
            for (int j = 0; j < allExercises.size(); j++) {
                ExerciseModule curModel = allExercises.get(j);
                // Matching is by type only, so any full-list entry of a selected type is marked.
                if (curSelectedModel.getType() == curModel.getType()) {
                    curModel.setSelectState(1);
                }
                // Removing by index shifts the rest left; j-- revisits the slot. Removing at j = 3
                // moves item 4 into 3, and the decrement makes the loop check 3 again.
                if (curModel.getType() == Integer.parseInt(String.valueOf(7))) {
                    allExercises.remove(curModel);
                    j--;
                }
            }
        }
        // 获取运动最多可以添加几种类型的运动
        maxSportCount = getIntent().getIntExtra("maxSportType", 0);
        // The adapter shares allExercises, so select states set here and in the click handler show
        // on rebinding.
        exerciseAdapter = new ExerciseAdapter(allExercises, this, true, null);
        exerciseListView.setAdapter(exerciseAdapter);
        // Shows the remaining count once the cap and selection are known.
        updateSelectedText();
    }

    private void initView() {
        exerciseListView = (ListView) findViewById(R.id.id_can_add_exercise_lv);
        selectedItemView = (TextView) findViewById(R.id.id_selected_item_tv);
        titleView = (CustomTitleView) findViewById(R.id.title);
    }

    /**
     * The selection comes back through the caller's onActivityResult with the given request code.
     */
    public static void startActivity(Activity activity, int maxSportType,
            ArrayList<ExerciseModule> selectedExercises, ArrayList<ExerciseModule> allExercises, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ExerciseAddActivity.class);
        intent.putExtra("maxSportType", maxSportType);
        intent.putParcelableArrayListExtra("selectExerciseArray", selectedExercises);
        intent.putParcelableArrayListExtra("allExerciseArray", allExercises);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_setting_exercise);
        initView();
        initData();
        // Listeners are bound last because the click handler reads allExercises and the cap set in
        // initData.
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Reuses the launching intent, replacing its "selectExerciseArray" extra with the
            // edited list.
            Intent addResultIntent = getIntent();
            addResultIntent.putParcelableArrayListExtra("selectExerciseArray", selectedExercises);
            setResult(RESULT_CANCELED, addResultIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void bindListeners() {
        
        exerciseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The position indexes allExercises, the list the adapter was built on.
                ExerciseModule curModel = allExercises.get(position);
                ImageView selectedImgView = (ImageView) v.findViewById(R.id.id_selected_sport_iv);

                // Type-7 rows ignore taps.
                if(curModel.getType() == Integer.parseInt(String.valueOf(7))){// 类型为7时不处理
                    return;
                }
                // Deselect: decrement the count, clear the state and remove the first selected
                // entry of the same type.
                if (curModel.getSelectState() != 0) { // 已选中，取消选择
                    selectedCount -= 1;
                    curModel.setSelectState(0);
                    selectedImgView.setImageResource(R.drawable.checked);
                    for (ExerciseModule exer : selectedExercises) {
                        if (exer.getType() == curModel.getType()) {
                            selectedExercises.remove(exer);
                            break;
                        }
                    }
                } else {
                    // At the cap, taps on unselected rows are ignored; with a cap of 0 nothing can
                    // be added.
                    if (selectedCount >= maxSportCount) { // 运动类型已经达到最大值
                        return;
                    }
                    // 添加到数组中
                    selectedExercises.add(curModel);
                    selectedCount += 1;
                    curModel.setSelectState(1);
                    selectedImgView.setImageResource(R.drawable.checked_out);
                }
                updateSelectedText();
            }
        });
        // The title back button returns the same result as the back key.
        titleView.setBackOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent addResultIntent = getIntent();
                addResultIntent.putParcelableArrayListExtra("selectExerciseArray", selectedExercises);
                setResult(RESULT_CANCELED, addResultIntent);
                finish();
            }
        });

    }

    private void updateSelectedText() {
        // Remaining picks, e.g. cap 3 with 1 selected gives 2; zero switches to the "full"
        // strings.
        int leftCount = maxSportCount - selectedCount;
        String part1;
        String part3;
        if (leftCount == 0) {
            part1 = getResources().getString(R.string.add_can_exercise_full_left) + " ";
            part3 = getResources().getString(R.string.add_can_exercise_full_right) + " ";
        } else {
            part1 = getResources().getString(R.string.add_can_exercise_nofull_left) + " ";
            part3 = getResources().getString(R.string.add_can_exercise_nofull_right) + " ";
        }
        String part2 = leftCount + " ";
        SpannableStringBuilder ssb = new SpannableStringBuilder(part1);
        // The span covers only the number and its trailing space: with part2 "2 " it runs from the
        // end of part1 over those two characters.
        int orangeColorPositionStart = ssb.length();
        ssb.append(part2);
        int orangeColorPositionEnd = ssb.length();
        ssb.append(part3);
        // 在数字部分设置颜色
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#4a90e2")), orangeColorPositionStart,
                orangeColorPositionEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 在数字部分设置字号
        ssb.setSpan(new RelativeSizeSpan(1.0f), orangeColorPositionStart, orangeColorPositionEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Blue number colour; the 1.0 relative size leaves its size unchanged.
        selectedItemView.setText(ssb);
    }
}
