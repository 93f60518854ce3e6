// Stand-in for the Fresco blur processors (jp.wasabeef:fresco-processors): not served by the
// registry; only the members this app calls. Blurs the decoded image with a box blur of the
// given radius (one horizontal and one vertical pass).
package jp.wasabeef.fresco.processors;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;

public class BlurPostprocessor extends BasePostprocessor {

    private final int radius;

    public BlurPostprocessor(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    public void process(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (radius < 1 || w == 0 || h == 0) return;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blur(pixels, tmp, w, h, 1, w);
        blur(tmp, pixels, h, w, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    // Averages each pixel with the radius pixels either side of it along one direction: lines
    // of len pixels, step apart within a line, lineStep apart between lines. Edges repeat.
    private void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[base + Math.max(0, Math.min(len - 1, i)) * step];
                a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                int c = in[base + Math.min(len - 1, i + radius + 1) * step];
                int d = in[base + Math.max(0, i - radius) * step];
                a += (c >>> 24) - (d >>> 24);
                r += ((c >> 16) & 0xFF) - ((d >> 16) & 0xFF);
                g += ((c >> 8) & 0xFF) - ((d >> 8) & 0xFF);
                b += (c & 0xFF) - (d & 0xFF);
            }
        }
    }
}
