package cc.evderen.downloader;

/** A comment on a video as the main API sends it. */
public class CommentApi {
    public String commentNb;
    public String videoNb;
    public String userId;
    public String userName;
    public String userPicture;
    public String comment;
    public String date;
    public boolean edited;
}
