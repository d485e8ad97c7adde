/*
 * Drives a four-column GridView of square picture tiles whose last tile is an add button.
 * resetPhotos starts the list with only the button item. addPhoto inserts each new picture just
 * before the last entry while the list holds fewer than MAX_PHOTOS items. Each PhotoItem keeps the
 * ImageView made for it on its first getView, and loadImage fills it from the item's thumbnail or
 * drawable.
 */
package com.fenvatia.scaleen.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatia.scale.common.lib.ScalingUtilities;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:加入照片
 */
public class PhotoGridAdapter extends BaseAdapter {

    private Context context;
    private GridView gridView;

    private int itemSize;
    private int availableWidth;

    private List<PhotoItem> photos;
    private List<PhotoItem> addedPhotos = new ArrayList<PhotoGridAdapter.PhotoItem>();

    /**
     * Given in dp here and replaced by pixel values in the constructor.
     */
    private int spacing = 10;
    private int padding = 15;

    private int columns = 4;

    /**
     * The cap counts the button tile: the list starts at size 1, so eight pictures can be added
     * before addPhoto returns null.
     */
    public static final int MAX_PHOTOS = 9;

    public PhotoGridAdapter(Context context, GridView grid, int availableWidth) {

        this.context = context;
        this.gridView = grid;

        this.padding = AppDeviceUtils.dpToPxWithContext(context, padding);

        this.spacing = AppDeviceUtils.dpToPxWithContext(context, spacing);
        this.availableWidth = availableWidth - (padding * 2);

        // Example: a 1080 px width with 15 dp padding at 3x density leaves 1080 - 90 = 990; with
        // 30 px spacing each tile is (990 - 3 * 30) / 4 = 225 px.
        int idealItemSize = (this.availableWidth - spacing * (columns - 1)) / columns;

        this.itemSize = idealItemSize;
        grid.setPadding(padding, 0, padding, 0);

        configureGrid();

        resetPhotos();
    }

    public static class PhotoItem {
        private ImageView imageView;
        public Bitmap bitmap; // 缩略图
        private String path; // 从相册或者拍照得到的图片路径
        private boolean local; // 是否是从相册或者拍照得到图片
        private int resId; // 显示的图片资源

        public int getResId() {
            return resId;
        }

        public String getPath() {
            return path;
        }

        public boolean isLocal() {
            return local;
        }

        public void setLocal(boolean local) {
            this.local = local;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public void setPath(String path) {
            this.path = path;
        }

    }

    /**
     * A thumbnail takes precedence; the button item has none, so it shows its drawable resource.
     */
    private void loadImage(int position) {
        ImageView photo = photos.get(position).imageView;
        if (photos.get(position).bitmap != null) {
            photo.setImageBitmap(photos.get(position).bitmap);
        } else {
            photo.setImageResource(photos.get(position).getResId());
        }
    }

    private void setItemSize(View photo, int which) {

        AbsListView.LayoutParams layout = new AbsListView.LayoutParams(itemSize, itemSize);
        photo.setLayoutParams(layout);
        layout.height = itemSize;
        layout.width = itemSize;
    }

    /**
     * 添加从相册或拍照得到的图片
     */
    public PhotoItem addPhoto(String newPath) {
        if (photos.size() >= MAX_PHOTOS) {
            return null;
        }
        PhotoItem item = new PhotoItem();
        item.setLocal(true);
        item.setPath(newPath);
        // The thumbnail is decoded from the file, scaled to 80 dp wide.
        int width = AppDeviceUtils.dpToPxWithContext(context, 80);
        item.bitmap = ScalingUtilities.decodeFileScaled(newPath, width);
        // Index size - 1 puts the picture ahead of the trailing button tile.
        photos.add(photos.size() - 1, item);

        notifyDataSetChanged();

        return (item);
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }

    /**
     * 设置GridView属性，调整照片间距等
     */
    public void configureGrid() {

        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);

        // adjust height
        LinearLayout.LayoutParams gridLayout = (LinearLayout.LayoutParams) gridView
                .getLayoutParams();
        // The cast above requires the grid to sit inside a LinearLayout with params already set;
        // the height then wraps its rows.
        gridLayout.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        gridLayout.topMargin = 0;
    }

    /**
     * Replaces the list with one holding only the add button, dropping earlier pictures; the grid
     * is not notified here.
     */
    public void resetPhotos() {
        photos = new ArrayList<PhotoItem>();
        PhotoItem photo = new PhotoItem();
        photo.setResId(R.drawable.addphoto_btn);
        photos.add(0, photo);

    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // convertView is ignored; the view stored on the item is reused, so each item keeps one
        // ImageView for its lifetime.
        ImageView iv = photos.get(pos).imageView;
        if (iv == null) {
            iv = new ImageView(context);
            photos.get(pos).imageView = iv;
            photos.get(pos).imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setItemSize(iv, pos);
        }

        loadImage(pos);
        return iv;
    }

}
