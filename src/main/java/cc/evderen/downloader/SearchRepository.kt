package cc.evderen.downloader

class SearchRepository(
    private val apiServices: ApiServices,
    private val mapper: VideoMapper,
    val searchDao: SearchDao,
    private val settings: SettingsStore
) {
    /**
     * A blank query or type, a sort of "-1" and a translated value of 0 are sent as null, which
     * leaves that filter off the request.
     */
    fun searchVideos(
        q: String?,
        type: String?,
        kind: String?,
        sort: String?,
        translated: Int?,
        year: String,
        page: Int,
        rating: Int? = null,
        text: String? = null,
        genre: String? = null
    ) = apiServices.search(
        q.takeIf { !it.isNullOrBlank() },
        type.takeIf { !it.isNullOrBlank() },
        kind,
        year,
        if (sort == "-1") null else sort,
        translated.takeIf { it != 0 },
        page,
        settings.current().videoKind,
        rating.takeIf { it != 0 },
        text.takeIf { !it.isNullOrBlank() },
        genre.takeIf { !it.isNullOrBlank() }
    ).map(mapper::toVideoModels).wrapAsResultObservable()

    /** The recent-search rows. */
    val localSource: SearchDao get() = searchDao

    val prefs: SettingsStore get() = settings

    val api: ApiServices get() = apiServices

    /** The advanced filter's minimum rating (0 for any) and text, sent with each search. */
    var rating = 0
    var text: String? = null

    /**
     * One page (0-based) of videos of a kind ("movies" or "series") matching the query, in a
     * category (null or "-1" for all) and a year range "from,to".
     */
    fun search(q: String?, genre: String?, kind: String, categoryId: String?, sort: Int?, year: String, page: Int) =
        searchVideos(q, categoryId.takeIf { it != "-1" }, kind, sort?.takeIf { it != 0 }?.toString() ?: "-1", if (settings.current().withoutSubtitles) 0 else 1, year, page, rating, text, genre)
            .map { it.data?.data ?: emptyList() }
}
