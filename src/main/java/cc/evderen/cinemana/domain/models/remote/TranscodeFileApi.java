package cc.evderen.cinemana.domain.models.remote;

/** One playable file of a video in one quality. */
public class TranscodeFileApi {
    public String name;
    public String resolution;
    public String videoUrl;
}
