/*
 * RandomSource whose nextInt delegates to the java.util.Random that each subclass supplies.
 */
package cc.evderen.downloader

import java.util.Random

abstract class RandomIntGenerator : kotlin.random.Random() {
    abstract val random: Random
    override fun nextInt(): Int {
        return random.nextInt()
    }
}
