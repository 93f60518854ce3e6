package cc.evderen.downloader;

/**
 * Media source that reports whether it is prepared, gives its source and track groups, and returns
 * a copy with other params.
 */
public interface Playable extends PlayableBase {
    boolean isPrepared();

    Playable withParams(TypeSystemContext2 variant);

    Variance getSource();

    ChainedBuilderBase getTrackGroups();
}
