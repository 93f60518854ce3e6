/*
 * Contract for a source that reports readiness, can be moved to a position, and exposes its
 * current and buffered positions, plus a listener that receives the source.
 */
package cc.evderen.downloader;

public interface TimedSource {


  interface Listener<T extends TimedSource> {
    void onEvent(T source);
  }


  boolean isReady();


  void seekTo(long position);
  boolean skipTo(long position);
  long getPositionUs();
  long getBufferedPositionUs();

}
