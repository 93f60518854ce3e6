package cc.evderen.cinemana.domain.models.remote.home_page;

import cc.evderen.cinemana.domain.models.remote.VideoModelApi;

import java.util.List;

/** A franchise (collection of titles) as the home page lists it. */
public class CollectionItemApi {
    public String id;
    public String groupsID;
    public String title;
    public String displayName;
    public String imgObjUrl;
    public String imgMediumThumbObjUrl;
    public String imgThumbObjUrl;
    public List<VideoModelApi> content;
}
