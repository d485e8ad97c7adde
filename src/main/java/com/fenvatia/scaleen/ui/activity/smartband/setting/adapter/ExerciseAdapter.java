/*
 * Backs a ListView of band exercises from its own list, which setData replaces wholesale. getView
 * reuses rows and gives each one either a choice mark, in select mode, or a delete control
 * otherwise. The delete control carries its exercise as the view tag, so one shared listener can
 * tell which row was hit.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.smartband.setting.model.ExerciseModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The exercises shown on the band, or those that can be added. In the selected list each row
 * has a delete button behind it (its tag is the row's exercise; the click goes to the given
 * listener). In the add list (selectMode) each row shows whether it is chosen.
 */
public class ExerciseAdapter extends BaseAdapter {

    /**
     * Filled only by copying from the caller's list, so later changes to that list do not show
     * until setData is called.
     */
    private final List<ExerciseModule> exercises = new ArrayList<>();
    private final Context context;
    private final boolean selectMode;
    private final View.OnClickListener deleteListener;

    public ExerciseAdapter(List<ExerciseModule> exercises, Context context, boolean selectMode,
                           View.OnClickListener deleteListener) {
        if (exercises != null) {
            this.exercises.addAll(exercises);
        }
        this.context = context;
        this.selectMode = selectMode;
        this.deleteListener = deleteListener;
    }

    public void setData(List<ExerciseModule> list) {
        // A null list clears all rows.
        List<ExerciseModule> copy = list == null ? new ArrayList<ExerciseModule>() : new ArrayList<>(list);
        exercises.clear();
        exercises.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return exercises.size();
    }

    @Override
    public ExerciseModule getItem(int position) {
        return exercises.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The exercise type is used as the row id, so two exercises of the same type share an id.
        return exercises.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_band_exercise, parent, false);
        }
        // A recycled row may keep the scroll offset of the row it showed before; this puts it back
        // at the start.
        row.scrollTo(0, 0);
        ExerciseModule exercise = exercises.get(position);
        ((TextView) row.findViewById(R.id.id_exercise_name_tv)).setText(exercise.getName());
        ImageView selected = row.findViewById(R.id.id_selected_sport_iv);
        TextView delete = row.findViewById(R.id.id_del_tv);
        if (selectMode) {
            selected.setVisibility(View.VISIBLE);
            selected.setImageResource(exercise.getSelectState() != 0 ? R.drawable.checked_out : R.drawable.checked);
            delete.setVisibility(View.GONE);
        } else {
            selected.setVisibility(View.GONE);
            // Walking (type 7) always stays on the band.
            delete.setVisibility(exercise.getType() == 7 ? View.GONE : View.VISIBLE);
            // The shared listener reads the exercise back from this tag.
            delete.setTag(exercise);
            delete.setOnClickListener(deleteListener);
        }
        return row;
    }
}
