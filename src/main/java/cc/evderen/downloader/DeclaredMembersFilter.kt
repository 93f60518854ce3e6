/*
 * Keeps a callable member only when it is a real declaration and its owner's filter accepts the
 * class that contains it.
 */
package cc.evderen.downloader

class DeclaredMembersFilter(val owner: DeclaredMemberScope) :
    KotlinLambda(1), OneArgFunction {
    override fun invoke(p1: Any): Boolean {
        val desc = p1 as CallableMember
        // The kind check comes first, so the filter is not consulted for non-declarations; a
        // containing declaration that is not a ClassDeclaration fails the cast.
        return desc.kind == CallableMember.Kind.DECLARATION && owner.filter.accepts(desc.containingDeclaration as ClassDeclaration)
    }
}
