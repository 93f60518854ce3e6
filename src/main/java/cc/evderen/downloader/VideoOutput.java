/*
 * Target for video frames: it takes a size, an output surface with an int argument, and a listener
 * builder.
 */
package cc.evderen.downloader;

import android.util.Size;
import android.view.Surface;

public interface VideoOutput {
    void setSize(Size size);
    void setOutputSurface(Surface surface, int i);
    void setListener(ListenerBuilder builder);
}
