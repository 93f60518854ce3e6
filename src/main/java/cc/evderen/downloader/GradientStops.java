/*
 * Holds matching arrays of colors and stop positions for a gradient, where colors[i] is placed at
 * positions[i].
 */
package cc.evderen.downloader;

import java.util.List;

public final class GradientStops {
    public final int[] colors;
    public final float[] positions;

    /**
     * Two colors are placed at 0 and 1. Three colors are placed at 0, 0.5 and 1, so the middle
     * color sits halfway.
     */
    public GradientStops(int center, int edge) {
        this.colors = new int[]{center, edge};
        this.positions = new float[]{0f, 1f};
    }

    public GradientStops(int center, int mid, int edge) {
        this.colors = new int[]{center, mid, edge};
        this.positions = new float[]{0f, 0.5f, 1f};
    }

    /**
     * The size comes from colorList. positionList must have at least that many entries, or get(i)
     * throws IndexOutOfBoundsException. Any extra positions are ignored, and a null element throws
     * when it is unboxed.
     */
    public GradientStops(List<Integer> colorList, List<Float> positionList) {
        int size = colorList.size();
        this.colors = new int[size];
        this.positions = new float[size];

        for (int i = 0; i < size; i++) {
            this.colors[i] = colorList.get(i);
            this.positions[i] = positionList.get(i);
        }
    }
}
