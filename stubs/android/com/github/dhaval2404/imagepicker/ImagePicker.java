// Stand-in for ImagePicker (com.github.dhaval2404:imagepicker): opens the system camera or image chooser; no crop or compression.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

public final class ImagePicker {
    public static final int RESULT_ERROR = 64;
    public static final Companion Companion = new Companion();

    private ImagePicker() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }

        public String getFilePath(Intent data) {
            return data.getData().getPath();
        }

        public File getFile(Intent data) {
            return new File(getFilePath(data));
        }

        /**
         * Gives the same text in this stub, while the library reads the error from the result
         * intent.
         */
        public String getError(Intent data) {
            return "Image could not be picked";
        }
    }

    public static final class Builder {
        private final Activity activity;
        private boolean camera;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * In this stub crop, compress and maxResultSize change nothing, while the library applies
         * them to the picked image.
         */
        public Builder crop() {
            return this;
        }

        public Builder compress(int maxSizeKb) {
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            return this;
        }

        public Builder cameraOnly() {
            camera = true;
            return this;
        }

        public Builder galleryOnly() {
            camera = false;
            return this;
        }

        public void start(int requestCode) {
            Intent intent = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
