/*
 * Renames shared element views: for each view, the transition name becomes the value that
 * nameOverrides maps its current name to.
 */
package cc.evderen.downloader;

import androidx.fragment.app.FragmentTransitionImpl;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class TransitionNameRestorer implements Runnable {
    public final ArrayList<View> views;
    public final Map<String, String> nameOverrides;
    public TransitionNameRestorer(FragmentTransitionImpl sharedElementCallback,
                                  ArrayList<View> views,
                                  Map<String, String> nameOverrides) {
        this.views = views;
        this.nameOverrides = nameOverrides;
    }

    @Override
    public void run() {
        final int numSharedElements = views.size();
        for (int i = 0; i < numSharedElements; i++) {
            final View view = views.get(i);
            final String name = view.getTransitionName();
            // A view whose current name has no entry in the map gets a null transition name.
            view.setTransitionName(nameOverrides.get(name));
        }
    }

}
