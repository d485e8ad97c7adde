/*
 * Resolves a file name to a File inside the shared public Pictures directory of external storage.
 */
package com.fenvatia.scaleen.common.talkphoto;

import android.os.Environment;

import java.io.File;

public final class PicturesFileResolver extends FileResolver
{
    @Override
    public File resolveFile(final String filename)
    {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), filename);
    }
}
