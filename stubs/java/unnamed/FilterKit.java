// Stand-in for the shared routines of an art-filter library that can't be had: pixel maths on ARGB buffers.
package unnamed;

import java.util.Random;

final class FilterKit {
    static final int MUL = 0, SCREEN = 1, LIGHTEN = 2, ADD = 3, SUB = 4, OVERLAY = 5, BURN = 6, LINEAR = 7;
    static final Random RND = new Random();
    static final int[] SX = {-1, 0, 1, -2, 0, 2, -1, 0, 1};

    interface Px { int f(int c); }
    interface Xy { int f(int x, int y, int c); }
    /** Sets q (preset to x, y) to the source position of pixel x, y. */
    interface Warp { void f(int x, int y, float[] q); }
    interface Fn { float f(int v); }
    interface Field { float f(int x, int y); }

    static int clf(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5f);
    }

    static int argb(int a, float r, float g, float b) {
        return a << 24 | clf(r) << 16 | clf(g) << 8 | clf(b);
    }

    static int lum(int c) {
        return (299 * (c >> 16 & 255) + 587 * (c >> 8 & 255) + 114 * (c & 255)) / 1000;
    }

    static int add(int c, float r, float g, float b) {
        return argb(c >>> 24, (c >> 16 & 255) + r, (c >> 8 & 255) + g, (c & 255) + b);
    }

    static int scale(int c, float k) {
        return argb(c >>> 24, (c >> 16 & 255) * k, (c >> 8 & 255) * k, (c & 255) * k);
    }

    /** Interpolates all four bytes. */
    static int mix(int c1, int c2, float t) {
        int o = 0;
        for (int s = 0; s <= 24; s += 8) {
            int a = c1 >>> s & 255;
            o |= clf(a + ((c2 >>> s & 255) - a) * t) << s;
        }
        return o;
    }

    static RgbImage map(RgbImage im, Px op) {
        for (int i = 0; i < im.px.length; i++) im.px[i] = op.f(im.px[i]);
        return im;
    }

    static RgbImage mapXy(RgbImage im, Xy op) {
        for (int y = 0, i = 0; y < im.h; y++) for (int x = 0; x < im.w; x++, i++) im.px[i] = op.f(x, y, im.px[i]);
        return im;
    }

    static int[] table(Fn f) {
        int[] t = new int[256];
        for (int i = 0; i < 256; i++) t[i] = clf(f.f(i));
        return t;
    }

    static int[] lut(int[] p, int[] t) {
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = c & 0xFF000000 | t[c >> 16 & 255] << 16 | t[c >> 8 & 255] << 8 | t[c & 255];
        }
        return p;
    }

    static RgbImage lut(RgbImage im, int[] t) {
        lut(im.px, t);
        return im;
    }

    static int at(int[] s, int w, int h, int x, int y) {
        return s[Math.max(0, Math.min(h - 1, y)) * w + Math.max(0, Math.min(w - 1, x))];
    }

    /** Bilinear sample, coordinates clamped to the image. */
    static int sample(int[] s, int w, int h, float x, float y) {
        x = Math.max(0, Math.min(w - 1, x));
        y = Math.max(0, Math.min(h - 1, y));
        int x0 = (int) x, y0 = (int) y, x1 = Math.min(x0 + 1, w - 1), y1 = Math.min(y0 + 1, h - 1);
        return mix(mix(s[y0 * w + x0], s[y0 * w + x1], x - x0), mix(s[y1 * w + x0], s[y1 * w + x1], x - x0), y - y0);
    }

    static RgbImage warp(RgbImage im, Warp f) {
        int[] o = new int[im.px.length];
        float[] q = new float[2];
        for (int y = 0, i = 0; y < im.h; y++)
            for (int x = 0; x < im.w; x++, i++) {
                q[0] = x;
                q[1] = y;
                f.f(x, y, q);
                o[i] = sample(im.px, im.w, im.h, q[0], q[1]);
            }
        im.px = o;
        return im;
    }

    static int[] blur(int[] s, int w, int h, double sigma) {
        int r = (int) Math.ceil(sigma * 3);
        float[] k = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) sum += k[i + r] = (float) Math.exp(-i * i / (2 * sigma * sigma));
        return pass(pass(s, w, h, k, sum, 1, 0), w, h, k, sum, 0, 1);
    }

    private static int[] pass(int[] s, int w, int h, float[] k, float sum, int dx, int dy) {
        int r = k.length / 2;
        int[] o = new int[s.length];
        for (int y = 0, i = 0; y < h; y++)
            for (int x = 0; x < w; x++, i++) {
                float a = 0, rr = 0, g = 0, b = 0;
                for (int j = -r; j <= r; j++) {
                    int c = at(s, w, h, x + j * dx, y + j * dy);
                    float f = k[j + r] / sum;
                    a += f * (c >>> 24);
                    rr += f * (c >> 16 & 255);
                    g += f * (c >> 8 & 255);
                    b += f * (c & 255);
                }
                o[i] = argb(clf(a), rr, g, b);
            }
        return o;
    }

    /** 3x3 convolution of each colour channel plus bias. */
    static int[] conv3(int[] s, int w, int h, int[] k, int bias) {
        int[] o = new int[s.length];
        for (int y = 0, i = 0; y < h; y++)
            for (int x = 0; x < w; x++, i++) {
                int r = bias, g = bias, b = bias;
                for (int j = 0; j < 9; j++) {
                    int c = at(s, w, h, x + j % 3 - 1, y + j / 3 - 1);
                    r += k[j] * (c >> 16 & 255);
                    g += k[j] * (c >> 8 & 255);
                    b += k[j] * (c & 255);
                }
                o[i] = argb(s[i] >>> 24, r, g, b);
            }
        return o;
    }

    /** Sobel magnitude per colour channel. */
    static int[] edges(int[] s, int w, int h) {
        int[] o = new int[s.length];
        for (int y = 0, i = 0; y < h; y++)
            for (int x = 0; x < w; x++, i++) {
                int e = s[i] & 0xFF000000;
                for (int sh = 0; sh <= 16; sh += 8) {
                    int gx = 0, gy = 0;
                    for (int j = 0; j < 9; j++) {
                        int v = at(s, w, h, x + j % 3 - 1, y + j / 3 - 1) >> sh & 255;
                        gx += SX[j] * v;
                        gy += SX[j % 3 * 3 + j / 3] * v;
                    }
                    e |= clf((float) Math.sqrt(gx * gx + gy * gy) / 2) << sh;
                }
                o[i] = e;
            }
        return o;
    }

    /** Black where the edge is stronger than the threshold, white elsewhere. */
    static int[] ink(int[] s, int w, int h, int threshold) {
        int[] e = edges(s, w, h);
        for (int i = 0; i < e.length; i++) e[i] = lum(e[i]) > threshold ? 0xFF000000 : 0xFFFFFFFF;
        return e;
    }

    static int blend1(int mode, int a, int b) {
        switch (mode) {
            case MUL: return a * b / 255;
            case SCREEN: return 255 - (255 - a) * (255 - b) / 255;
            case LIGHTEN: return Math.max(a, b);
            case ADD: return Math.min(255, a + b);
            case SUB: return Math.max(0, a + b - 255);
            case OVERLAY: return a < 128 ? 2 * a * b / 255 : 255 - 2 * (255 - a) * (255 - b) / 255;
            case BURN: return b == 0 ? 0 : Math.max(0, 255 - (255 - a) * 255 / b);
            default: return clf(a + 2 * b - 255);
        }
    }

    /** Blends top onto base with the mode, mixed in by mix; keeps base's alpha. */
    static int[] blend(int[] base, int[] top, int mode, float mix) {
        int[] o = new int[base.length];
        for (int i = 0; i < o.length; i++) {
            int c = base[i], r = c & 0xFF000000;
            for (int s = 0; s <= 16; s += 8) {
                int v = c >> s & 255;
                r |= clf(v + (blend1(mode, v, top[i] >> s & 255) - v) * mix) << s;
            }
            o[i] = r;
        }
        return o;
    }

    static int[] sat(int[] p, float f) {
        for (int i = 0; i < p.length; i++) {
            int c = p[i], l = lum(c);
            p[i] = argb(c >>> 24, l + ((c >> 16 & 255) - l) * f, l + ((c >> 8 & 255) - l) * f, l + ((c & 255) - l) * f);
        }
        return p;
    }

    static int[] bc(int[] p, float bright, float contrast) {
        return lut(p, table(v -> ((v / 255f - 0.5f) * (1 + contrast) + 0.5f + bright) * 255));
    }

    static int[] noise(int[] p, float amount) {
        float a = amount * 255;
        for (int i = 0; i < p.length; i++)
            p[i] = add(p[i], (RND.nextFloat() * 2 - 1) * a, (RND.nextFloat() * 2 - 1) * a, (RND.nextFloat() * 2 - 1) * a);
        return p;
    }

    static GradientPalette sepia() {
        return new GradientPalette(0, 0x9A6B3C, 0xFFF0D8);
    }

    /** Luminance, with brightness and contrast, looked up in the palette. */
    static int[] gradMap(int[] s, GradientPalette pal, float bright, float contrast) {
        int[] t = pal.lut(), o = new int[s.length];
        for (int i = 0; i < s.length; i++)
            o[i] = s[i] & 0xFF000000 | t[clf(((lum(s[i]) / 255f - 0.5f) * (1 + contrast) + 0.5f + bright) * 255)] & 0xFFFFFF;
        return o;
    }

    /** The palette laid across the image along the angle. */
    static int[] linGrad(int w, int h, float deg, GradientPalette pal) {
        int[] t = pal.lut(), o = new int[w * h];
        double a = Math.toRadians(deg), cx = Math.cos(a), sy = Math.sin(a), ext = Math.abs(cx) * w + Math.abs(sy) * h;
        for (int y = 0, i = 0; y < h; y++)
            for (int x = 0; x < w; x++, i++) o[i] = 0xFF000000 | t[clf((float) (((x - w / 2.0) * cx + (y - h / 2.0) * sy) / ext + 0.5) * 255)];
        return o;
    }

    /** 0 inside the central ellipse of the given size (0..1), rising to 1 at the corners. */
    static float outside(int x, int y, int w, int h, float size) {
        float dx = (x - w / 2f) / (w / 2f), dy = (y - h / 2f) / (h / 2f), d = (float) Math.sqrt((dx * dx + dy * dy) / 2), in = 1 - size;
        return d <= in ? 0 : Math.min(1, (d - in) / size);
    }

    /** Squared distance from the centre, 1 at the corners. */
    static float dist2(int x, int y, int w, int h) {
        float dx = x - w / 2f, dy = y - h / 2f;
        return (dx * dx + dy * dy) / (w * w / 4f + h * h / 4f);
    }

    static int[] vignette(int[] p, int w, int h, float size) {
        for (int y = 0, i = 0; y < h; y++)
            for (int x = 0; x < w; x++, i++) {
                float t = outside(x, y, w, h, size);
                p[i] = scale(p[i], 1 - t * t);
            }
        return p;
    }

    /** Hue 0..360, saturation and lightness 0..1. */
    static float[] hsl(int c) {
        float r = (c >> 16 & 255) / 255f, g = (c >> 8 & 255) / 255f, b = (c & 255) / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b)), d = max - min, l = (max + min) / 2;
        if (d == 0) return new float[] {0, 0, l};
        float h = max == r ? (g - b) / d + (g < b ? 6 : 0) : max == g ? (b - r) / d + 2 : (r - g) / d + 4;
        return new float[] {h * 60, l > 0.5f ? d / (2 - max - min) : d / (max + min), l};
    }

    /** RGB of the HSL colour, alpha 0. */
    static int fromHsl(float h, float s, float l) {
        float q = l < 0.5f ? l * (1 + s) : l + s - l * s, p = 2 * l - q, t = h / 360f;
        return hue(p, q, t + 1 / 3f) << 16 | hue(p, q, t) << 8 | hue(p, q, t - 1 / 3f);
    }

    private static int hue(float p, float q, float t) {
        t = t < 0 ? t + 1 : t > 1 ? t - 1 : t;
        return clf(255 * (t < 1 / 6f ? p + (q - p) * 6 * t : t < 0.5f ? q : t < 2 / 3f ? p + (q - p) * (2 / 3f - t) * 6 : p));
    }

    private static float rand(int x, int y, int seed) {
        int n = x * 374761393 + y * 668265263 + seed;
        n = (n ^ n >>> 13) * 1274126177;
        return ((n ^ n >>> 16) & 0xFFFFFF) / (float) 0xFFFFFF;
    }

    /** Smooth value noise, 0..1. */
    static float noise(float x, float y, int seed) {
        int xi = (int) Math.floor(x), yi = (int) Math.floor(y);
        float fx = x - xi, fy = y - yi;
        fx = fx * fx * (3 - 2 * fx);
        fy = fy * fy * (3 - 2 * fy);
        float a = rand(xi, yi, seed), b = rand(xi + 1, yi, seed), c = rand(xi, yi + 1, seed), d = rand(xi + 1, yi + 1, seed);
        return a + (b - a) * fx + (c - a + (d - c - b + a) * fx) * fy;
    }

    /** Five octaves of noise, 0..1. */
    static float fbm(float x, float y, int seed) {
        float v = 0;
        for (int o = 0; o < 5; o++) v += noise(x * (1 << o), y * (1 << o), seed + o) / (2 << o);
        return v / 0.96875f;
    }

    static float[][] tex(int w, int h, Field f) {
        float[][] t = new float[h][w];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) t[y][x] = Math.max(0, Math.min(1, f.f(x, y)));
        return t;
    }

    /** BannerFilter/RectMatrixFilter: band position p squeezed by f about its band's middle; -1 in the gap. */
    static float band(int p, int len, int n, float f) {
        float s = (float) len / n, st = (int) (p / s) * s, q = (p - st - s / 2) * f + s / 2;
        return q < 0 || q >= s ? -1 : Math.min(len - 1, st + q);
    }

    static RgbImage bands(RgbImage im, int n, boolean rows, boolean cols, float f) {
        int[] o = new int[im.px.length];
        for (int y = 0, i = 0; y < im.h; y++)
            for (int x = 0; x < im.w; x++, i++) {
                float sx = cols ? band(x, im.w, n, f) : x, sy = rows ? band(y, im.h, n, f) : y;
                o[i] = sx < 0 || sy < 0 ? 0xFFDDDDDD : im.px[(int) sy * im.w + (int) sx];
            }
        im.px = o;
        return im;
    }
}
