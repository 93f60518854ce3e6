/*
 * Moves SurfaceTexture frame-available callbacks onto a Handler's thread, where run() latches the
 * newest frame with updateTexImage. The surfaceTexture field must be assigned for run() to have
 * any effect; while it is null, each posted run does nothing.
 */
package cc.evderen.downloader;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class TextureFrameListener implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    /**
     * EGL attribute list of key/value pairs ending in EGL_NONE. It asks for an OpenGL ES 2
     * renderable config with 8-bit red, green, blue and alpha, no depth buffer, no caveat, and
     * window surface support.
     */
    public static final int[] configAttributes =
            new int[] {
                    EGL14.EGL_RENDERABLE_TYPE,
                    EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_RED_SIZE,
                    8,
                    EGL14.EGL_GREEN_SIZE,
                    8,
                    EGL14.EGL_BLUE_SIZE,
                    8,
                    EGL14.EGL_ALPHA_SIZE,
                    8,
                    EGL14.EGL_DEPTH_SIZE,
                    0,
                    EGL14.EGL_CONFIG_CAVEAT,
                    EGL14.EGL_NONE,
                    EGL14.EGL_SURFACE_TYPE,
                    EGL14.EGL_WINDOW_BIT,
                    EGL14.EGL_NONE
            };

    public final int[] scratchInts;
    public final Handler handler;

    public SurfaceTexture surfaceTexture;
    public EGLDisplay display;
    public EGLContext context;
    public EGLSurface surface;

    public TextureFrameListener(Handler handler) {
        this.handler = handler;
        scratchInts = new int[1];
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Posts this object itself, so the texture update runs on the handler's thread rather than
        // on the thread that delivered the callback.
        handler.post(this);
    }

    @Override
    public void run() {
        // Read into a local once, so the null check and the update act on the same object.
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            try {
                // A RuntimeException thrown here is caught and dropped, so the handler thread
                // keeps running.
                surfaceTexture.updateTexImage();
            } catch (RuntimeException ignored) { }
        }
    }

    public static final class EglException extends RuntimeException {
        private EglException(String message) {
            super(message);
        }
    }
}
