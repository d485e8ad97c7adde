/*
 * Abstract strategy that maps a file name to a File location.
 */
package com.fenvatia.scaleen.common.talkphoto;

import java.io.File;

abstract class FileResolver
{
    public abstract File resolveFile(String filename);
}
