package cc.evderen.downloader;

import java.util.List;

/** The rules comments must keep. */
public class CommentsRulesApi {
    public boolean enabled;
    public int minLength;
    public int maxLength;
    public List<String> rules;
}
