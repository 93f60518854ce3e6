// Stand-in for PageIndicatorView (com.rd): not served by the registry; only the members this app
// calls. How the selected dot moves: at once (NONE) or stretching over to the next dot (WORM).
package com.rd.animation.type;

public enum AnimationType { NONE, WORM }
