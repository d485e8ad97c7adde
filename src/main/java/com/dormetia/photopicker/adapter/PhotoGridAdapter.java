/*
 * Holds the list of folders and shows one of them at a time, chosen by index. Index 0 is the
 * folder that gets the camera tile while showCamera is on. Checking state lives in selectedPaths,
 * a list of file paths. Each bind sets new click listeners that call toggle, which updates that
 * list, redraws the whole grid and tells the ItemStateListener.
 */
package com.dormetia.photopicker.adapter;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.photopicker.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.ItemStateListener;
import model.FolderInfo;

/**
 * The picker's grid: the photos of the current folder, led by a camera tile in the "all photos"
 * folder. A photo's check mark (or the photo itself, unless preview is allowed) checks and
 * unchecks it; with one photo allowed a new check replaces the old, with more the count stops at
 * the limit.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_CAMERA = 100;
    public static final int ITEM_TYPE_PHOTO = 101;

    private final Context context;
    private final List<FolderInfo> directories;
    private final ArrayList<String> selectedPaths;
    private final int maxCount;
    private final int imageSize;
    /**
     * Starts at 0, so the camera tile shows until another folder is chosen.
     */
    private int currentDirectoryIndex = 0;
    private boolean showCamera = true;
    private boolean allowPreview;
    private ItemStateListener itemStateListener;
    private View.OnClickListener onCameraClickListener;

    public PhotoGridAdapter(Context context, List<FolderInfo> directories, ArrayList<String> selectedPaths,
                            int columnCount, int maxCount) {
        this.context = context;
        this.directories = directories;
        // Keeps the caller's own list, not a copy, so the caller sees every change. A null
        // argument starts an empty list.
        this.selectedPaths = selectedPaths != null ? selectedPaths : new ArrayList<String>();
        this.maxCount = maxCount;
        // Tile edge in pixels is the screen width divided by the columns, for example 1080 / 4 =
        // 270. max(1, …) keeps 0 columns from dividing by zero.
        this.imageSize = context.getResources().getDisplayMetrics().widthPixels / Math.max(1, columnCount);
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setAllowPreview(boolean allowPreview) {
        this.allowPreview = allowPreview;
    }

    public void setCurrentDirectory(int index) {
        // Nothing is redrawn here; notifyDataSetChanged is needed after switching for the grid to
        // show the new folder.
        currentDirectoryIndex = index;
    }

    public void setItemStateListener(ItemStateListener itemStateListener) {
        this.itemStateListener = itemStateListener;
    }

    public void setOnCameraClickListener(View.OnClickListener onCameraClickListener) {
        this.onCameraClickListener = onCameraClickListener;
    }

    /** The checked photos' paths, in the order they were checked. */
    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    private boolean showCameraTile() {
        return showCamera && currentDirectoryIndex == 0;
    }

    private List<FolderInfo.Photo> currentPhotos() {
        // An index outside the list shows an empty grid instead of throwing. The camera tile still
        // appears if that index is 0.
        if (currentDirectoryIndex < 0 || currentDirectoryIndex >= directories.size()) {
            return Collections.emptyList();
        }
        return directories.get(currentDirectoryIndex).getPhotos();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0, and only while the camera tile shows, is the camera type.
        return showCameraTile() && position == 0 ? ITEM_TYPE_CAMERA : ITEM_TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        // Example: 30 photos in folder 0 with the camera on give 31 items; any other folder with
        // 30 photos gives 30.
        return currentPhotos().size() + (showCameraTile() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType == ITEM_TYPE_CAMERA
                ? R.layout.__picker_item_camera : R.layout.__picker_item_photo, parent, false);
        // Only the height is set, to the computed edge, so each row is one tile high whatever the
        // layout says.
        view.getLayoutParams().height = imageSize;
        return viewType == ITEM_TYPE_CAMERA ? new CameraViewHolder(view) : new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraViewHolder) {
            // Camera tiles carry no photo, only the click listener.
            holder.itemView.setOnClickListener(onCameraClickListener);
            return;
        }
        final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        // Shifts the position back by one when the camera tile takes slot 0, so position 5 shows
        // photo 4.
        final FolderInfo.Photo photo = currentPhotos().get(position - (showCameraTile() ? 1 : 0));
        // Decodes at the tile size instead of the full resolution, which keeps memory low for
        // large photos.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(photo.getPath())))
                .setResizeOptions(new ResizeOptions(imageSize, imageSize))
                .build();
        // Passing the old controller lets Fresco reuse it when this holder is bound again.
        photoHolder.photo.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(photoHolder.photo.getController())
                .setImageRequest(request)
                .build());
        // The mark's selected state is the only visible sign of checking, and every bind
        // recomputes it from selectedPaths.
        photoHolder.check.setSelected(selectedPaths.contains(photo.getPath()));
        // The listeners are replaced on each bind, so they act on this position's photo and never
        // on one from a recycled tile.
        photoHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(photoHolder, photo);
            }
        });
        photoHolder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With preview off, a tap toggles. With preview on, a tap opens the viewer, and it
                // toggles only when no viewer app exists.
                if (!allowPreview || !preview(photo)) {
                    toggle(photoHolder, photo);
                }
            }
        });
    }

    private void toggle(PhotoViewHolder holder, FolderInfo.Photo photo) {
        // Taken from the holder at tap time, so the listener gets the tile's current position.
        int position = holder.getAdapterPosition();
        boolean checked = selectedPaths.contains(photo.getPath());
        if (checked) {
            selectedPaths.remove(photo.getPath());
        } else {
            // Example with maxCount 1: checking B while A is checked clears the list and leaves
            // [B].
            if (maxCount == 1) {
                selectedPaths.clear();
            } else if (selectedPaths.size() >= maxCount) {
                Toast.makeText(context, context.getString(R.string.__picker_over_max_count_tips, maxCount),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            selectedPaths.add(photo.getPath());
        }
        // Redraws every tile, because in single mode the replaced check belongs to a tile other
        // than the tapped one.
        notifyDataSetChanged();
        if (itemStateListener != null) {
            // !checked is the new state: true after adding, false after removing.
            itemStateListener.onItemChecked(holder.itemView, position, !checked);
        }
    }

    /** Opens the photo in the device's image viewer; false when none is there. */
    private boolean preview(FolderInfo.Photo photo) {
        // Builds a content URI from the MediaStore id rather than the file path, and grants the
        // viewer read access to it.
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.getId());
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * photo shows the image; check is the tappable mark whose selected state shows checking.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView photo;
        final ImageView check;

        PhotoViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo);
            check = itemView.findViewById(R.id.v_selected);
        }
    }

    static class CameraViewHolder extends RecyclerView.ViewHolder {
        CameraViewHolder(View itemView) {
            super(itemView);
        }
    }
}
