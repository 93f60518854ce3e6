package cc.evderen.downloader

import io.reactivex.functions.Function

/** The use cases' name for the app's DTO mappers. */
typealias ModelMapper = DtoMappers

/**
 * ResponseMapper's mapping of one kind, typed by the model it gives (R), so an Rx chain keeps its type.
 */
class ModelMapperFunction<R>(mapper: DtoMappers, kind: Int) : Function<Any, R> {
    private val responseMapper = ResponseMapper(mapper, kind)

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): R = responseMapper.apply(value) as R
}
