/*
 * Predicate over reflection Members that returns Member.isSynthetic.
 */
package cc.evderen.downloader

import java.lang.reflect.Member

object SyntheticMemberCheck : (Member) -> Boolean {
    override fun invoke(m: Member): Boolean {
        return m.isSynthetic
    }
}
