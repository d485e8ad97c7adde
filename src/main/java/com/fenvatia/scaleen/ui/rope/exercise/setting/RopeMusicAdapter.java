/*
 * RecyclerView adapter that lists music names and shows a check icon on the row matching the
 * selected music. Every row shares one click listener supplied by the caller. Each row's position
 * is stored as a String tag on its layout, so that listener can tell which row was tapped.
 * setSelectedMusic must be called before rows bind, because bind reads selectedMusic on every row.
 */
package com.fenvatia.scaleen.ui.rope.exercise.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: RopeMusicAdapter
 * @Package: com.fenvatia.scaleen.ui.rope.exercise.setting
 */
public class RopeMusicAdapter extends RecyclerView.Adapter<RopeMusicAdapter.MusicViewHolder> {

    /**
     * The adapter's own list; replaceItems copies into it rather than keeping the caller's list.
     */
    private List<String> musicList = null;

    private Context context = null;

    private View.OnClickListener clickListener = null;

    /**
     * Compared with each row's name after any extension is cut off in bind; an empty string marks
     * the first row as selected.
     */
    private String selectedMusic;

    public RopeMusicAdapter(Context context, View.OnClickListener clickListener) {
        this.musicList = new ArrayList<>();
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }


    /**
     * Clears and refills the owned list, then redraws every row, since no finer change
     * notification is sent.
     */
    public void replaceItems(List<String> items){
        musicList.clear();
        musicList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        holder.bind(musicList.get(position),position);
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.rope_item_courses_background_music, parent, false);
        return new MusicViewHolder(itemView);
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout layout = null;

        private AppCompatTextView nameText = null;

        private AppCompatImageView checkIcon = null;

        public MusicViewHolder(View itemView) {
            super(itemView);
            layout = (FrameLayout) itemView.findViewById(R.id.id_music_layout);
            nameText = (AppCompatTextView) itemView.findViewById(R.id.id_music_name_tv);
            checkIcon = (AppCompatImageView) itemView.findViewById(R.id.id_music_name_iv);
        }


        /**
         * Each row gets the same listener; rows are told apart only by the tag set in bind.
         */
        private void bindClick() {
            layout.setOnClickListener(clickListener);

        }

        public void bind(String music, int position) {
            nameText.setText(music);
            // Cuts from the first dot onward and writes the result back to the field, so
            // "song.mp3" becomes "song" once and later binds compare "song".
            if(selectedMusic.contains(".")){
                selectedMusic = selectedMusic.substring(0,selectedMusic.indexOf("."));
            }
            // With no selection, row 0 shows the check; otherwise only an exact name match does,
            // and every other row hides it.
            if(selectedMusic.equals("") && position == 0){
                checkIcon.setVisibility(View.VISIBLE);
            } else if(selectedMusic.equals(music)){
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                checkIcon.setVisibility(View.GONE);
            }
            // Position is stored as text, for example "2", so the click listener must parse it
            // back.
            layout.setTag(String.valueOf(position));
            bindClick();
        }

    }

    public void setSelectedMusic(String selectedMusic) {
        this.selectedMusic = selectedMusic;
    }
}
