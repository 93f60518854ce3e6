/*
 * Derives a LiveData whose value is function applied to each value the source emits.
 */
package cc.evderen.downloader;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

@SuppressWarnings({"unchecked"})
public class LiveDataMapper {

    public static <X, Y> LiveData<Y> map(
            LiveData<X> source,
            final Function<X, Y> function) {
        final MediatorLiveData<Y> result = new MediatorLiveData<>();
        // MediatorLiveData observes the source only while the result has active observers.
        // setValue must run on the main thread, so function runs there too.
        result.addSource(source, new Observer<X>() {
            @Override
            public void onChanged(X x) {
                result.setValue(function.apply(x));
            }
        });
        return result;
    }
}
