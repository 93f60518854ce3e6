/*
 * Declares a lookup that maps a Value to a Response through get. It can also hand out a builder
 * with the same one-argument function shape.
 */
package cc.evderen.downloader

interface Lookup<Value, Response> : ValueSource<Response>, OneArgFunction<Value, Response> {
    fun get(value: Value): Response
    
    fun builder(): Builder<Value, Response>
    
    interface Builder<Value, Response> : Accessor, OneArgFunction<Value, Response> {

    }
}
