package cc.evderen.cinemana.domain.models.remote.user;

import cc.evderen.cinemana.domain.models.remote.VideoModelApi;

import java.util.List;

/** One page of one of the user's lists (history, watchlist, favourites ...). */
public class UserListApi {
    public String kind;
    public int page;
    public int total;
    public List<VideoModelApi> data;
}
