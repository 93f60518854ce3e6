package cc.evderen.downloader;

public final class SuppressingHandler extends SuppressionStrategy {
    public SuppressingHandler() {
        super(1);
    }

    /**
     * Drops the secondary throwable; nothing is attached to cause.
     */
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
    }
}
