/*
 * Loads, shrinks, composites and saves Android bitmaps. decodeSampled is the main load path: files
 * under 300 KB go through decodeFile at full resolution in RGB_565, and larger ones go through
 * decodeScaled. decodeScaled picks an inSampleSize from the image bounds and then re-encodes the
 * result through compressToSize to about 300 KB. addLogo draws one bitmap over another's
 * bottom-right corner, while toPngBytes and saveJpeg encode a bitmap to a byte array or to a file.
 * Failures are mostly logged and reported as a null result rather than thrown.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import app.util2.FileUtils;
import app.util2.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * BitmapUtils
 */

public class BitmapUtils {
    /**
     * Returns null for a missing or zero-sized background. When the logo is missing or empty, it
     * returns the background object itself rather than a copy. Otherwise it returns a new
     * ARGB_8888 bitmap the size of the background, or null if drawing throws.
     */
    public static Bitmap addLogo(Bitmap bgBitmap, Bitmap logobit, int margin_right, int margin_bottom) {
        if (bgBitmap == null) {
            return null;
        }
        if (logobit == null) {
            return bgBitmap;
        }

        int bg_width = bgBitmap.getWidth();
        int bg_height = bgBitmap.getHeight();
        int logo_width = logobit.getWidth();
        int logo_height = logobit.getHeight();
        if (bg_width == 0 || bg_height == 0) {
            return null;
        }
        if (logo_width == 0 || logo_height == 0) {
            return bgBitmap;
        }
        Bitmap newmap = Bitmap.createBitmap(bg_width, bg_height, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(newmap);
            canvas.drawBitmap(bgBitmap, 0, 0, null);
            // The logo is placed so its right and bottom edges sit margin_right and margin_bottom
            // pixels inside the background; e.g. a 1080x1920 background with a 200x100 logo and
            // margins of 20 and 30 puts the logo at (860, 1790). Any part that falls off the
            // canvas is clipped.
            canvas.drawBitmap(logobit, bg_width - logo_width - margin_right, bg_height - logo_height - margin_bottom, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
            LogUtils.logTest("addLogo :" + e.toString());
            newmap = null;
        }

        return newmap;
    }


    /**
     * PNG is lossless, so the quality of 100 is ignored. With needRecycle the source bitmap is
     * recycled right after compressing, so the caller must not draw or reuse it afterwards.
     */
    public static byte[] toPngBytes(Bitmap bm, boolean needRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (needRecycle) {
            bm.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Bitmap decodeSampled(String path) {
        File file = new File(path);
        // The size is counted in whole kilobytes by integer division, so a 307,199-byte file
        // counts as 299 and is decoded unscaled.
        long size = FileUtils.getFileSize(file) / 1024;
        if (size < 300) {
            LogUtils.logTest(" < 300");
            return decodeFile(path);
        } else {
            // Larger files are sampled down toward a 480x800 bound and then re-encoded to about
            // 300 KB.
            return decodeScaled(path, 480, 800);
        }
    }

    // 压缩到指定大小
    public static Bitmap compressToSize(Bitmap image, int maxSizeKb) {
        Bitmap resultIMG = null;
        ByteArrayOutputStream output = null;
        ByteArrayInputStream input = null;
        try {
            output = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, output);
            int options = 100;
            // The loop's first pass repeats quality 100, then each pass steps down by 10; e.g.
            // with maxSizeKb 300 and sizes of 900, 900, 600 and 280 KB at qualities 100, 100, 90
            // and 80, it stops after the quality-80 pass. The lowest quality tried is 0, and that
            // output is kept even if it is still too large.
            while (output.toByteArray().length / 1024 > maxSizeKb && options >= 0) {
                output.reset(); // 清空outputStream
                image.compress(Bitmap.CompressFormat.JPEG, options, output);
                options -= 10;
            }
            input = new ByteArrayInputStream(output.toByteArray());
            // The result is a fresh decode of the JPEG bytes, so it carries the compression loss;
            // the input bitmap is neither changed nor recycled.
            resultIMG = BitmapFactory.decodeStream(input, null, null);
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtils.logException(e);
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    LogUtils.logException(e);
                }
            }
        }

        return resultIMG;
    }


    /**
     * 缩放
     */
    public static Bitmap decodeScaled(String path, float width, float height) {
        // 先获取原始数据
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight without allocating pixels; the flag is
        // turned off again so the second decodeFile returns a real bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        int w = options.outWidth;
        int h = options.outHeight;

        int newW;
        // E.g. 3000x2000 with width 480 gives 6; the decoder rounds inSampleSize down to a power
        // of two, so 4. Square images are sampled by width.
        if (w >= h && w > width) {
            newW = (int) (w / width);
        } else if (w < h && h > height) {
            // Portrait images are sampled by height; e.g. 2000x3000 with a height of 800 gives 3.
            // An image whose longer side is already within its bound keeps a sample size of 1.
            newW = (int) (options.outHeight / height);
        } else {
            newW = 1;
        }
        options.inSampleSize = newW > 0 ? newW : 1;
        Bitmap bm = BitmapFactory.decodeFile(path, options);

        // Every scaled decode is also re-encoded as JPEG, so any alpha channel is lost. If
        // decoding failed, bm is null, compressToSize logs the exception from its catch, and null
        // is returned.
        bm = compressToSize(bm,300);

        return bm;
    }

    /**
     * 获取bitmap
     *
     * @param pathName
     * @return
     */
    public static Bitmap decodeFile(String pathName) {
        return decodeFileWithSample(pathName, 1);
    }

    /**
     * Decodes in RGB_565, which uses two bytes per pixel and has no alpha, at the given sample
     * size, and returns null when the file is missing. inPurgeable and inInputShareable are
     * deprecated flags that newer Android versions ignore.
     */
    public static Bitmap decodeFileWithSample(String pathName, int sampleSize) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(pathName);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            opt.inSampleSize = sampleSize;
            Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
            return bm;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes a quality-80 JPEG to path, replacing any existing file. Errors, including a missing
     * parent directory, are only logged, so the caller gets no sign of failure.
     */
    public static void saveJpeg(Bitmap bm, String path) {
        File f = new File(path);
        try {
            if (f.exists()) {
                f.delete();
            } else {
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            LogUtils.logException(e);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
