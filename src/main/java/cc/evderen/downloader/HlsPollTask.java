/*
 * Runnable that calls w() on a d instance. When type is 0 it calls it directly; for any other type
 * it first sets the target's S field to true. The type is fixed at construction.
 */
package cc.evderen.downloader;

import com.google.android.exoplayer2.source.hls.d;

public final class HlsPollTask implements Runnable {
    public final int type;
    public final d player;

    @Override // java.lang.Runnable
    public final void run() {
        switch (type) {
            case 0:
                player.w();
                return;
            default:
                d target = player;
                // S is set before w() runs, so that call already sees it as true.
                target.S = true;
                target.w();
        }
    }

    public HlsPollTask(d player, int i) {
        this.type = i;
        this.player = player;
    }


}
