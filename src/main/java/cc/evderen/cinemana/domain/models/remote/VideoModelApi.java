package cc.evderen.cinemana.domain.models.remote;

import cc.evderen.cinemana.domain.models.local.Quality;
import cc.evderen.cinemana.domain.models.local.SkippingDurations;
import cc.evderen.cinemana.domain.models.local.Subtitle;

import java.util.List;

/**
 * One catalogue entry as the main API sends it (video, movie, series or episode); field names are
 * the wire names, which are VideoModel's own.
 */
public class VideoModelApi {
    public String nb;
    public String kind;
    public String enTitle;
    public String arTitle;
    public String enContent;
    public String arContent;
    public String stars;
    public String rate;
    public String year;
    public String mDate;
    public String itemDate;
    public String publishDate;
    public String season;
    public String episodeNummer;
    public String rootSeries;
    public String episodeFlag;
    public String useParentImg;
    public String episodeDesc;
    public String filmRating;
    public String seriesRating;
    public String duration;
    public String imgObjUrl;
    public String imgMediumThumbObjUrl;
    public String imgThumbObjUrl;
    public String isSpecial;
    public String imdbUrlRef;
    public String trailer;
    public String castable;
    public boolean showComments;
    public String parentSkipping;
    public SkippingDurations skippingDurations;
    public boolean hasIntroSkipping;
    /** The intro and other scenes the player offers to skip (ms). */
    public List<cc.evderen.downloader.SkipScene> skippableScenes;
    public List<Subtitle> subtitles;
    public String arTranslationFilePath;
    public String arTranslationFilePathVTT;
    public List<CategoryApi> categories;
    public LanguageApi videoLanguages;
    public List<StaffApi> directorsInfo;
    public List<StaffApi> actorsInfo;
    public List<StaffApi> writersInfo;
    public List<Quality> qualities;
    public String videoLikesNumber;
    public String videoDisLikesNumber;
    public String videoViewsNumber;
    public int videoCommentsNumber;
    /** The home row (group) the entry was sent in, and its place there. */
    public String listId;
    public String listSortOrder;
}
