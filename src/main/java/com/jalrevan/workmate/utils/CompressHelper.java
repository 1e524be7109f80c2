/*
 * The Builder writes limits, format, quality, file name and output directory (by default the app
 * cache directory) into a single instance. build returns that same instance, so further Builder
 * calls still change it. compressToFile first reads only the image bounds and picks a power-of-two
 * sample size. It then decodes, scales exactly to fit, writes the output file and recycles the
 * bitmap.
 */
package com.jalrevan.workmate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：缩到最大宽高以内，按给定格式与质量另存为新文件
 */
public class CompressHelper {
    /**
     * The defaults are 720 × 960 px, quality 80 and JPEG.
     */
    private float maxWidth = 720f;
    private float maxHeight = 960f;
    private int quality = 80;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * When null, the source file's name without its extension is used.
     */
    private String fileName;
    private String destinationDirectoryPath;

    private CompressHelper(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath();
    }

    /**
     * 压缩 file，返回压缩后的文件（目录/文件名.扩展名）；file 不是可读的图片或写入失败时返回 file 本身
     */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        // A non-positive size means the file could not be read as an image.
        if (width <= 0 || height <= 0) {
            return file;
        }

        // 先按 2 的倍数粗缩，再精确缩到最大宽高以内
        int sample = 1;
        // Example: a 4000 × 3000 image with limits 720 × 960. Halving gives 2000 × 1500, still at
        // or above both limits, so sample becomes 2. Halving again gives 1000 × 750, and 750 is
        // below 960, so the loop stops at 2. Because both dimensions must stay at or above the
        // limits, the decode never drops below them.
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        // Continuing the example: min(1, 720/2000 = 0.36, 960/1500 = 0.64) = 0.36, giving 720 ×
        // 540. A scale of 1 means the image already fits and is left unscaled.
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            // max(1, …) keeps a very thin image from rounding a side down to zero.
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            // createScaledBitmap may return the same object; the original is recycled only when a
            // new bitmap was made.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        File dir = new File(destinationDirectoryPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Example: "photo.IMG.jpg" becomes "photo.IMG", while ".hidden" keeps its whole name
        // because its only dot is at index 0.
        String name = fileName;
        if (name == null) {
            name = file.getName();
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
        }
        // An existing file with the same name in that directory is overwritten.
        File out = new File(dir, name + extension());
        FileOutputStream stream = null;
        boolean ok = false;
        try {
            stream = new FileOutputStream(out);
            // compress returns false when it could not write; flush still runs in that case.
            ok = bitmap.compress(compressFormat, quality, stream);
            stream.flush();
        } catch (IOException e) {
            ok = false;
            e.printStackTrace();
        } finally {
            // The bitmap is recycled on every path, success or failure.
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (!ok) {
            // The partly written file is removed so a failure leaves no broken output behind.
            out.delete();
            return file;
        }
        return out;
    }

    private String extension() {
        if (compressFormat == Bitmap.CompressFormat.PNG) {
            return ".png";
        } else if (compressFormat == Bitmap.CompressFormat.JPEG) {
            return ".jpg";
        }
        // Any format other than PNG or JPEG gets ".webp".
        return ".webp";
    }

    public static class Builder {
        private final CompressHelper helper;

        public Builder(Context context) {
            helper = new CompressHelper(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            helper.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            helper.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            helper.quality = quality;
            return this;
        }

        public Builder setFileName(String fileName) {
            helper.fileName = fileName;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            helper.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String path) {
            helper.destinationDirectoryPath = path;
            return this;
        }

        public CompressHelper build() {
            return helper;
        }
    }
}
