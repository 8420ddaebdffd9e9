/*
 * Blurs a copy of a bitmap's pixels in two passes through one routine: rows first, then the
 * columns of the row result. The output goes into a new ARGB_8888 bitmap. step and lineStep decide
 * whether the routine walks rows or columns.
 */
package com.renlavio.extrasound.utils;

import android.graphics.Bitmap;

/**
 * Box blur in plain Java (no RenderScript): each pixel becomes the mean of its neighbours within
 * radius, first along the rows, then along the columns. The source bitmap is left untouched.
 */
public class BlurUtils {

    public static Bitmap blur(Bitmap src, int radius) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        blurLines(pixels, height, width, 1, width, radius);
        // Columns: neighbours lie width apart, so with width 4, column 2 reads indexes 2, 6, 10
        // and 14.
        blurLines(pixels, width, height, width, 1, radius);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    // Blurs `lines` lines of `length` pixels each; a line starts lineStep after the previous one
    // and its pixels lie step apart.
    private static void blurLines(int[] pixels, int lines, int length, int step, int lineStep, int radius) {
        // A copy of the line, so each average uses this pass's input and never values already
        // written back.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                // The window is cut off at both ends: radius 2 at i = 0 covers indexes 0 to 2, so
                // n is 3.
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                for (int k = from; k <= to; k++) {
                    // The unsigned shift keeps alpha in the range 0 to 255 when the top bit is
                    // set.
                    a += line[k] >>> 24;
                    r += (line[k] >> 16) & 0xff;
                    g += (line[k] >> 8) & 0xff;
                    b += line[k] & 0xff;
                }
                int n = to - from + 1;
                // Integer division rounds down: channel values 255, 0 and 0 give 85.
                pixels[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
