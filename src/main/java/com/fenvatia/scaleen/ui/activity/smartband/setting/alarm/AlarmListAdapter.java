/*
 * Shows the band's alarms from the adapter's own list, plus a trailing add row while fewer than
 * MAX_ALARMS exist. addItem, updateItem and removeItem match alarms by getId and keep the empty
 * flag in step with the list. The add row shows its empty text only while that flag is set.
 * Tapping a row opens SmartBandEditAlarmActivity with the alarm as an extra, or without one from
 * the add row. Switch changes are posted on the default EventBus rather than handled here.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting.alarm;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.component.CustomerSwitchButton;
import com.fenvatia.scaleen.logic.bean.band.BandAlarmClockBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The band's alarms, one row each (time, repeat days, a switch), and a last row to add one (the
 * band has eight slots). Tapping a row opens it for editing; the switch asks the alarm screen,
 * by an AlarmOperationEvent with the row's position, to turn the alarm on (1) or off (2).
 */
public class AlarmListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int MAX_ALARMS = 8;
    private static final int TYPE_ALARM = 0;
    private static final int TYPE_ADD = 1;

    private Context context;
    private final ArrayList<BandAlarmClockBean> items = new ArrayList<>();
    /**
     * True when there are no alarms; the add row's empty text follows it, so it must be updated
     * with every change to items.
     */
    private boolean empty;

    public AlarmListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<BandAlarmClockBean> alarms) {
        items.clear();
        if (alarms != null) {
            items.addAll(alarms);
        }
        empty = items.isEmpty();
        notifyDataSetChanged();
    }

    /**
     * No alarms yet: only the row to add one shows, with the empty text.
     */
    public void showEmpty() {
        items.clear();
        empty = true;
        notifyDataSetChanged();
    }

    public BandAlarmClockBean getItem(int position) {
        // Returns null for any position outside the alarms, the add row included.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void addItem(BandAlarmClockBean alarm) {
        // An alarm already present, matched by id, is updated in place rather than added twice; a
        // null alarm ends in updateItem, which ignores it.
        if (alarm == null || indexOf(alarm) >= 0) {
            updateItem(alarm);
            return;
        }
        items.add(alarm);
        empty = false;
        notifyDataSetChanged();
    }

    /**
     * Replaces the row of the same alarm (same local id); a deleted alarm (status 3) leaves.
     */
    public void updateItem(BandAlarmClockBean alarm) {
        int index = indexOf(alarm);
        if (index < 0) {
            return;
        }
        // Status 3 removes the row, so an update that reports a deletion shrinks the list and may
        // bring back the add row.
        if (alarm.getStatus() == 3) {
            removeItem(index);
        } else {
            items.set(index, alarm);
            notifyItemChanged(index);
        }
    }

    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        empty = items.isEmpty();
        // A full change notice, since a removal can also make the add row appear or the empty text
        // show.
        notifyDataSetChanged();
    }

    public void release() {
        items.clear();
        context = null;
    }

    /**
     * Linear search by id that returns the first match, or -1 for no match or a null alarm.
     */
    private int indexOf(BandAlarmClockBean alarm) {
        if (alarm == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == alarm.getId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // With 3 alarms there are 4 rows, the add row last; with 8 there is no add row.
        return items.size() < MAX_ALARMS ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the alarms are the add row, and only position items.size() can reach that
        // branch.
        return position < items.size() ? TYPE_ALARM : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ADD) {
            return new AddHolder(inflater.inflate(R.layout.smartband_alarm_add_item, parent, false));
        }
        return new AlarmHolder(inflater.inflate(R.layout.smartband_alarm_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AlarmHolder) {
            ((AlarmHolder) holder).bind(items.get(position));
        } else {
            ((AddHolder) holder).emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    private void openEditor(BandAlarmClockBean alarm) {
        // After release the context is gone, and taps do nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SmartBandEditAlarmActivity.class);
        if (alarm != null) {
            intent.putExtra("BandAlarmClockBean", alarm);
        }
        context.startActivity(intent);
    }

    class AlarmHolder extends RecyclerView.ViewHolder {
        final TextView timeText;
        final TextView repeatText;
        final CustomerSwitchButton switchButton;

        AlarmHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.band_alarm_item_time);
            repeatText = itemView.findViewById(R.id.band_alarm_item_repeat);
            switchButton = itemView.findViewById(R.id.band_alarm_item_switch);
        }

        void bind(final BandAlarmClockBean alarm) {
            timeText.setText(alarm.getTime());
            repeatText.setText(alarm.getStringType());
            // The switch shows "off" as its own state, so an alarm that is on (status 1) is not off.
            switchButton.setSwitchOff(alarm.getStatus() != 1);
            switchButton.setOnChangeListener(new CustomerSwitchButton.SwitchChangeListener() {
                @Override
                public void onChanged(CustomerSwitchButton button, boolean switchOff) {
                    // Uses the holder's current position rather than the one it was bound at, so a
                    // row moved by removals reports where it is now; a holder being removed is
                    // ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // switchOff true sends operation 2 and false sends 1, together with the row
                    // position and the alarm's server clock id.
                    EventBus.getDefault().post(new EventBusMessages.AlarmOperationEvent(
                            position, alarm.getServerClockId(), switchOff ? 2 : 1));
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEditor(alarm);
                }
            });
        }
    }

    class AddHolder extends RecyclerView.ViewHolder {
        final TextView emptyText;

        AddHolder(View itemView) {
            super(itemView);
            emptyText = itemView.findViewById(R.id.band_alarm_empty_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEditor(null);
                }
            });
        }
    }
}
