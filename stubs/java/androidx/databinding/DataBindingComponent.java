// Stand-in for androidx.databinding (databinding-runtime): not served by the registry; only the members this app calls.
package androidx.databinding;

/**
 * Holder of instance binding adapters, passed to every binding. This app's adapters are all
 * static, so it declares nothing.
 */
public interface DataBindingComponent {
}
