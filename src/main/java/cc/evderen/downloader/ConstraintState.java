/*
 * Mutable holder for a layout widget's constraint data; the constructor sets only target, priority
 * and resolved, leaving every other field at its Java default of false, 0 or null, dependents
 * included.
 */
package cc.evderen.downloader;

import java.util.ArrayList;

public class ConstraintState {
    public LayoutWidget target;
    public float bias = 0.0f;
    public boolean resolved = false;
    public int priority;
    public boolean matchWidth, matchHeight;
    public boolean visible;
    public boolean needsLayout;
    public int minWidth, minHeight;
    public int marginType;
    public LayoutWidget left, top, right, bottom, baseline, center;
    public int width, height;
    public ArrayList<LayoutWidget> dependents;

    public ConstraintState(LayoutWidget target, int priority, boolean resolved) {
        this.target = target;
        this.priority = priority;
        this.resolved = resolved;
    }
}
