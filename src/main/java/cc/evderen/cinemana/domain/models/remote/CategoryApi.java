package cc.evderen.cinemana.domain.models.remote;

/** A category as the main API sends it (in a video, and in the category list with its id and count). */
public class CategoryApi {
    public String categoryId;
    public String englishTitle;
    public String arabicTitle;
    public int id;
    public int videosCount;
}
