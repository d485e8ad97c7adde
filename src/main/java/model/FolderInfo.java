/*
 * Groups the picker's photos by folder: the builder adds photos in order and the first one added
 * is the cover, so adding newest first makes the newest photo the cover.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the device's images as the photo picker shows it: the "all photos" folder or one
 * MediaStore bucket, with its photos newest first.
 */
public class FolderInfo {

    private String id;
    private String name;
    /**
     * getPhotos hands out this list itself, so a caller can change it, and the cover always
     * follows whatever is first in it.
     */
    private final List<Photo> photos = new ArrayList<>();

    public FolderInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void addPhoto(Photo photo) {
        photos.add(photo);
    }

    /** Path of the newest photo, shown as the folder's cover; null for an empty folder. */
    public String getCoverPath() {
        return photos.isEmpty() ? null : photos.get(0).getPath();
    }

    /** One image of the MediaStore: its row id and file path. */
    public static class Photo {
        /**
         * The MediaStore row id, which with the images content URI identifies the image without
         * its file path.
         */
        private final long id;
        private final String path;

        public Photo(long id, String path) {
            this.id = id;
            this.path = path;
        }

        public long getId() {
            return id;
        }

        public String getPath() {
            return path;
        }
    }
}
