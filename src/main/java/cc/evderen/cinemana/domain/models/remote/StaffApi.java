package cc.evderen.cinemana.domain.models.remote;

import java.util.List;

/** A director, actor or writer as the main API sends it; items: their titles (staff look-up only). */
public class StaffApi {
    public String nb;
    public String title;
    public String role;
    public String imgObjUrl;
    public String imgMediumThumbObjUrl;
    public String imgThumbObjUrl;
    public List<VideoModelApi> items;
}
