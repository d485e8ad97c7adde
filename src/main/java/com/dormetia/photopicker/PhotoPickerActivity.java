/*
 * Shows the device's photos in a full-screen grid grouped by folder, lets the user switch folders
 * from a drop-down list, and turns one chosen image into a cropped, compressed file that is handed
 * to a listener. Settings are read in onCreate from the config held by PickerManager. PhotoLoader
 * fills the shared photoList, which both the grid adapter and the folder adapter read. A camera
 * tap checks permissions and starts capture with request code 1. The capture result opens the crop
 * screen, and the crop result goes through takeResult to compression, the status listener and
 * finish. With a maximum of one, checking a grid item goes straight to crop instead.
 */
package com.dormetia.photopicker;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dormetia.photopicker.adapter.DirectoryAdapter;
import com.dormetia.photopicker.adapter.PhotoGridAdapter;
import com.dormetia.photopicker.compress.CompressConfig;
import com.dormetia.photopicker.compress.CompressRequest;
import com.dormetia.photopicker.compress.Compressor;
import com.dormetia.photopicker.compress.LubanOptions;
import com.dormetia.photopicker.compress.TImage;
import com.dormetia.photopicker.utils.ActivityUtils;
import com.dormetia.photopicker.utils.CameraHelper;
import com.dormetia.photopicker.utils.PhotoLoader;
import com.dormetia.photopicker.utils.PermissionUtils;
import com.dormetia.photopicker.utils.UriUtils;
import com.dormetia.photopicker.utils.BitmapUtils;
import com.dormetia.photopicker.utils.PickerManager;
import com.soundcloud.android.crop.Crop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends AppCompatActivity {

    /**
     * Caps the folder popup's height at six rows. For example, 10 folders give a popup six rows
     * tall, and 4 folders give four rows.
     */
    public static final int COUNT_MAX = 6;

    private PhotoPickerConfig config;

    /**
     * These defaults are replaced in onCreate by the values from the config.
     */
    private int maxCount = 9;
    private boolean showGif = false;
    private int columnCount = 3;
    private ArrayList<String> selectedPaths;
    /**
     * One list object is shared by both adapters. Loading clears and refills it in place, so
     * neither adapter has to be rebuilt to see new folders.
     */
    private List<model.FolderInfo> photoList;
    private PhotoGridAdapter photoGridAdapter;
    private DirectoryAdapter directoryAdapter;

    private ListPopupWindow directoryPopup;

    private ImageView arrowImage;
    private TextView centerText;
    private TextView backText;
    /**
     * Vertical scroll distance per onScrolled call above which Fresco image loading is paused.
     */
    private int scrollSpeedThreshold = 30;

    /**
     * Records whether the pending crop began from the camera or from the grid, because the crop
     * result arrives later in onActivityResult.
     */
    private TImage.FromType fromType;

    private CameraHelper cameraHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and fullscreen flags are set before setContentView, since window features cannot
        // be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // Fresco is set up once per process with downsampling enabled, so grid thumbnails decode
        // at a reduced size.
        if (!Fresco.hasBeenInitialized()) {
            ImagePipelineConfig pipelineConfig = ImagePipelineConfig.newBuilder(getApplicationContext())
                    .setDownsampleEnabled(true).build();
            Fresco.initialize(getApplicationContext(), pipelineConfig);
        }
        setContentView(R.layout.__picker_activity_photo_picker);

        centerText = findViewById(R.id.center_tv);
        backText = findViewById(R.id.back_tv);
        arrowImage = findViewById(R.id.arrow_iv);
        config = PickerManager.getInstance().getConfig();
        maxCount = config.getMaxCount();
        columnCount = config.getColumnCount();
        selectedPaths = config.getSelectedPaths();
        // Only a fresh start builds the helper and views here. On recreation,
        // onRestoreInstanceState does both after the helper's saved state is available.
        if (savedInstanceState == null) {

            cameraHelper = new CameraHelper(getActivity());

            initViews();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. Both codes re-check both permissions, so after
        // code 1 (camera only) the camera still starts only if storage is also held.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 1:
                case 3:
                    if (PermissionUtils.hasCameraPermission(this) && PermissionUtils.hasStoragePermission(this)) {
                        startCamera();
                    }
                    break;
            }
        }
    }

    /**
     * Builds the adapters, starts the folder load and wires every listener. It runs once per
     * activity instance, from onCreate or onRestoreInstanceState.
     */
    private void initViews() {

        photoList = new ArrayList<>();
        showGif = config.isShowGif();
        boolean showCamera = config.isShowCamera();
        boolean isPreview = config.isAllowPreview();

        setShowGif(showGif);

        // The grid receives the config's selectedPaths list together with the column and maximum
        // counts.
        photoGridAdapter = new PhotoGridAdapter(getActivity(), photoList, selectedPaths, columnCount, maxCount);
        photoGridAdapter.setShowCamera(showCamera);
        photoGridAdapter.setAllowPreview(isPreview);
        directoryAdapter = new DirectoryAdapter(photoList);
        Bundle extras = new Bundle();
        extras.putBoolean(PhotoPickerConfig.EXTRA_SHOW_GIF_KEY, isShowGif());
        // When loading finishes, the shared list's contents are replaced, both adapters are
        // refreshed, and the popup height is resized to the new folder count.
        PhotoLoader.load(getActivity(), extras, new PhotoLoader.LoadCallback() {
            @Override
            public void onLoaded(List<model.FolderInfo> photoDirectories) {
                photoList.clear();
                photoList.addAll(photoDirectories);
                photoGridAdapter.notifyDataSetChanged();
                if (directoryAdapter == null) {
                    directoryAdapter = new DirectoryAdapter(photoList);
                }
                directoryAdapter.notifyDataSetChanged();
                adjustHeight();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_photos);
        // columnCount becomes the number of vertical spans, so the default of 3 gives three photos
        // per row.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        //竖直排列
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photoGridAdapter);

        // The popup spans the full width below the title bar and is modal, so outside taps dismiss
        // it.
        directoryPopup = new ListPopupWindow(getActivity());

        directoryPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        directoryPopup.setAnchorView(findViewById(R.id.title_rl));

        directoryPopup.setAdapter(directoryAdapter);

        directoryPopup.setModal(true);

        directoryPopup.setDropDownGravity(Gravity.BOTTOM);

        // A popup position is also an index into photoList, because the folder adapter is built on
        // that same list.
        directoryPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                directoryPopup.dismiss();
                model.FolderInfo directory = photoList.get(position);
                centerText.setText(directory.getName());
                photoGridAdapter.setCurrentDirectory(position);
                photoGridAdapter.notifyDataSetChanged();
            }
        });

        // The down arrow is restored on every dismissal, whether from an item click, a title tap
        // or an outside tap.
        directoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowImage.setImageResource(R.drawable.lsq_style_default_arrow_down);
            }
        });

        photoGridAdapter.setItemStateListener(new callback.ItemStateListener() {
            @Override
            public void onItemChecked(View view, int position, boolean isChecked) {
                // In single-pick mode, checking an item crops it at once with a fixed 1:1 aspect
                // instead of adding to a selection. An empty selection, such as after unchecking,
                // does nothing.
                if (maxCount == 1) {
                    ArrayList<String> paths = getPhotoGridAdapter().getSelectedPaths();
                    if (paths.isEmpty()) {
                        return;
                    }
                    try {
                        String sourcePath = paths.get(0);
                        // The selected entry is turned into a real file path before CameraHelper
                        // builds its source and destination URIs from it.
                        String path = UriUtils.getRealPath(getApplicationContext(), sourcePath);
                        cameraHelper.setSourcePath(path);
                        Crop.of(cameraHelper.getSourceUri(), cameraHelper.getDestinationUri())
                                .withAspect(1, 1).start(PhotoPickerActivity.this);
                        // start only launches the crop screen, so setting fromType here is still
                        // in time for the result. If an IOException occurs, it is logged and
                        // fromType keeps its earlier value.
                        fromType = TImage.FromType.OTHER;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        photoGridAdapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing permission is asked for, and onRequestPermissionsResult starts the
                // camera once both are held.
                if (!PermissionUtils.hasStoragePermission(PhotoPickerActivity.this)) {
                    // When storage is missing, storage and camera are requested together under
                    // code 3. When only the camera is missing, it is requested alone under code 1.
                    ActivityCompat.requestPermissions(PhotoPickerActivity.this,
                            new String[]{PermissionUtils.storagePermission(), Manifest.permission.CAMERA}, 3);
                    return;
                }

                if (!PermissionUtils.hasCameraPermission(PhotoPickerActivity.this)) {
                    ActivityCompat.requestPermissions(PhotoPickerActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                    return;
                }

                startCamera();

            }
        });

        centerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (directoryPopup.isShowing()) {
                    directoryPopup.dismiss();
                } else {
                    // The popup is not shown while the activity is finishing. Its height is
                    // recomputed before each show.
                    if (!getActivity().isFinishing()) {
                        adjustHeight();
                        directoryPopup.show();
                        arrowImage.setImageResource(R.drawable.lsq_style_default_arrow_up);
                    }
                }
            }
        });
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Fresco loading is paused during fast scrolls. It resumes when a scroll step is slow or
        // scrolling stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Math.abs(dy) > scrollSpeedThreshold) {
                    Fresco.getImagePipeline().pause();
                } else {
                    resumeImageLoading();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resumeImageLoading();
                }
            }
        });
    }

    private void startCamera() {
        try {
            // Capture uses request code 1, which onActivityResult treats as the camera result.
            // IOException and ActivityNotFoundException are only logged, so the picker stays open.
            startActivityForResult(cameraHelper.createCaptureIntent(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading is resumed only while ActivityUtils reports the activity alive, because scroll
     * callbacks can still arrive as it goes away.
     */
    private void resumeImageLoading() {
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        Fresco.getImagePipeline().resume();
    }

    /**
     * Probes the default camera by opening it and writing back its own parameters. Any exception
     * makes the result false. The camera is released whenever it was opened, including after a
     * parameter failure.
     */
    public static boolean isCameraUseable() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    /**
     * Sizes the popup to the smaller of the folder count and COUNT_MAX, times the row dimension.
     * For example, 3 folders give three rows and 12 folders give six rows.
     */
    public void adjustHeight() {
        if (directoryAdapter == null) {
            return;
        }
        int count = directoryAdapter.getCount();
        int showDirCount = COUNT_MAX;
        count = count < showDirCount ? count : showDirCount;
        if (directoryPopup != null) {
            directoryPopup.setHeight(count * getResources().getDimensionPixelOffset(R.dimen.__picker_item_directory_height));
        }
    }

    public PhotoPickerActivity getActivity() {
        return PhotoPickerActivity.this;
    }


    /**
     * Builds Luban compression options from the config's width, height and size limits each time
     * it is called.
     */
    public CompressConfig getCompressConfig() {
        LubanOptions option = new LubanOptions.Builder()
                .maxWidth(config.getMaxWidth())
                .maxHeight(config.getMaxHeight())
                .maxSize(config.getMaxSize())
                .build();
        CompressConfig compressConfig = CompressConfig.ofLuban(option);
        compressConfig.enableReserveRaw(true);
        return compressConfig;
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return photoGridAdapter;
    }

    public boolean isShowGif() {
        return showGif;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result. The helper is rebuilt if it is null, the capture URI is resolved to a
        // file path, and cropping then uses the config's aspect ratio.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (cameraHelper == null) {
                final PhotoPickerActivity activity = getActivity();
                cameraHelper = new CameraHelper(activity);
            }
            String path = UriUtils.getRealPath(getActivity(), cameraHelper.getCameraUri());
            cameraHelper.setSourcePath(path);

            try {
                Crop.of(cameraHelper.getSourceUri(), cameraHelper.getDestinationUri())
                        .withAspect(config.getAspectX(), config.getAspectY()).start(this);
                fromType = TImage.FromType.CAMERA;
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (requestCode == 6709 && resultCode == Activity.RESULT_OK) {
            TImage image = TImage.of(BitmapUtils.getFilePath(Crop.getOutput(data), PhotoPickerActivity.this), fromType);
            image.setCropped(true);
            takeResult(image);
        }
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    /**
     * Compresses the single image. On a non-empty result, the compressed paths go to the status
     * listener if one is set, and the activity finishes. A null or empty result leaves the
     * activity open.
     */
    public void takeResult(TImage image) {

        final ArrayList<TImage> images = new ArrayList<>();
        images.add(image);

        CompressConfig config = getCompressConfig();
        Compressor.compress(this, config, images, new CompressRequest.OnCompressListener() {
            @Override
            public void onSuccess(ArrayList<TImage> result) {
                if (result != null && !result.isEmpty()) {
                    int choseCount = result.size();

                    Intent intent = new Intent();

                    ArrayList<String> selectedPaths = new ArrayList<>();
                    for (TImage image : result) {
                        selectedPaths.add(image.getCompressPath());
                    }

                    if (PickerManager.getInstance().getStatusListener() != null) {
                        PickerManager.getInstance().getStatusListener().onResult(selectedPaths);
                    }
                    // No result Intent is set before finishing, so callers receive paths only
                    // through the status listener.
                    finish();
                }
            }

            @Override
            public void onError(ArrayList<TImage> data, String msg) {
            }
        }).launch();
    }




    /**
     * Rebuilds the helper from the saved bundle before initViews, so a capture or crop still in
     * progress can resolve its URIs when its result arrives.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            cameraHelper = new CameraHelper(getActivity());
            cameraHelper.restoreState(savedInstanceState);
            initViews();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the helper's state so that onRestoreInstanceState can pass it to a new
        // CameraHelper.
        cameraHelper.saveState(outState);
    }
}
