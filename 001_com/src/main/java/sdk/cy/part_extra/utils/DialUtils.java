/*
 * Turns user pictures and downloaded archives into files that can be pushed to a wristband as dial
 * resources, with every job run on one shared background thread. A zip job extracts the archive
 * and reports the extracted file whose name starts with "Clock". A custom-dial job decodes a
 * picture and can stretch a watermark over it. It then scales the result to a full-size image and
 * a thumbnail, chosen by a resolution code, and writes both into the app's "dial/customDials"
 * folder. The PNG path hands them to the png2abm converter, while the JPEG path prefixes them with
 * a 16-byte header. Results and errors go through OnResultCallback on the worker thread.
 */
package sdk.cy.part_extra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.image.utils.png2abm.API;

import pack.common.cy.R;

import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_extra.log.CYLog;

public class DialUtils {
    /**
     * One worker thread runs jobs in submission order, so two cut jobs never write the fixed file
     * names in dial/customDials at the same time. The callbacks also fire on this thread, not on
     * the caller's thread.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    //region 从zip文件中加载表盘文件加载
    public final static void unCompress(Context ctx, File zipFile, String name, OnResultCallback<WristbandPushFile> callback) {
        // Returns at once; the archive is extracted later on the worker thread.
        executor.execute(() -> loadDialFromZip(ctx, name, zipFile, callback));
    }


    /**
     * Every outcome goes to the callback with error code 1, either when no "Clock" file was found
     * or when any exception was thrown. Nothing is returned.
     */
    private static void loadDialFromZip(Context ctx, String name, File zipFile, OnResultCallback callback) {
        WristbandPushFile wristbandPushFile = new WristbandPushFile();

        try {
            // Each name gets its own folder under the app's external files dir, so archives with
            // different names do not mix their contents.
            File target = ctx.getExternalFilesDir("dial/unCompress/" + name);
            String targetPath = target.getPath();
            File defIcon = null;
            CYLog.log("待解压的文件 = " + zipFile.getPath());
            ZipUtils.unCompress(zipFile, new File(targetPath));
            File[] files = new File(targetPath).listFiles();
            // If several entries start with "Clock", the last one listed wins, and listFiles gives
            // no fixed order.
            for (File file : files) {
                if (file.getName().startsWith("Clock")) {
                    defIcon = file;
                }
            }
            // Only the path and the file name are filled in, and the name is used as the dial
            // resource name.
            if (defIcon != null) {
                wristbandPushFile.setFilePath(defIcon.getPath());
                wristbandPushFile.setDialResName(defIcon.getName());
                if (callback != null)
                    callback.onSuccess(wristbandPushFile);
            } else if (callback != null) {
                callback.onFailure(1, "解压失败，文件不存在，或者文件异常！！！");
            }
        } catch (Exception e) {
            // The message is saved as well as logged, while the caller only gets the generic
            // failure text.
            CYLog.logAndSave("解压失败 = " + e.getMessage());
            if (callback != null)
                callback.onFailure(1, "解压失败，文件不存在，或者文件异常！！！");
        }
    }
    //endregion 结束region

    //region 加载-裁剪表盘图像

    public static void cutImageForCustomForJPG_Jx3085S(Context ctx, String pngImagePath, int resolution, int watermarkImage, OnResultCallback<CustomDialFiles> callback) {
        // Argument order changes here: the helper takes the watermark before the resolution.
        executor.execute(() -> cutJpgDial(ctx, pngImagePath, watermarkImage, resolution, callback));
    }

    /**
     * Same as the _Jx3085S variant; it only forwards the call.
     */
    public static void cutImageForCustomJPG(Context ctx, String pngImagePath, int resolution, int watermarkImage, OnResultCallback<CustomDialFiles> callback) {
        cutImageForCustomForJPG_Jx3085S(ctx, pngImagePath, resolution, watermarkImage, callback);
    }

    /**
     * Watermark 0 selects the built-in R.drawable.cy_sdk_crop_454 overlay.
     */
    public static void cutImageForCustomJPG(Context ctx, String pngImagePath, int resolution, OnResultCallback<CustomDialFiles> callback) {
        cutImageForCustomJPG(ctx, pngImagePath, resolution, 0, callback);
    }


    /**
     * Watermark -1 skips the overlay, so the picture is only scaled.
     */
    public static void cutImageForCustomRect(Context ctx, String png, int resType, OnResultCallback<CustomDialFiles> callback) {
        cutImageForCustom(ctx, png, resType, -1, callback);
    }

    /**
     * Watermark 0 means the default overlay is drawn over the picture.
     */
    public static void cutImageForCustom(Context ctx, String png, int resType, OnResultCallback<CustomDialFiles> callback) {
        cutImageForCustom(ctx, png, resType, 0, callback);
    }


    /**
     * The resType value reaches getImageThumbSize as the resolution code.
     */
    public static void cutImageForCustom(Context ctx, String png, int resType, int watermarkImage, OnResultCallback<CustomDialFiles> callback) {
        executor.execute(() -> cutPngDial(ctx, png, watermarkImage, resType, callback));
    }


    /**
     * Writes png_image.png and png_thumb.png, then runs each through API.pngToAbm and reports the
     * two .bin output paths. Any exception, including a picture that cannot be decoded, ends in
     * onFailure(1, ...).
     */
    private static void cutPngDial(Context ctx, String pngImagePath, int watermarkImage, int resolution, OnResultCallback callback) {
        try {
            //region 加载png图片
            File CUSTOM_DIAL_PATH = ctx.getExternalFilesDir("dial/customDials");
            if (!CUSTOM_DIAL_PATH.exists())
                CUSTOM_DIAL_PATH.mkdirs();
            CYLog.log("pngImagePath = " + pngImagePath);
            // The decoded picture is copied as a mutable ARGB_8888 bitmap, because the Canvas
            // below draws into it.
            Bitmap localBitmap = BitmapFactory.decodeFile(pngImagePath).copy(Bitmap.Config.ARGB_8888, true);
            // Watermark handling: -1 means no overlay, 0 means the default drawable, and any other
            // value is used as a drawable resource id.
            if (watermarkImage != -1) {
                if (watermarkImage == 0)
                    watermarkImage = R.drawable.cy_sdk_crop_454;
                Bitmap cropBitmap = BitmapFactory.decodeResource(ctx.getResources(), watermarkImage);
                //region 合成水印
                Canvas canvas = new Canvas(localBitmap);
                Matrix matrix = new Matrix();
                // The overlay is stretched on each axis to cover the whole picture. For example, a
                // 1000x800 photo with a 454x454 overlay gives scaleX ≈ 2.20 and scaleY ≈ 1.76.
                float scaleX = localBitmap.getWidth() * 1F / cropBitmap.getWidth();
                float scaleY = localBitmap.getHeight() * 1F / cropBitmap.getHeight();
                matrix.postScale(scaleX, scaleY);
                canvas.drawBitmap(cropBitmap, matrix, null);
                //endregion 合成结束
            }
            //endregion 结束region
            ImageThumbSize imageThumbSize = getImageThumbSize(resolution);
            //生成表盘图
            localBitmap = resizeBitmap(localBitmap, imageThumbSize.imageSize.width, imageThumbSize.imageSize.height);
            // Written at PNG quality 100; the quality number has no effect on PNG, which is
            // lossless.
            File png_image = new File(CUSTOM_DIAL_PATH, "png_image.png");
            FileOutputStream fosImage = new FileOutputStream(png_image);
            localBitmap.compress(Bitmap.CompressFormat.PNG, 100, fosImage);
            fosImage.flush();
            fosImage.close();

            //生成表盘缩略图
            localBitmap = resizeBitmap(localBitmap, imageThumbSize.thumbeSize.width, imageThumbSize.thumbeSize.height);
            // The thumbnail is scaled down from the already resized dial image, not from the
            // original picture.
            File png_thumb = new File(CUSTOM_DIAL_PATH, "png_thumb.png");
            FileOutputStream fos = new FileOutputStream(png_thumb);
            localBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            //图片增加头部,BMP直接调转换方法增加头部
            File custom_image_bg_bmp = new File(CUSTOM_DIAL_PATH, "custom_image.bmp");
            String custom_image_bg_bmp_path = custom_image_bg_bmp.getPath();
            String path_clock_bg = new File(CUSTOM_DIAL_PATH, "user_clock_bg.bin").getPath();
            // The converter is given the PNG, a .bmp path and a .bin path, and only the .bin path
            // is reported back to the caller.
            API.pngToAbm(png_image.getPath(), custom_image_bg_bmp_path, path_clock_bg);

            File custom_image_thumb_bmp = new File(CUSTOM_DIAL_PATH, "custom_thumb.bmp");
            String custom_image_thumb_bmp_path = custom_image_thumb_bmp.getPath();
            String path_thumb_bg = new File(CUSTOM_DIAL_PATH, "user_clock_thumb.bin").getPath();
            API.pngToAbm(png_thumb.getPath(), custom_image_thumb_bmp_path, path_thumb_bg);

            File file_clock_bg = new File(path_clock_bg);
            File file_thumb_bg = new File(path_thumb_bg);
            // Sizes are logged in kilobytes, for example 207,000 bytes is logged as about 202.1KB.
            CYLog.log(file_clock_bg.length() / 1024f + "KB");
            CYLog.log(file_thumb_bg.length() / 1024f + "KB");

            //封装返回结果
            WristbandPushFile wristbandPushFileImage = new WristbandPushFile();
            // The receiver sees fixed resource names, the same names the JPEG path uses, whatever
            // the files on disk are called.
            wristbandPushFileImage.setFilePath(path_clock_bg);
            wristbandPushFileImage.setDialResName("user_clock_bg.bin");

            WristbandPushFile wristbandPushFileThumb = new WristbandPushFile();
            wristbandPushFileThumb.setFilePath(path_thumb_bg);
            wristbandPushFileThumb.setDialResName("user_clock_thumb.bin");

            //region 回调
            CustomDialFiles wristbandPushFile = new CustomDialFiles();
            // The image and the thumbnail travel together, so the caller gets both or neither.
            wristbandPushFile.wristbandDialPushParaImage = wristbandPushFileImage;
            wristbandPushFile.wristbandDialPushParaThumb = wristbandPushFileThumb;

            // A null callback is allowed; the files are still written.
            if (callback != null)
                callback.onSuccess(wristbandPushFile);

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.onFailure(1, "裁剪失败，请检查文件路径！！！");
        }
    }


    /**
     * Same flow as cutPngDial, except that both sizes are saved as JPEG at quality 100 and wrapped
     * by addAbmHeader. The "_original" files stay on disk beside the headed copies.
     */
    private static void cutJpgDial(Context ctx, String pngImagePath, int watermarkImage, int resolution, OnResultCallback callback) {
        try {
            //region 加载png图片
            File CUSTOM_DIAL_PATH = ctx.getExternalFilesDir("dial/customDials");
            if (!CUSTOM_DIAL_PATH.exists())
                CUSTOM_DIAL_PATH.mkdirs();
            CYLog.log("pngImagePath = " + pngImagePath);
            Bitmap localBitmap = BitmapFactory.decodeFile(pngImagePath).copy(Bitmap.Config.ARGB_8888, true);
            if (watermarkImage != -1) {
                if (watermarkImage == 0)
                    watermarkImage = R.drawable.cy_sdk_crop_454;
                Bitmap cropBitmap = BitmapFactory.decodeResource(ctx.getResources(), watermarkImage);
                //region 合成水印
                Canvas canvas = new Canvas(localBitmap);
                Matrix matrix = new Matrix();
                float scaleX = localBitmap.getWidth() * 1F / cropBitmap.getWidth();
                float scaleY = localBitmap.getHeight() * 1F / cropBitmap.getHeight();
                matrix.postScale(scaleX, scaleY);
                canvas.drawBitmap(cropBitmap, matrix, null);
                //endregion 合成结束
            }
            //endregion 结束region
            ImageThumbSize imageThumbSize = getImageThumbSize(resolution);
            //生成表盘图
            int wB = imageThumbSize.imageSize.width;
            // The width and height are kept in locals so that the header gets exactly the size the
            // bitmap was scaled to.
            int hB = imageThumbSize.imageSize.height;
            localBitmap = resizeBitmap(localBitmap, wB, hB);
            File png_image = new File(CUSTOM_DIAL_PATH, "jpg_image_original.jpg");
            FileOutputStream fosImage = new FileOutputStream(png_image);
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosImage);
            fosImage.flush();
            fosImage.close();
            //图像添加头部
            File image_head = addAbmHeader(png_image, wB, hB);

            //表盘缩略图
            wB = imageThumbSize.thumbeSize.width;
            // As in the PNG path, the thumbnail is scaled from the already resized dial image.
            hB = imageThumbSize.thumbeSize.height;
            localBitmap = resizeBitmap(localBitmap, wB, hB);
            File png_thumb = new File(CUSTOM_DIAL_PATH, "jpg_thumb_original.jpg");
            FileOutputStream fos = new FileOutputStream(png_thumb);
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // addAbmHeader turns jpg_thumb_original.jpg into jpg_thumb.jpg in the same folder.
            File thumb_head = addAbmHeader(png_thumb, wB, hB);


            CYLog.log("未加头部的表盘图JPG大小:" + png_image.length() + " Bytes");
            CYLog.log("加上头部的表盘图JPG大小:" + image_head.length() + " Bytes");
            CYLog.log("未加头部的缩略图JPG大小:" + png_thumb.length() + " Bytes");
            CYLog.log("加上头部的缩略图JPG大小:" + thumb_head.length() + " Bytes");

            //封装返回结果
            WristbandPushFile wristbandPushFileImage = new WristbandPushFile();
            // The headed copies are reported, not the raw JPEG files.
            wristbandPushFileImage.setFilePath(image_head.getPath());
            wristbandPushFileImage.setDialResName("user_clock_bg.bin");

            WristbandPushFile wristbandPushFileThumb = new WristbandPushFile();
            wristbandPushFileThumb.setFilePath(thumb_head.getPath());
            wristbandPushFileThumb.setDialResName("user_clock_thumb.bin");

            //region 回调
            CustomDialFiles wristbandPushFile = new CustomDialFiles();
            wristbandPushFile.wristbandDialPushParaImage = wristbandPushFileImage;
            wristbandPushFile.wristbandDialPushParaThumb = wristbandPushFileThumb;

            if (callback != null)
                callback.onSuccess(wristbandPushFile);

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.onFailure(1, "裁剪失败，请检查文件路径！！！");
        }
    }


    /**
     * Builds a copy of the file that starts with a 16-byte header, saved under the same name
     * without "_original". Bytes 0-1 are a fixed pair, bytes 2-4 hold the payload length
     * (little-endian), bytes 5-7 pack height and width as 12 bits each, and bytes 8-15 stay zero.
     * IOExceptions are logged and rethrown.
     */
    private static File addAbmHeader(File pngThumb, int widthT, int heightT) throws IOException {
        File path = pngThumb.getParentFile();
        // If the name has no "_original", the target is the source file itself, and it is
        // overwritten with the headed data.
        String targetName = pngThumb.getName().replace("_original", "");
        File target = new File(path, targetName);

        CYLog.log("width = " + widthT + " , height = " + heightT);

        // Unset header bytes stay zero, because Java zero-fills new arrays.
        byte[] header = new byte[16];

        // 设置第一个字节为0x09，第二个字节为0x01

        header[0] = 0x09;
        header[1] = 0x01;

        try {
            // 读取文件的原始数据
            int length;
            byte[] fileData;
            try (FileInputStream fis = new FileInputStream(pngThumb)) {
                length = fis.available();
                fileData = new byte[length];
                fis.read(fileData);
            }

            // 设置第3到5字节为文件的长度
            header[2] = (byte) (length & 0xFF);
            // The length takes 24 bits, low byte first. For example, 70000 (0x011170) gives the
            // bytes 0x70, 0x11, 0x01.
            header[3] = (byte) ((length >> 8) & 0xFF);
            header[4] = (byte) ((length >> 16) & 0xFF);

            //将高宽的值写到表盘文件头中
            header[5] = (byte) ((heightT) & 0xFF);
            // The low nibble of byte 6 holds height bits 8-11. For height 454 (0x1C6), byte 5 is
            // 0xC6 and the low nibble is 0x1.
            header[6] = (byte) ((heightT >> 8) & 0x0F);
            // Width bits 0-3 go into the high nibble of byte 6. For width 454 (0x1C6) that nibble
            // is 0x6, so byte 6 becomes 0x61.
            header[6] |= ((widthT) & 0x0F) << 4;
            // Width bits 4-11 fill byte 7, which is 0x1C for 454. Values above 4095 lose their
            // upper bits.
            header[7] = (byte) ((widthT >> 4) & 0xFF);
            //16字节头部赋值结束-------


            // 将头部写入文件的开头
            byte[] newData = new byte[fileData.length + 16];
            // The header goes first and the file bytes follow it unchanged, so the result is 16
            // bytes longer than the source.
            System.arraycopy(header, 0, newData, 0, 16);
            System.arraycopy(fileData, 0, newData, 16, fileData.length);

            // 写入去掉_original后缀的新文件
            try (FileOutputStream fos = new FileOutputStream(target)) {
                fos.write(newData);
            }

            System.out.println("数据已成功添加到文件头部。");
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        // Returned only after the write succeeded; a failure leaves the method by the rethrown
        // exception.
        return target;
    }


    /**
     * Pairs the full dial size with its thumbnail size, as chosen by getImageThumbSize.
     */
    public static final class ImageThumbSize {
        public ImageThumbSize(DialUtils.Size imageSize, DialUtils.Size thumbeSize) {
            this.imageSize = imageSize;
            this.thumbeSize = thumbeSize;
        }

        public DialUtils.Size imageSize;
        public DialUtils.Size thumbeSize;
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept. For example, 1000x800 to
     * 454x454 gives xScale 0.454 and yScale 0.5675. A null bitmap gives null.
     */
    public static Bitmap resizeBitmap(Bitmap localBitmap, int width, int height) {
        if (localBitmap != null) {
            CYLog.log("待裁剪的bitmap:" + localBitmap.getWidth() + "///" + localBitmap.getHeight());
            Matrix matrix = new Matrix();
            int w = localBitmap.getWidth();
            int h = localBitmap.getHeight();
            float xScale = width * 1F / w;
            float yScale = height * 1F / h;
            matrix.postScale(xScale, yScale);
            // createBitmap with filtering applies the matrix to the whole source, producing a
            // bitmap of about width x height.
            return Bitmap.createBitmap(localBitmap, 0, 0, w, h, matrix, true);
        }
        return null;
    }


    /**
     * Maps a resolution code to the full image size and the thumbnail size in pixels.
     */
    public final static DialUtils.ImageThumbSize getImageThumbSize(int resolution) {
        CYLog.logAndSave("resolution = " + resolution);

        // Codes 10-14 have their own sizes; any other code, including 0 or a negative value, falls
        // to 454*454 with a 300*300 thumbnail.
        switch (resolution) {
            case 10:
                CYLog.logAndSave("320*385 ; 202*245");
                return new DialUtils.ImageThumbSize(new DialUtils.Size(320, 385), new DialUtils.Size(202, 245));
            case 11:
                CYLog.logAndSave("410*502 ; 252*306");
                return new DialUtils.ImageThumbSize(new DialUtils.Size(410, 502), new DialUtils.Size(252, 306));
            case 12:
                CYLog.logAndSave("390*390 ; 220*220");
                return new DialUtils.ImageThumbSize(new DialUtils.Size(390, 390), new DialUtils.Size(220, 220));
            case 13:
                CYLog.logAndSave("466*466 ; 300*300");
                return new DialUtils.ImageThumbSize(new DialUtils.Size(466, 466), new DialUtils.Size(300, 300));
            case 14:
                CYLog.logAndSave("400*400 ; 240*240");
                return new DialUtils.ImageThumbSize(new DialUtils.Size(400, 400), new DialUtils.Size(240, 240));
            default:
                CYLog.logAndSave("454*454 ; 300*300");
                return new DialUtils.ImageThumbSize(new DialUtils.Size(454, 454), new DialUtils.Size(300, 300));
        }
    }


    /**
     * Gives a fixed 8-character hex name for each resolution code, using the same cases as
     * getImageThumbSize.
     */
    public final static String gteCustomDialName(int resolution) {
        CYLog.logAndSave("resolution = " + resolution + " = " + BtDataUtil.byte2HexStr(new byte[]{(byte) resolution}));
        // The third and fourth characters are the code in hex, for example 12 gives "800CFFFF".
        // Unknown codes give "800FFFFF", the same name that code 15 would produce.
        switch (resolution) {
            case 10:
                return "800AFFFF";
            case 11:
                return "800BFFFF";
            case 12:
                return "800CFFFF";
            case 13:
                return "800DFFFF";
            case 14:
                return "800EFFFF";
            default:
                return "800FFFFF";
        }
    }

    /**
     * A plain mutable width/height pair in pixels; the no-argument constructor leaves both at 0.
     */
    public static final class Size {
        public Size() {
        }

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int width;
        public int height;
    }

    //endregion 裁剪结束

    public interface OnResultCallback<T> {

        /**
         * Called on the executor thread with the built result.
         */
        void onSuccess(T t);

        /**
         * Every failure in this class reports error code 1 with a fixed message.
         */
        void onFailure(int errCode, String errMsg);
    }

    /**
     * Holds the two push files for one custom dial: the full image and the thumbnail.
     */
    public static class CustomDialFiles {
        public WristbandPushFile wristbandDialPushParaImage;
        public WristbandPushFile wristbandDialPushParaThumb;
    }
}
