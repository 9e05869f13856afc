/*
 * Stand-in for the native library "pic_process" (JNI of lib.image.utils.png2abm.Png2abmImpl),
 * which is not available here. It reads the PNG at pngPath (libpng), writes it as a 24-bit BMP to
 * bmpPath and as a watch image to abmPath: a 16-byte header in the layout DialUtils.addAbmHeader
 * writes (byte 0 is the format, 0x04 = raw RGB565 here; bytes 2..4 the data length LE; bytes 5..7
 * height and width in 12 bits each), then the pixels as RGB565 little-endian, row by row.
 * Returns 0 on success, non-zero on failure.
 */
#include <jni.h>
#include <png.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void put32(unsigned char *p, unsigned v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }

static int write_bmp(const char *path, const unsigned char *rgba, unsigned w, unsigned h) {
    unsigned row = (w * 3 + 3) & ~3u, size = 54 + row * h;
    unsigned char head[54] = {'B', 'M'};
    FILE *f = fopen(path, "wb");
    if (!f) return 1;
    put32(head + 2, size); put32(head + 10, 54); put32(head + 14, 40);
    put32(head + 18, w); put32(head + 22, h); head[26] = 1; head[28] = 24; put32(head + 34, row * h);
    fwrite(head, 1, 54, f);
    unsigned char *line = calloc(row, 1);
    for (unsigned y = h; y-- > 0;) {
        for (unsigned x = 0; x < w; x++) {
            const unsigned char *p = rgba + (y * w + x) * 4;
            line[x * 3] = p[2]; line[x * 3 + 1] = p[1]; line[x * 3 + 2] = p[0];
        }
        fwrite(line, 1, row, f);
    }
    free(line);
    return fclose(f) != 0;
}

static int write_abm(const char *path, const unsigned char *rgba, unsigned w, unsigned h) {
    unsigned len = w * h * 2;
    unsigned char head[16] = {0x04, 0x01, len, len >> 8, len >> 16,
                              h & 0xFF, ((h >> 8) & 0x0F) | ((w & 0x0F) << 4), (w >> 4) & 0xFF};
    FILE *f = fopen(path, "wb");
    if (!f) return 1;
    fwrite(head, 1, 16, f);
    for (unsigned i = 0; i < w * h; i++) {
        const unsigned char *p = rgba + i * 4;
        unsigned v = ((p[0] & 0xF8) << 8) | ((p[1] & 0xFC) << 3) | (p[2] >> 3);
        unsigned char px[2] = {v, v >> 8};
        fwrite(px, 1, 2, f);
    }
    return fclose(f) != 0;
}

static int convert(const char *png, const char *bmp, const char *abm) {
    png_image image;
    memset(&image, 0, sizeof image);
    image.version = PNG_IMAGE_VERSION;
    if (!png_image_begin_read_from_file(&image, png)) return 1;
    image.format = PNG_FORMAT_RGBA;
    unsigned char *rgba = malloc(PNG_IMAGE_SIZE(image));
    if (!rgba || !png_image_finish_read(&image, NULL, rgba, 0, NULL)) {
        free(rgba);
        png_image_free(&image);
        return 2;
    }
    int err = write_bmp(bmp, rgba, image.width, image.height) ? 3
            : write_abm(abm, rgba, image.width, image.height) ? 4 : 0;
    free(rgba);
    return err;
}

JNIEXPORT jint JNICALL Java_lib_image_utils_png2abm_Png2abmImpl_png2abm(
        JNIEnv *env, jobject self, jstring pngPath, jstring bmpPath, jstring abmPath) {
    if (!pngPath || !bmpPath || !abmPath) return -1;
    const char *png = (*env)->GetStringUTFChars(env, pngPath, NULL);
    const char *bmp = (*env)->GetStringUTFChars(env, bmpPath, NULL);
    const char *abm = (*env)->GetStringUTFChars(env, abmPath, NULL);
    int result = convert(png, bmp, abm);
    (*env)->ReleaseStringUTFChars(env, pngPath, png);
    (*env)->ReleaseStringUTFChars(env, bmpPath, bmp);
    (*env)->ReleaseStringUTFChars(env, abmPath, abm);
    return result;
}
