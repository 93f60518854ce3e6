package cc.evderen.cinemana.domain.models.remote;

import java.util.List;

/** Titles like a given one. */
public class RecommendationsApi {
    public List<VideoModelApi> recommendations;
}
