package cc.evderen.downloader;

import cc.evderen.cinemana.data.db.search.SearchItem;
import cc.evderen.cinemana.domain.models.local.Category;
import cc.evderen.cinemana.domain.models.local.VideoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Kind 0 unwraps a ValueSource. Any other kind maps SearchItem rows to a Resource of VideoModels.
 */
public final class VideoMapper implements MapFunction {
    public static final VideoMapper UNWRAP = new VideoMapper(0);
    public static final VideoMapper SEARCH_RESULTS = new VideoMapper(1);
    public final int kind;

    public VideoMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0:
                return ((ValueSource) input).getValue();
            default:
                List mappings = (List) input;
                // Null or empty input yields an EMPTY resource with no data, not a successful
                // empty list.
                if (mappings == null || mappings.isEmpty()) {
                    return new Resource<>(Resource.Status.EMPTY, null, null, null, 12);
                }
                // The size is only a capacity hint.
                ArrayList arrayList = new ArrayList<>(CollectionHelpers.sizeOrDefault(mappings, 10));
                for (SearchItem searchItem : (List<SearchItem>) mappings) {
                    String strNb = searchItem.nb;
                    String enTitle = searchItem.enTitle;
                    String arTitle = searchItem.arTitle;
                    String stars = searchItem.stars;
                    String year = searchItem.year;
                    // This local shadows the mapper's kind field; from here on, kind is the item's
                    // string.
                    String kind = searchItem.kind;
                    String season = searchItem.season;
                    String imgObjUrl = searchItem.imgObjUrl;
                    String episodeNummer = searchItem.episodeNummer;
                    String rate = searchItem.rate;
                    String imgMediumThumbObjUrl = searchItem.imgMediumThumbObjUrl;
                    // Each item gets exactly one category, built from its English and Arabic
                    // names.
                    List categories = Lists.of(new Category(searchItem.categoryEn, searchItem.categoryAr));
                    // Only values a SearchItem has are filled in; the other arguments are null,
                    // false or 0.
                    arrayList.add(new VideoModel(strNb, enTitle, arTitle, stars, null, null, null, year, kind, season,
                            imgObjUrl, imgMediumThumbObjUrl, null, null, episodeNummer, rate, null, null, null,
                            null, null, null, false, null, null, false, null, 0, null, null, null, null, false,
                            null, categories, null, null, null, 0, null, null, null, null, null, null, null, null,
                            null, null, null, null, false, null, 0, 0L, null, null, false, null, null, null,
                            null, false, -53136, 2147483643));
                }
                // A single item needs no reversal.
                if (arrayList.size() <= 1) {
                    return new Resource<>(Resource.Status.SUCCESS, ListCopies.toList(arrayList), null, null, 12);
                }
                List objList = ListCopies.toMutableList(arrayList);
                // Results come out in the reverse of input order.
                Collections.reverse(objList);
                return new Resource<>(Resource.Status.SUCCESS, objList, null, null, 12);
        }
    }
}
