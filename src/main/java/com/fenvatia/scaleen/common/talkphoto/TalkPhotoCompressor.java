/*
 * Shrinks photos into JPEG files under a size limit in kilobytes, and can rotate bitmaps. Each
 * save path encodes at quality 100, then re-encodes at 90, 85, 80 and so on while the result is
 * over the limit and quality is above 10. It then writes the last bytes to a file. saveToTempFile
 * works from image bytes into a new timestamped file, compressFileInPlace overwrites a file with a
 * downscaled copy of itself, and saveBitmap writes a given bitmap, which it recycles, so callers
 * must not use that bitmap afterwards.
 */
package com.fenvatia.scaleen.common.talkphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.fenvatia.scale.common.lib.ScalingUtilities;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scale.lib.util.BitmapUtils;
import com.fenvatia.utils.log.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TalkPhotoCompressor {

	/**
	 * Appended to System.currentTimeMillis() so each call gets its own file name.
	 */
	private String tempFileName="poticstemp.png";
	public String path ; // chose photo's path
	@SuppressLint("NewApi")
	public TalkPhotoCompressor(String path) {
		this.path = path;
	}
	
    /**
     * 旋转图片
     * @param bitmap
     * @param degree
     * @return Bitmap
     */
	public static Bitmap rotateBitmap(Bitmap bitmap,int degree){
		// Zero or negative degrees return the input bitmap untouched.
		if (degree > 0) {
			Matrix m = new Matrix();
			// 旋转图片
			m.postRotate(degree);
			Bitmap resizedBmp = null;
			try {
				// Passing true filters the rotated pixels; an OutOfMemoryError is swallowed and
				// leaves resizedBmp null.
				resizedBmp = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), m, true);
			} catch (OutOfMemoryError o) {
			}
			// On failure the original, unrotated bitmap is returned.
			if (resizedBmp == null) {
				resizedBmp = bitmap;
			}
			// createBitmap may return the same instance, which must not be recycled; only a new
			// bitmap replaces and frees the source.
			if (bitmap != resizedBmp) {
				bitmap.recycle();
				bitmap = resizedBmp;
			}
		}
		return bitmap;
	}
	
	/**
     * 压缩图片并存入临时文件，kbSize为文件大小上限(KB)
     * @return 文件路径；数据为空时返回null，解码失败时返回空字符串
     */
	public String saveToTempFile(Context context,byte[] data,int kbSize,int quality,int pixel,int degree){
		if(data.length == 0){
			return null;
		}
		// fileName stays empty unless the decoder returns a bitmap.
		Bitmap bitmap = ScalingUtilities.decodeByteArrayScaled(data, 1000, quality, pixel);
		String fileName = "";
		if(bitmap != null){
			
			File file = BitmapUtils.getPicFile(context, System.currentTimeMillis() + tempFileName);
            ScalingUtilities.deleteDirectoryContents(file, MainApplication.mContext);
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The quality-100 size is measured first; if it already fits kbSize, the loop is
            // skipped and that encoding is written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            float quality2 = 90;
            int size = bos.toByteArray().length / 1024;
    		// Quality steps through 90, 85 and on down to 15, at most 16 re-encodes. With kbSize
    		// 200 and a 700KB first pass it stops at the first result under the limit, or after 15
    		// even if still larger. Sizes are truncated to whole KB, so 200.9KB counts as 200.
    		while(size > kbSize && quality2 > 10){
    			bos.reset();
    			bitmap.compress(Bitmap.CompressFormat.JPEG, (int)quality2, bos);
    			quality2-= 5;
    			size = bos.toByteArray().length / 1024;
    		}
            // Write failures are only printed; the file path is still returned below.
            try
            {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bos.toByteArray());
                fos.flush();
                fos.close();
            }
            catch (FileNotFoundException e2)
            {
                e2.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The decoded bitmap is recycled whether or not the write succeeded.
                if (!bitmap.isRecycled())
                {
                    bitmap.recycle();
                }
            }
            fileName = file.getPath();
		}
		
		return fileName;
	}
	
	
	/**
	 * The quality argument is the size limit in KB that the loop compares against, not a JPEG
	 * quality.
	 */
	public void compressFileInPlace(String path,int quality){
		// A null decode result leaves the file untouched.
		Bitmap bitmap = ScalingUtilities.decodeFileScaled(path,800);
		if(bitmap != null){
			File file = new File(path);
            ScalingUtilities.deleteDirectoryContents(file, MainApplication.mContext);
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            float quality2 = 90;
            int size = bos.toByteArray().length / 1024;
    		while(size > quality && quality2 > 10){
    			bos.reset();
    			bitmap.compress(Bitmap.CompressFormat.JPEG, (int)quality2, bos);
    			quality2-= 5;
    			size = bos.toByteArray().length / 1024;
    		}
            try
            {
                // Opening the stream truncates the original; the new bytes come from bos, already
                // filled from the decoded bitmap.
                FileOutputStream fos = new FileOutputStream(new File(path));
                fos.write(bos.toByteArray());
                fos.flush();
                fos.close();
            }
            catch (FileNotFoundException e2)
            {
                e2.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (!bitmap.isRecycled())
                {
                    bitmap.recycle();
                }
            }
		}
	}
	

    /**
     * maxSize is the limit in KB; a null bitmap makes this a no-op.
     */
    public void saveBitmap(Context context,Bitmap bitmap, String name,int maxSize)
    {
        if (bitmap != null)
        {
            File file = null;
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            float quality = 90;
            int size = bos.toByteArray().length / 1024;
    		while(size > maxSize && quality > 10){
    			bos.reset();
    			bitmap.compress(Bitmap.CompressFormat.JPEG, (int)quality, bos);
    			quality-= 5;
    			size = bos.toByteArray().length / 1024;
    		}
            try
            {
        		// Only the part of name from its last slash on, slash included, is used; a name
        		// with no slash makes substring(-1) throw.
        		file =  BitmapUtils.getPicFile(context, name.substring(name.lastIndexOf("/")));
                // A null file skips the write without logging.
                if(file != null){
                	FileOutputStream fos = new FileOutputStream(file);
                	fos.write(bos.toByteArray());
                	fos.flush();
                	fos.close();
                }
            }catch (FileNotFoundException e2){
            	// Write errors are logged and not rethrown.
            	LogManager.getInstance().error("gg", "FileNotFoundException - "+e2.getMessage());
            }catch (IOException e){
            	LogManager.getInstance().error("gg", "IOException - "+e.getMessage());
            }finally{
                if (!bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
        }
    }

}
