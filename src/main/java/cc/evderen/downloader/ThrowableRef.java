package cc.evderen.downloader;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to a Throwable which also stores its identity hash code. */
public final class ThrowableRef extends WeakReference<Throwable> {
	
    /**
     * The identity hash code of the throwable, kept after it gets collected.
     */
    public final int identityHash;

    public ThrowableRef (Throwable throwable, ReferenceQueue<Throwable> e) {
        super(throwable, e);
        identityHash = System.identityHashCode(throwable);
    }

    @SuppressWarnings("RedundantIfStatement")
	@Override
    public final boolean equals (Object obj) {
        if (obj == null) return false;
        if (obj.getClass() == ThrowableRef.class) {
            if (this == obj) return true;
            ThrowableRef o = (ThrowableRef)obj;
            // A matching hash alone is not enough; both referents must be the same object. Two
            // cleared references with the same stored hash compare equal, because get returns null
            // for both.
            if (identityHash == o.identityHash && get() == o.get()) return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Returning the stored value keeps the hash constant after the referent is cleared,
        // consistent with equals, which also compares it.
        return identityHash;
    }
}
