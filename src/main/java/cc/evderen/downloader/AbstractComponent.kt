/*
 * Abstract MainDispatcher base whose two constructors both ignore arguments and call super().
 */
package cc.evderen.downloader

abstract class AbstractComponent : MainDispatcher, DispatcherCapability {
  constructor() : super()
  constructor(marker: ConstructorMarker?) : super()
}
