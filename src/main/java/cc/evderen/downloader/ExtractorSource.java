/*
 * Media component contract that exposes its source stream, format, buffer offset and state, and
 * can seek; seeking may throw PositionException.
 */
package cc.evderen.downloader;

public interface ExtractorSource extends MediaComponent {

    MediaStream getSource();

    MediaInfo getFormat();

    void seek(PlaybackPosition position) throws PlaybackPosition.PositionException;

    MediaInfo getBufferOffset();

    int getState();

}
