// Stand-in for the backend's image files: small PNGs drawn at start (pictures and captcha codes).
package com.alnelin.nineteen.stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

class Images {
    // 3x5 digit glyphs, one row of three bits per entry
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    static byte[] picture(int seed) {
        Random r = new Random(seed);
        int base = r.nextInt(0xffffff), w = 64, h = 64;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int shade = (x + y) * 2;
                img.setRGB(x, y, ((base >> 16 & 0xff) * (256 - shade) / 256) << 16
                        | ((base >> 8 & 0xff) * (256 - shade) / 256) << 8 | (base & 0xff) * (256 - shade) / 256);
            }
        }
        return png(img);
    }

    static byte[] captcha(String code, Random r) {
        int scale = 4, w = code.length() * 4 * scale + scale, h = 7 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, r.nextInt(8) == 0 ? 0xb0b0b0 : 0xffffff);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int[] glyph = DIGITS[code.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((glyph[row] >> (2 - col) & 1) == 1) {
                        for (int dy = 0; dy < scale; dy++) {
                            for (int dx = 0; dx < scale; dx++) {
                                img.setRGB(scale + (i * 4 + col) * scale + dx, scale + row * scale + dy, 0x203080);
                            }
                        }
                    }
                }
            }
        }
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
