/*
 * Function-reference object that returns whether a reflected Member is synthetic. Its owner,
 * signature and name are the metadata of Member.isSynthetic. The arity passed to
 * FunctionReference, 1, matches the single Member parameter of invoke.
 */
package cc.evderen.downloader

import java.lang.reflect.Member
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

object SyntheticMemberFilter : FunctionReference(1), (Member) -> Boolean {
    override fun invoke(member: Member): Boolean {
        return member.isSynthetic
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(Member::class.java)
    }

    override fun getSignature(): String {
        return "isSynthetic()Z"
    }

    override val name: String
        get() {
            return "isSynthetic"
        }
}
