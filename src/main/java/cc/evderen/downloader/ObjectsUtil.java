/*
 * Provides equality that accepts nulls, plus a small builder that produces strings of the form
 * SimpleName{key=value, ...}. Calls to add collect the parts in order, and toString joins them.
 */
package cc.evderen.downloader;

import com.google.android.gms.common.internal.zzai;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ObjectsUtil
{
    @RecentlyNonNull
    public static boolean equal(final Object o, final Object o2) {
        boolean equals = true;
        if (o == o2 || (o != null && o.equals(o2))) {
            equals = true;
        }
        else {
            equals = false;
        }
        return equals;
    }
    
    public static final class ToStringHelper
    {
        public final Object reference;
        public final List<String> parts;
        
        public ToStringHelper(final Object reference, final zzai marker) {
            // A null reference is rejected here because toString later reads its class name.
            Objects.requireNonNull(reference, "null reference");
            this.reference = reference;
            this.parts = new ArrayList<String>();
        }

        @RecentlyNonNull
        public final ToStringHelper add(@RecentlyNonNull final String s, final Object o) {
            final List<String> parts = this.parts;
            // String.valueOf turns a null value into the text null instead of throwing, and the
            // builder is sized exactly for the key, the equals sign and the value.
            final String value = String.valueOf(o);
            final StringBuilder sb = new StringBuilder(s.length() + 1 + value.length());
            sb.append(s);
            sb.append("=");
            sb.append(value);
            parts.add(sb.toString());
            return this;
        }
        
        @Override
        @RecentlyNonNull
        public final String toString() {
            final StringBuilder sb = new StringBuilder(100);
            sb.append(this.reference.getClass().getSimpleName());
            sb.append('{');
            int i = 0;
            for (int size = this.parts.size(); i < size; ++i) {
                sb.append(this.parts.get(i));
                // The separator goes only between parts: parts a=1 and b=2 on a Foo give Foo{a=1,
                // b=2}, and no parts give Foo{}.
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }
    }
}
