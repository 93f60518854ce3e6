/*
 * RandomSource whose nextInt delegates to the java.util.Random that each subclass supplies.
 */
package cc.evderen.downloader

import java.util.Random

abstract class RandomIntGenerator : RandomSource() {
    abstract val random: Random
    override fun nextInt(): Int {
        return random.nextInt()
    }
}
