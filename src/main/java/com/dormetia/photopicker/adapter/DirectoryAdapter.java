/*
 * A ListView adapter over the list it is given, without copying it, so changes to that list show
 * after notifyDataSetChanged. getView inflates a row only when no recycled view comes in, and
 * keeps the row's ViewHolder in its tag. It then fills the cover, name and count from the
 * FolderInfo at that position.
 */
package com.dormetia.photopicker.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormetia.photopicker.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

import model.FolderInfo;

/**
 * The picker's folder list: each folder's cover (its newest photo), name and photo count.
 */
public class DirectoryAdapter extends BaseAdapter {

    private final List<FolderInfo> directories;

    public DirectoryAdapter(List<FolderInfo> directories) {
        this.directories = directories;
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public FolderInfo getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.__picker_item_directory, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder from its tag and skips findViewById.
            holder = (ViewHolder) convertView.getTag();
        }
        FolderInfo directory = getItem(position);
        String cover = directory.getCoverPath();
        if (cover != null) {
            holder.cover.setImageURI(Uri.fromFile(new File(cover)));
        } else {
            // A folder without a cover clears the image, so a recycled row never keeps the
            // previous folder's picture.
            holder.cover.setImageURI((Uri) null);
        }
        holder.name.setText(directory.getName());
        int count = directory.getPhotos().size();
        // The count is formatted into the __picker_image_count string; a folder of 12 photos
        // passes 12 to it.
        holder.count.setText(parent.getContext().getString(R.string.__picker_image_count, count));
        return convertView;
    }

    /**
     * Caches the three child views, looked up once for each inflated row.
     */
    private static class ViewHolder {
        final SimpleDraweeView cover;
        final TextView name;
        final TextView count;

        ViewHolder(View view) {
            cover = view.findViewById(R.id.iv_dir_cover);
            name = view.findViewById(R.id.tv_dir_name);
            count = view.findViewById(R.id.tv_dir_count);
        }
    }
}
