/*
 * Drives the photo picker under Robolectric over a fake MediaStore provider that holds one JPEG of
 * random pixels. openPicker fills the provider, starts the picker from a plain caller activity
 * through PhotoPickerConfig with a single choice, four columns and an 80 KB limit, and waits until
 * the grid lists the camera tile and the photo. The first test selects the photo, plays the crop
 * activity by writing a square image to its output path and returning RESULT_OK, then checks the
 * path handed to the status listener. The second taps the camera tile, grants what it asks for and
 * expects a capture intent. waitFor polls a condition, idling the main looper between checks so
 * work posted to it can run.
 */
package com.dormetia.photopicker;

import com.fenvatia.scaleen.AppDriver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;

/** The picker lists the MediaStore's images; a chosen one comes back cropped and compressed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerActivityTest {

    @Test
    public void aChosenPhotoComesBackAsTheCompressedPathOfItsCrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 900 by 600 source is not square, so a square result shows the crop was used. Random
        // pixels at quality 100 also compress badly, so the 80 KB limit has to be enforced.
        File photo = writeNoise(new File(app.getCacheDir(), "beach.jpg"), 900, 600);
        // Filled by the status listener through result::addAll, so its first entry is the chosen
        // file's path.
        final ArrayList<String> result = new ArrayList<>();
        final PhotoPickerActivity picker = openPicker(photo, result);

        final RecyclerView grid = picker.findViewById(R.id.rv_photos);
        // Position 0 is the camera tile and position 1 is the photo. Tapping the photo's selection
        // view starts the crop.
        AppDriver.tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_selected));

        // The shadow records the crop request instead of launching it, so the test answers in the
        // crop activity's place.
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop's output is a 600 by 600 image written to the path the picker chose for it.
        writeNoise(new File(output.getPath()), 600, 600);
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // The result arrives later, through work that runs on the main looper.
        waitFor(() -> !result.isEmpty());

        File chosen = new File(result.get(0));
        // 80 * 1024 = 81920 bytes, the limit set with setMaxSize in openPicker.
        assertTrue(chosen.length() <= 80 * 1024);
        Bitmap image;
        try (FileInputStream in = new FileInputStream(chosen)) {
            image = BitmapFactory.decodeStream(in);
        }
        // Equal sides show that the cropped 600 by 600 image was compressed, not the 900 by 600
        // source.
        assertEquals(image.getWidth(), image.getHeight());
        // The source photo is left where it was.
        assertTrue(photo.exists());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theCameraTileAsksForItsPermissionsAndThenOpensTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The photo only needs to fill the grid, so a small 90 by 60 image is enough.
        PhotoPickerActivity picker = openPicker(writeNoise(new File(app.getCacheDir(), "beach.jpg"), 90, 60), new ArrayList<>());
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        AppDriver.tap(grid.findViewHolderForAdapterPosition(0).itemView);

        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        // READ_MEDIA_IMAGES is what storagePermission returns on API 33 and above, so this expects
        // that SDK level, with storage requested before the camera.
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA),
                Arrays.asList(asked.requestedPermissions));
        // Granting in the shadow application makes later permission checks pass. The result
        // callback is then called directly, since no dialog runs.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(picker).getNextStartedActivityForResult().intent.getAction());
    }

    /** Opens the single-choice picker from another screen, over a MediaStore holding the photo. */
    private static PhotoPickerActivity openPicker(File photo, ArrayList<String> result) throws Exception {
        // The columns the picker reads: id, file path, album id and name, and MIME type.
        MatrixCursor media = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE});
        media.addRow(new Object[]{7L, photo.getPath(), "b1", "Holiday", "image/jpeg"});
        // Creating the provider under MediaStore.AUTHORITY makes every query on that authority
        // return this cursor.
        Robolectric.buildContentProvider(MediaStoreImages.class).create(MediaStore.AUTHORITY).get().images = media;

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Single choice with the size limit the first test checks. The listener receives the
        // chosen paths.
        PhotoPickerConfig.create().setMaxCount(1).setColumnCount(4).setMaxSize(80 * 1024)
                .setStatusListener(result::addAll).start(caller);
        // The caller's start is only recorded, so the picker is built from that intent to receive
        // the configured extras.
        Intent pick = shadowOf(caller).getNextStartedActivity();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        waitFor(() -> grid.getAdapter().getItemCount() == 2); // the camera tile and the photo
        return picker;
    }

    /** The device's MediaStore, holding the images a test puts in. */
    public static class MediaStoreImages extends ContentProvider {
        /**
         * Set by openPicker. Until then query returns null.
         */
        Cursor images;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI, projection, selection and order, and returns the same cursor for
            // every query.
            return images;
        }

        /**
         * The write and type operations do nothing, since the picker is only shown reading.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static File writeNoise(File file, int width, int height) throws Exception {
        // Seed 1 gives the same pixels on every run.
        Random random = new Random(1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Fully opaque alpha over a random 24-bit RGB value.
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
            }
        }
        // Creates the folder first, since the crop's output path may lie in one that does not
        // exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            // Fails the test once the deadline has passed with the condition still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
