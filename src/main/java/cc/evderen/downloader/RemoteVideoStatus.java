package cc.evderen.downloader;

import java.util.List;

/** The user's marks on one video as the main API keeps them: like state and the lists holding it. */
public class RemoteVideoStatus {
    public String nb;
    public String likeStatus;
    public List<String> lists;
    public boolean inHistory;
    public boolean inWatchlist;
}
