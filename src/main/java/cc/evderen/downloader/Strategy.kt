package cc.evderen.downloader

/**
 * A strategy chosen by kind (createByKind): the default one or the alternative.
 */
interface Strategy

class DefaultStrategy : Strategy

class AltStrategy : Strategy
