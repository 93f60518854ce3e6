package cc.evderen.cinemana.domain.models.remote;

/** A video language as the main API sends it. */
public class LanguageApi {
    public String langNb;
    public String englishTitle;
    public String arabicTitle;
    public String code;
}
