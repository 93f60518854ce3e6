package cc.evderen.downloader;

import androidx.lifecycle.LiveData;

@SuppressWarnings({"unchecked"})
public class LiveDataMapper {

    public static <X, Y> LiveData<Y> map(
            LiveData<X> source,
            final ValueMapper<X, Y> function) {
        // Every value emitted by source, null included, goes through function, and the output is
        // set on result.
        final MergingLiveData<Y> result = new MergingLiveData<>();
        result.addSource(source, new ChangeObserver<X>() {
            @Override
            public void onChanged(X x) {
                result.setValue(function.apply(x));
            }
        });
        return result;
    }
}
