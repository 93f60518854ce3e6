package cc.evderen.downloader;

public interface ResultProvider {
    /**
     * Supplies a WorkDispatcher each time a caller asks for one.
     */
    WorkDispatcher provide();
}
