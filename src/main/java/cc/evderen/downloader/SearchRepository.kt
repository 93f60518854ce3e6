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
        page: Int
    ) = apiServices.search(
        q.takeIf { !it.isNullOrBlank() },
        type.takeIf { !it.isNullOrBlank() },
        kind,
        year,
        if (sort == "-1") null else sort,
        translated.takeIf { it != 0 },
        page,
        settings.current().videoKind
    ).map(mapper::toVideoModels).wrapAsResultObservable()
}
