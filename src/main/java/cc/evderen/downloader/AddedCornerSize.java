/*
 * Corner measure that adds a fixed offset to another measure's result and never returns less than
 * zero. Nested instances are collapsed when built, so equality and hashing see one offset over a
 * non-added inner measure.
 */
package cc.evderen.downloader;

import com.google.android.material.shape.CornerSize;

import android.graphics.RectF;

import java.util.Arrays;

public final class AddedCornerSize implements CornerSize {
    public final CornerSize inner;
    public final float offset;

    public AddedCornerSize(float offset, CornerSize inner) {
        // Nested sizes are flattened by summing their offsets.
        while (inner instanceof AddedCornerSize) {
            // Example: AddedCornerSize(2, AddedCornerSize(3, m)) ends up storing offset 5 over m.
            offset += ((AddedCornerSize)inner).offset;
            inner = ((AddedCornerSize)inner).inner;
        }
        this.inner = inner;
        this.offset = offset;
    }

    @Override
    public float getCornerSize(final RectF rectF) {
        // The clamp stops a negative offset from producing a negative size: an inner size of 10
        // with offset -15 measures 0.
        return Math.max(0.0f, this.inner.getCornerSize(rectF) + this.offset);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddedCornerSize)) {
            return false;
        }
        final AddedCornerSize addedCornerSize = (AddedCornerSize)o;
        // Equality compares the flattened inner measure and offset, so nestings that sum to the
        // same offset over the same measure are equal.
        return this.inner.equals(addedCornerSize.inner) && this.offset == addedCornerSize.offset;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { this.inner, this.offset });
    }
}
