/*
 * RxJava Function with two behaviors picked by kind: UNWRAP returns a LiveData's current value,
 * and SEARCH_RESULTS turns a list of SearchItem rows into a Resource of VideoModels. The search
 * path reports EMPTY for a null or empty list and SUCCESS otherwise. It copies each row's fields
 * into a new VideoModel with one Category, then reverses the order when there is more than one
 * item.
 */
package cc.evderen.downloader;

import cc.evderen.cinemana.data.db.search.SearchItem;
import cc.evderen.cinemana.domain.models.local.Category;
import cc.evderen.cinemana.domain.models.local.VideoModel;

import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VideoMapper implements Function<Object, Object> {
    public static final VideoMapper UNWRAP = new VideoMapper(0);
    public static final VideoMapper SEARCH_RESULTS = new VideoMapper(1);
    public final int kind;

    public VideoMapper(int kind) {
        this.kind = kind;
    }

    /** Search rows as a Resource of VideoModels (EMPTY when there are none). */
    public Resource<List<VideoModel>> toVideoModels(List<SearchItem> items) {
        // This is only meaningful on a non-zero kind; on UNWRAP, apply would cast the list to
        // LiveData and throw ClassCastException.
        return (Resource<List<VideoModel>>) apply(items);
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0:
                // Returns whatever the LiveData holds now, which may be null if no value was set.
                return ((androidx.lifecycle.LiveData) input).getValue();
            default:
                List mappings = (List) input;
                if (mappings == null || mappings.isEmpty()) {
                    return new Resource<>(Resource.Status.EMPTY, null, null, null);
                }
                ArrayList arrayList = new ArrayList<>(mappings.size());
                for (SearchItem searchItem : (List<SearchItem>) mappings) {
                    String strNb = searchItem.getNb();
                    String enTitle = searchItem.getEnTitle();
                    String arTitle = searchItem.getArTitle();
                    String stars = searchItem.getStars();
                    String year = searchItem.getYear();
                    // This local shadows the field kind; the switch has already read the field, so
                    // the local only feeds setKind.
                    String kind = searchItem.getKind();
                    String season = searchItem.getSeason();
                    String imgObjUrl = searchItem.getImgObjUrl();
                    String episodeNummer = searchItem.getEpisodeNummer();
                    String rate = searchItem.getRate();
                    String imgMediumThumbObjUrl = searchItem.getImgMediumThumbObjUrl();
                    // Each item yields a single-element category list built from its getCategoryEn
                    // and getCategoryAr values.
                    List categories = CollectionsKt.listOf(new Category(searchItem.getCategoryEn(), searchItem.getCategoryAr()));
                    VideoModel video = new VideoModel();
                    video.setNb(strNb);
                    video.setEnTitle(enTitle);
                    video.setArTitle(arTitle);
                    video.setStars(stars);
                    video.setYear(year);
                    video.setKind(kind);
                    video.setSeason(season);
                    video.setImgObjUrl(imgObjUrl);
                    video.setImgMediumThumbObjUrl(imgMediumThumbObjUrl);
                    video.setEpisodeNummer(episodeNummer);
                    video.setRate(rate);
                    video.setCategories(categories);
                    arrayList.add(video);
                }
                // A non-empty list of at most one item needs no reversal and is returned as a
                // read-only copy, so only longer results come back mutable.
                if (arrayList.size() <= 1) {
                    return new Resource<>(Resource.Status.SUCCESS, CollectionsKt.toList(arrayList), null, null);
                }
                // Longer results are copied and reversed so the last row comes first: rows A, B, C
                // become C, B, A.
                List objList = CollectionsKt.toMutableList((java.util.Collection) arrayList);
                Collections.reverse(objList);
                return new Resource<>(Resource.Status.SUCCESS, objList, null, null);
        }
    }
}
