/*
 * Reduces an image's pixels to at most maxColors representative colours by median cut. The
 * constructor cuts each pixel to 5 bits per channel, counts them in a histogram over all 32768
 * possible colours, drops colours that any filter rejects, and lists the rest in distinctColors.
 * When too many remain, Vbox ranges over that array are split repeatedly, largest colour volume
 * first, and each final box becomes a swatch of its population-weighted mean colour. Vbox is an
 * inner class because its bounds are read from the outer arrays, and a split reorders
 * distinctColors in place within the box's range.
 */
package cc.evderen.downloader;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public final class ColorCutQuantizer
{
    // Orders boxes so that the one with the largest volume comes first.
    public static final Comparator<Vbox> VOLUME_COMPARATOR = new Comparator<Vbox>() {
        @Override
        public int compare(final Vbox lhs, final Vbox rhs) {
            // Subtracting lhs from rhs puts larger volumes first; volumes are at most 32768, so
            // the difference cannot overflow.
            return rhs.getVolume() - lhs.getVolume();
        }
    };
    /**
     * Scratch buffer that each rgbToHsl call in the constructor overwrites.
     */
    public final float[] tempHsl;
    public final Palette.Filter[] filters;
    /**
     * Indexed by 15-bit colour, with red in bits 10 to 14, green in 5 to 9 and blue in 0 to 4;
     * holds pixel counts, set to zero for filtered colours.
     */
    public final int[] colorHistogram;
    /**
     * Filled in ascending colour order; box splits later re-sort sub-ranges by their longest
     * channel.
     */
    public final int[] distinctColors;
    public final List<Palette.Swatch> swatches;
    
    public ColorCutQuantizer(final int[] pixels, final int maxColors, final Palette.Filter[] filters) {
        this.tempHsl = new float[3];
        this.filters = filters;
        this.colorHistogram = new int[32768];
        for (int i = 0; i < pixels.length; ++i) {
            final int pixel = pixels[i];
            // Keeps the top 5 of 8 bits: red 200 becomes 200 >> 3 = 25.
            final int quantizedRed = quantizeBits(Color.red(pixel), 8, 5);
            final int quantizedGreen = quantizeBits(Color.green(pixel), 8, 5);
            final int quantizedBlue = quantizeBits(Color.blue(pixel), 8, 5);
            final int quantizedColor = quantizedBlue | (quantizedRed << 10 | quantizedGreen << 5);
            // The caller's pixel array is overwritten with the 15-bit values.
            pixels[i] = quantizedColor;
            this.colorHistogram[quantizedColor] += 1;
        }
        int distinctColorCount = 0;
        for (int color = 0; color < 32768; ++color) {
            if (this.colorHistogram[color] > 0) {
                final int rgb = toRgb(color >> 10 & 0x1F, color >> 5 & 0x1F, color & 0x1F);
                ColorUtils.RGBToHSL(Color.red(rgb), Color.green(rgb), Color.blue(rgb), this.tempHsl);
                if (this.shouldIgnore(rgb, this.tempHsl)) {
                    // Setting a filtered colour's count to zero drops it both from the distinct
                    // count and from distinctColors.
                    this.colorHistogram[color] = 0;
                }
            }
            if (this.colorHistogram[color] > 0) {
                ++distinctColorCount;
            }
        }
        this.distinctColors = new int[distinctColorCount];
        int next = 0;
        for (int color = 0; color < 32768; ++color) {
            if (this.colorHistogram[color] > 0) {
                this.distinctColors[next] = color;
                ++next;
            }
        }
        // When the distinct colours already fit within maxColors, each one becomes its own swatch
        // below with no averaging.
        if (distinctColorCount > maxColors) {
            // The capacity is only an initial size; the comparator keeps the largest-volume box at
            // the head.
            final PriorityQueue<Vbox> priorityQueue = new PriorityQueue<Vbox>(maxColors, ColorCutQuantizer.VOLUME_COMPARATOR);
            priorityQueue.offer(new Vbox(0, this.distinctColors.length - 1));
            // Split the box with the largest volume at its median until enough boxes exist.
            while (priorityQueue.size() < maxColors) {
                final Vbox vbox = priorityQueue.poll();
                if (vbox == null) {
                    break;
                }
                final int upperIndex = vbox.upperIndex;
                final int lowerIndex = vbox.lowerIndex;
                final int colorCount = upperIndex + 1 - lowerIndex;
                // Splitting stops once the largest-volume box holds one colour, since every box
                // then has volume 1 and none can be divided.
                if (colorCount <= 1) {
                    break;
                }
                if (colorCount <= 1) {
                    throw new IllegalStateException("Can not split a box with only 1 color");
                }
                final int redLength = vbox.maxRed - vbox.minRed;
                final int greenLength = vbox.maxGreen - vbox.minGreen;
                final int blueLength = vbox.maxBlue - vbox.minBlue;
                int longestColorDimension;
                // Ties go to red, then green. The code chosen sets how rotateColorChannels
                // rearranges the bits, and -3 leaves them as they are because red already holds
                // the high bits.
                if (redLength >= greenLength && redLength >= blueLength) {
                    longestColorDimension = -3;
                }
                else if (greenLength >= redLength && greenLength >= blueLength) {
                    longestColorDimension = -2;
                }
                else {
                    longestColorDimension = -1;
                }
                final int[] distinctColors = this.distinctColors;
                final int[] colorHistogram = this.colorHistogram;
                // Rotate, sort, rotate back: moving the chosen channel into the top bits makes a
                // plain integer sort order by that channel, and each swap undoes itself, so the
                // second call restores the colours.
                rotateColorChannels(distinctColors, longestColorDimension, lowerIndex, upperIndex);
                Arrays.sort(distinctColors, vbox.lowerIndex, vbox.upperIndex + 1);
                rotateColorChannels(distinctColors, longestColorDimension, vbox.lowerIndex, vbox.upperIndex);
                // midPoint is half the box's pixel population, not half its number of colours.
                final int midPoint = vbox.population / 2;
                int index = vbox.lowerIndex;
                int count = 0;
                int splitPoint;
                while (true) {
                    final int boxUpperIndex = vbox.upperIndex;
                    if (index > boxUpperIndex) {
                        // Reached only if the running count never meets midPoint; the box then
                        // splits right after its first colour.
                        splitPoint = vbox.lowerIndex;
                        break;
                    }
                    count += colorHistogram[distinctColors[index]];
                    if (count >= midPoint) {
                        // Capping at upperIndex - 1 leaves at least one colour for the new upper
                        // box. Example: populations 5, 1, 1, 3 give midPoint 5, reached at the
                        // first colour, so the box splits into one colour and three.
                        splitPoint = Math.min(boxUpperIndex - 1, index);
                        break;
                    }
                    ++index;
                }
                final Vbox splitBox = new Vbox(splitPoint + 1, vbox.upperIndex);
                vbox.upperIndex = splitPoint;
                // Bounds and population must be refitted before the box goes back in, because the
                // queue places boxes by their volume when they are inserted.
                vbox.fitBox();
                priorityQueue.offer(splitBox);
                priorityQueue.offer(vbox);
            }
            final ArrayList<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>(priorityQueue.size());
            for (final Vbox vbox : priorityQueue) {
                int redSum = 0;
                int population = 0;
                int greenSum = 0;
                int blueSum = 0;
                for (int i = vbox.lowerIndex; i <= vbox.upperIndex; ++i) {
                    final int color = this.distinctColors[i];
                    final int colorPopulation = this.colorHistogram[color];
                    population += colorPopulation;
                    redSum += (color >> 10 & 0x1F) * colorPopulation;
                    greenSum += (color >> 5 & 0x1F) * colorPopulation;
                    blueSum += colorPopulation * (color & 0x1F);
                }
                final float total = population;
                // Each channel is the population-weighted mean of its 5-bit values: red 10 with
                // population 3 and red 20 with population 1 average 12.5, which rounds to 13,
                // before widening to 8 bits.
                final Palette.Swatch swatch = new Palette.Swatch(toRgb(Math.round(redSum / total), Math.round(greenSum / total), Math.round(blueSum / total)), population);
                // The mean is filtered again because an average of accepted colours can itself be
                // rejected.
                if (!this.shouldIgnore(swatch.getRgb(), swatch.getHsl())) {
                    swatches.add(swatch);
                }
            }
            this.swatches = swatches;
            return;
        }
        this.swatches = new ArrayList<Palette.Swatch>();
        for (int i = 0; i < distinctColorCount; ++i) {
            final int color = this.distinctColors[i];
            this.swatches.add(new Palette.Swatch(toRgb(color >> 10 & 0x1F, color >> 5 & 0x1F, color & 0x1F), this.colorHistogram[color]));
        }
    }
    
    /**
     * A colour is ignored as soon as one filter rejects it; with no filters, or an empty array,
     * nothing is ignored.
     */
    public final boolean shouldIgnore(final int n, final float[] array) {
        final Palette.Filter[] filters = this.filters;
        if (filters != null && filters.length > 0) {
            for (int length = filters.length, i = 0; i < length; ++i) {
                if (!this.filters[i].isAllowed(n, array)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Shifts left when widening and right when narrowing, then masks to targetBits: 255 from 8 to
     * 5 bits gives 31, and 31 back to 8 bits gives 248, so the low bits are lost.
     */
    public static int quantizeBits(final int value, final int currentBits, final int targetBits) {
        int shifted;
        if (targetBits > currentBits) {
            shifted = value << targetBits - currentBits;
        }
        else {
            shifted = value >> currentBits - targetBits;
        }
        return (1 << targetBits) - 1 & shifted;
    }
    
    // Moves the chosen channel into the most significant position so sorting orders by it.
    public static void rotateColorChannels(final int[] array, final int dimension, int lower, final int upper) {
        // -2 swaps red and green, -1 swaps red and blue, and any other code, -3 included, leaves
        // the range unchanged.
        if (dimension == -2) {
            while (lower <= upper) {
                final int color = array[lower];
                array[lower] = ((color >> 5 & 0x1F) << 10 | (color >> 10 & 0x1F) << 5 | (color & 0x1F));
                ++lower;
            }
        }
        else if (dimension == -1) {
            while (lower <= upper) {
                final int color = array[lower];
                array[lower] = ((color & 0x1F) << 10 | (color >> 5 & 0x1F) << 5 | (color >> 10 & 0x1F));
                ++lower;
            }
        }
    }
    
    /**
     * Widens each 5-bit channel back to 8 bits, with zeros in the low three bits.
     */
    public static int toRgb(final int red, final int green, final int blue) {
        return Color.rgb(quantizeBits(red, 5, 8), quantizeBits(green, 5, 8), quantizeBits(blue, 5, 8));
    }
    
    /**
     * Covers the inclusive range lowerIndex..upperIndex of distinctColors, with channel bounds and
     * pixel population cached by fitBox.
     */
    public class Vbox
    {
        public int population;
        public int minRed;
        public int maxRed;
        public int minGreen;
        public int maxGreen;
        public int minBlue;
        public int maxBlue;
        public int lowerIndex;
        public int upperIndex;
        
        public Vbox(final int lowerIndex, final int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            this.fitBox();
        }
        
        /**
         * Scans the range once, taking each channel's minimum and maximum and adding histogram
         * counts into population; call it again after any change to the range.
         */
        public final void fitBox() {
            final int[] distinctColors = ColorCutQuantizer.this.distinctColors;
            final int[] colorHistogram = ColorCutQuantizer.this.colorHistogram;
            int minRed = Integer.MAX_VALUE;
            int minGreen = Integer.MAX_VALUE;
            int minBlue = Integer.MAX_VALUE;
            int maxRed = Integer.MIN_VALUE;
            int maxGreen = Integer.MIN_VALUE;
            int maxBlue = Integer.MIN_VALUE;
            int count = 0;
            for (int i = this.lowerIndex; i <= this.upperIndex; ++i) {
                final int color = distinctColors[i];
                count += colorHistogram[color];
                final int red = color >> 10 & 0x1F;
                final int green = color >> 5 & 0x1F;
                final int blue = color & 0x1F;
                if (red > maxRed) {
                    maxRed = red;
                }
                if (red < minRed) {
                    minRed = red;
                }
                if (green > maxGreen) {
                    maxGreen = green;
                }
                if (green < minGreen) {
                    minGreen = green;
                }
                if (blue > maxBlue) {
                    maxBlue = blue;
                }
                if (blue < minBlue) {
                    minBlue = blue;
                }
            }
            this.minRed = minRed;
            this.maxRed = maxRed;
            this.minGreen = minGreen;
            this.maxGreen = maxGreen;
            this.minBlue = minBlue;
            this.maxBlue = maxBlue;
            this.population = count;
        }
        
        public final int getVolume() {
            // Extents are inclusive, so a one-colour box has volume 1, and red from 2 to 5
            // contributes a factor of 4.
            return (this.maxRed - this.minRed + 1) * (this.maxGreen - this.minGreen + 1) * (this.maxBlue - this.minBlue + 1);
        }
    }
}
