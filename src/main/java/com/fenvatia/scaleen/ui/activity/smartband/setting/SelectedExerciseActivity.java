/*
 * Shows and edits the list of exercises chosen for the band, and writes each change back into the
 * user's band setting. On create, if BLE is connected, it gets the sport types either from
 * BleManager's cache or by asking ExerciseCodes, and shows a loading dialog until onSmartSportType
 * runs. That callback builds the supported list and fills the selected list from the saved JSON or
 * from a default set. Additions come back from ExerciseAddActivity in onActivityResult, and
 * deletions come from a row's delete view. Both paths end in saveExercisesToBand, which rebuilds
 * the JSON and sends it. The two lists are shared by these paths and by the adapter.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.LoadingDialog;
import com.fenvatia.scaleen.logic.bean.band.BandUserSettingBean;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.query.band.BandSettingManager;
import com.fenvatia.scaleen.logic.bluetooth.device.band.BandDataSender;
import com.fenvatia.scaleen.logic.smartband.command.ExerciseCodes;
import com.fenvatia.scaleen.logic.smartband.device.sport.listener.SportTypeManager;
import com.fenvatia.scaleen.ui.activity.smartband.setting.adapter.ExerciseAdapter;
import com.fenvatia.scaleen.ui.activity.smartband.setting.model.ExerciseModule;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.SwipeListView;
import com.melsavia.android_melsavia_ble.model.SportType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 体育锻炼设置
 */
public class SelectedExerciseActivity extends FenvatiaBaseActivity implements SportTypeManager.SportTypeListener {
    private final static String TAG = "TrueLies" + ExerciseAddActivity.class.getSimpleName();
    private SwipeListView exerciseListView = null;
    private ExerciseAdapter exerciseAdapter = null;
    private ArrayList<ExerciseModule> selectedExercises = null; //已选择的运动项目列表
    private ArrayList<ExerciseModule> supportedExercises = null; // 设备支持的运动类型列表
    private LinearLayout addExerciseLayout = null;
    private LoadingDialog loadingDialog = null;
    /**
     * Limit taken from the device's SportType and passed on to the add screen. It stays 0 until
     * onSmartSportType runs, so opening the add screen before then passes 0.
     */
    private int maxSupportCount = 0;
    private TextView hintTextView = null;
    /**
     * Loaded in onSmartSportType. It is null before that or when no setting is stored, and
     * saveExercisesToBand then stops before storing or sending anything.
     */
    private BandUserSettingBean bandUserSetting; // 用户设置数据

    private static final int REQUEST_CODE_ADD_EXERCISE = 1; // 添加运动请求码

    /**
     * 初始化数据
     */
    private void initData() {
        supportedExercises = new ArrayList<>();
        selectedExercises = new ArrayList<>();
        // The adapter gets the same list object that later code clears, refills and trims. It also
        // gets the shared click listener, whose id_del_tv branch expects the clicked view to be
        // tagged with an ExerciseModule.
        exerciseAdapter = new ExerciseAdapter(selectedExercises, this,false,addButtonClickListener);
        exerciseListView.setAdapter(exerciseAdapter);
        // When BLE is not connected nothing is loaded: both lists stay empty and the hint text is
        // never set.
        if (BleManager.getInstance().isConnected()) {
            if (BleManager.getInstance().getSportType() == null) {
                loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).create(false);
                loadingDialog.show();
                // The activity is the listener, so onSmartSportType runs when the reply arrives
                // and dismisses this dialog.
                ExerciseCodes.getInstance().requestSportType(this,this);
            } else {
                applyCachedSportType();
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        exerciseListView = (SwipeListView) findViewById(R.id.id_selected_lv);
        addExerciseLayout = (LinearLayout) findViewById(R.id.id_add_exercise_layout);
        hintTextView = (TextView) findViewById(R.id.id_exercise_hint_tv);
    }

    /**
     * 启动界面
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SelectedExerciseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any result for this request whose data carries the list
        // replaces the whole selection.
        if (requestCode == REQUEST_CODE_ADD_EXERCISE && data != null) {
            ArrayList<ExerciseModule> list = data.getParcelableArrayListExtra("selectExerciseArray");
            if (list == null) {
                return;
            }
            // Clearing and refilling in place keeps selectedExercises the same object that delete
            // handling and openExerciseAdd use.
            selectedExercises.clear();
            selectedExercises.addAll(list);
            exerciseAdapter.setData(list);
            // The whole new selection is stored and sent, not just the items that were added.
            saveExercisesToBand(selectedExercises);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_selected_setting_exercise);
        // initView must run first, because initData and bindListeners both use the views it looks
        // up.
        this.initView();
        this.initData();
        this.bindListeners();
    }

    @Override
    public void onSmartSportType(SportType sportType) {
        Log.e(TAG, sportType.toString());
        int[] supportTypes = sportType.getTypes();
        // The limit is only stored here and forwarded when the add screen opens; the local hint
        // uses its own fixed limit of five.
        maxSupportCount = sportType.getMaxSuport();
        // 添加默认的
        ExerciseModule defaultItem = new ExerciseModule();
        // Type 7, paired with entry 3 of the ExerciseCodes name and calorie tables, is always
        // placed first in the supported list, whatever the device reports.
        defaultItem.setType(Integer.parseInt(String.valueOf(7)));
        defaultItem.setName(ExerciseCodes.EXERCISE_NAMES[3]);
        defaultItem.setCalories(ExerciseCodes.EXERCISE_CALORIES[3]);
        supportedExercises.add(defaultItem);

        // 添加设备支持的运动类型
        for (int i = 0; i < ExerciseCodes.EXERCISE_TYPES.length; i++) {
            // The outer loop walks ExerciseCodes in table order, so the supported list follows the
            // table rather than the device's order. Device types missing from the table are
            // dropped, and a type listed twice by the device is added twice.
            for (int j = 0; j < supportTypes.length; j++) {
                if (supportTypes[j] == Integer.parseInt(String.valueOf(ExerciseCodes.EXERCISE_TYPES[i]))) {
                    if (supportTypes[j] == Integer.parseInt(String.valueOf(7))) {
                        continue; // 过滤默认的
                    }
                    ExerciseModule exercise = new ExerciseModule();
                    exercise.setType(supportTypes[j]);
                    exercise.setName(ExerciseCodes.EXERCISE_NAMES[i]);
                    exercise.setCalories(ExerciseCodes.EXERCISE_CALORIES[i]);
                    supportedExercises.add(exercise);
                }
            }
        }

        bandUserSetting = BandSettingManager.getUserSetting();
        // The saved JSON is used unless it is null, empty or "[]"; each of those cases, and a
        // missing setting, loads the five-item default.
        if (null != bandUserSetting) {
            if (bandUserSetting.getExerciseFromBand() != null
                    && !bandUserSetting.getExerciseFromBand().equals("")) {
                if (bandUserSetting.getExerciseFromBand().equals("[]")) {
                    this.loadExercisesFromJson(buildDefaultExercises(false)); // 默认的列表
                } else {
                    this.loadExercisesFromJson(bandUserSetting.getExerciseFromBand()); // 从用户配置中获取
                }
            } else {
                this.loadExercisesFromJson(buildDefaultExercises(false));
            }
        } else {
            this.loadExercisesFromJson(buildDefaultExercises(false));
        }

        // The dialog exists only when the types were requested. The cached path reaches this point
        // with the dialog still null.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 保存运动列表到手环配置中
     * @param exerciseList
     */
    private void saveExercisesToBand(ArrayList<ExerciseModule> exerciseList) {
        if (exerciseList == null) {
            return;
        }
        // Five is the fixed threshold for the full hint here and in loadExercisesFromJson,
        // independent of maxSupportCount.
        if (exerciseList.size() >= 5) { // 达到5个时提示已满
            hintTextView.setText(getString(R.string.selected_exercise_add_item_full));
        } else {
            hintTextView.setText(getString(R.string.selected_exercise_add_item_not_full));
        }

        // Each entry becomes an object with bandExerciseId and bandExerciseName, the shape
        // loadExercisesFromJson reads back. Calories are not stored; they are looked up again by
        // id on load.
        final JSONArray exercisesArray = new JSONArray();
        for (int i = 0; i < exerciseList.size(); i++) {
            ExerciseModule module = exerciseList.get(i);
            JSONObject map = new JSONObject();
            map.put("bandExerciseId", module.getType());
            map.put("bandExerciseName", module.getName());
            exercisesArray.add(map);
        }
        // The hint above is updated even when no user setting exists, but nothing is stored or
        // sent in that case.
        if (bandUserSetting == null) {
            return;
        }
        bandUserSetting.setExerciseFromBand(exercisesArray.toString());
        // The whole setting object is sent with the new exercise string, not just the string on
        // its own.
        new BandDataSender().send(bandUserSetting, 1);
    }

    private void bindListeners() {
        exerciseListView.setOnItemClickListener(itemClickListener);
        addExerciseLayout.setOnClickListener(addButtonClickListener);
    }

    /**
     * 使用缓存的运动类型
     */
    private void applyCachedSportType() {
        SportType sportType = BleManager.getInstance().getSportType();
        // Runs the same callback that a fresh reply would, synchronously, so cached and requested
        // types produce the same lists.
        this.onSmartSportType(sportType);
    }

    /**
     * 从Json字符串中加载运动列表
     * @param exercises
     */
    private void loadExercisesFromJson(String exercises) {
        if (exercises == null) {
            return;
        }
        // Tracks ids already added during this call, so an id repeated in the JSON yields one row.
        // Rows that were already in selectedExercises are not checked against it.
        Map<String, String> exerciseMap = new HashMap<>();
        JSONArray exercisesJson = JSON.parseArray(exercises);
        if (exercisesJson == null) {
            return;
        }
        for (int i = 0; i < exercisesJson.size(); i++) {
            JSONObject jsonObject = exercisesJson.getJSONObject(i);
            // Null entries and empty objects are skipped.
            if (jsonObject == null || jsonObject.toString().trim().equals("{}")) {
                continue;
            }
            int key = jsonObject.getInteger("bandExerciseId");
            jsonObject.getString("bandExerciseName");
            if (exerciseMap.get(String.valueOf(key)) == null) {
                String title = "";
                int defaultCalorie = 0;
                // Name and calories are looked up by id in ExerciseCodes. An id missing from the
                // table still gets a row, with an empty name and 0 calories.
                for (int j = 0; j < ExerciseCodes.EXERCISE_TYPES.length; j++) {
                    if (ExerciseCodes.EXERCISE_TYPES[j] == key) {
                        defaultCalorie = ExerciseCodes.EXERCISE_CALORIES[j];
                        title = ExerciseCodes.EXERCISE_NAMES[j];
                        break;
                    }
                }
                exerciseMap.put(String.valueOf(key), title);
                ExerciseModule module = new ExerciseModule();
                module.setType(key);
                module.setName(title);
                module.setCalories(defaultCalorie);
                selectedExercises.add(module);
            }
        }
        if (selectedExercises.size() >= 5) {
            hintTextView.setText(getString(R.string.selected_exercise_add_item_full));
        } else {
            hintTextView.setText(getString(R.string.selected_exercise_add_item_not_full));
        }
        // Passes the same list object that the activity keeps editing, so later deletes act on
        // what is shown.
        exerciseAdapter.setData(selectedExercises);
    }

    /**
     * 构建默认的运动列表
     * @param sportType 为true时只包含第一个默认项
     * @return
     */
    private String buildDefaultExercises(boolean sportType) {
        // Returns JSON in the same shape that saveExercisesToBand writes, for the caller to pass
        // to loadExercisesFromJson. With false, as every call here passes, it holds five entries
        // in order: types 7, 136, 4, 129 and 140. Each type is paired with a fixed index into the
        // ExerciseCodes tables.
        JSONArray exercisesArray = new JSONArray();
        // The hint starts as not full and is switched to full only when all five defaults are
        // added. loadExercisesFromJson then sets the hint again from the resulting list size.
        hintTextView.setText(getString(R.string.selected_exercise_add_item_not_full));

        ExerciseModule module7 = new ExerciseModule();
        module7.setType(Integer.parseInt(String.valueOf(7)));
        module7.setName(ExerciseCodes.EXERCISE_NAMES[3]);
        module7.setCalories(ExerciseCodes.EXERCISE_CALORIES[3]);
        JSONObject map = new JSONObject();
        map.put("bandExerciseId", module7.getType());
        map.put("bandExerciseName", module7.getName());
        exercisesArray.add(map);

        if (!sportType) {
            ExerciseModule module136 = new ExerciseModule();
            module136.setType(Integer.parseInt(String.valueOf(136)));
            module136.setName(ExerciseCodes.EXERCISE_NAMES[12]);
            module136.setCalories(ExerciseCodes.EXERCISE_CALORIES[12]);
            JSONObject map1 = new JSONObject();
            map1.put("bandExerciseId", module136.getType());
            map1.put("bandExerciseName", module136.getName());
            exercisesArray.add(map1);

            ExerciseModule module4 = new ExerciseModule();
            module4.setType(Integer.parseInt(String.valueOf(4)));
            module4.setName(ExerciseCodes.EXERCISE_NAMES[0]);
            module4.setCalories(ExerciseCodes.EXERCISE_CALORIES[0]);
            JSONObject map2 = new JSONObject();
            map2.put("bandExerciseId", module4.getType());
            map2.put("bandExerciseName", module4.getName());
            exercisesArray.add(map2);

            ExerciseModule module129 = new ExerciseModule();
            module129.setType(Integer.parseInt(String.valueOf(129)));
            module129.setName(ExerciseCodes.EXERCISE_NAMES[5]);
            module129.setCalories(ExerciseCodes.EXERCISE_CALORIES[5]);
            JSONObject map3 = new JSONObject();
            map3.put("bandExerciseId", module129.getType());
            map3.put("bandExerciseName", module129.getName());
            exercisesArray.add(map3);

            ExerciseModule module140 = new ExerciseModule();
            module140.setType(Integer.parseInt(String.valueOf(140)));
            module140.setName(ExerciseCodes.EXERCISE_NAMES[16]);
            module140.setCalories(ExerciseCodes.EXERCISE_CALORIES[16]);
            JSONObject map4 = new JSONObject();
            map4.put("bandExerciseId", module140.getType());
            map4.put("bandExerciseName", module140.getName());
            exercisesArray.add(map4);
            hintTextView.setText(getString(R.string.selected_exercise_add_item_full));
        }
        return exercisesArray.toString();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dispatches on the list's view id; only the selected-exercise list is handled.
            switch (parent.getId()) {
                case R.id.id_selected_lv:
                    selectExercise(position);
                    break;
                default:
                    break;
            }

        }

        /**
         * 选中某个列表项
         * @param position 位置
         */
        private void selectExercise(int position) {
            ExerciseModule module = selectedExercises.get(position);
        }
    };

    /**
     * Shared by the add layout and by the delete views the adapter receives it for; the clicked
     * view's id picks the action.
     */
    private View.OnClickListener addButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_add_exercise_layout:
                    openExerciseAdd();
                    break;
                case R.id.id_del_tv:
                    ExerciseModule sel = (ExerciseModule) v.getTag();

                    // Matches by type, not by object identity, and removes only the first match.
                    // Breaking right after the removal keeps the index loop from running on a
                    // changed list.
                    for (int i = 0; i < selectedExercises.size(); i++) {
                        ExerciseModule item = selectedExercises.get(i);
                        if (item.getType() == sel.getType()) {
                            selectedExercises.remove(item);
                            break;
                        }
                    }

                    exerciseAdapter.setData(selectedExercises);
                    // The shorter list is stored and sent at once, so a delete needs no separate
                    // save step.
                    saveExercisesToBand(selectedExercises);
                    exerciseListView.closeOpenedItems();
                    break;
            }
        }
    };

    /**
     * 启动添加运动界面
     */
    private void openExerciseAdd() {
        // Passes the limit and both lists; the chosen list comes back in onActivityResult under
        // REQUEST_CODE_ADD_EXERCISE.
        ExerciseAddActivity.startActivity(this, maxSupportCount,  selectedExercises, supportedExercises, REQUEST_CODE_ADD_EXERCISE);
    }
}
