package cc.evderen.cinemana.domain.models.remote.home_page;

import cc.evderen.cinemana.domain.models.remote.VideoModelApi;

import java.util.List;

/** A titled home-page row of videos (one page of it). */
public class VideosGroupApi {
    public String groupsID;
    public String title;
    public int hasPagination;
    public int page;
    public List<VideoModelApi> videosList;
}
