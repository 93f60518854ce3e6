package cc.evderen.cinemana.domain.models.remote;

/** A director, actor or writer as the main API sends it. */
public class StaffApi {
    public String nb;
    public String title;
    public String role;
    public String imgObjUrl;
    public String imgMediumThumbObjUrl;
    public String imgThumbObjUrl;
}
