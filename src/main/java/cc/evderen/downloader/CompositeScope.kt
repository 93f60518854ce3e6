/*
 * Combines several member providers into one by passing each call to every provider in list order.
 * Name queries gather each provider's names into one new list, keeping duplicates, and generate
 * calls give every provider the same list or collection object. With an empty scopes list, name
 * queries return empty lists and generate calls do nothing.
 */
package cc.evderen.downloader

import java.util.ArrayList

class CompositeScope(val scopes: List<SyntheticMemberProvider>) :
    SyntheticMemberProvider {
    override fun getMemberFunctionNames(thisDescriptor: ClassDeclaration): List<DeclarationName> {
        // Results are joined in provider order, so the first provider's names come first.
        val r = ArrayList<DeclarationName>()
        for (scope in scopes)
            r.addAll(scope.getMemberFunctionNames(thisDescriptor))

        return r
    }

    override fun getStaticFunctionNames(thisDescriptor: ClassDeclaration): List<DeclarationName> {
        val r = ArrayList<DeclarationName>()
        for (scope in scopes)
            r.addAll(scope.getStaticFunctionNames(thisDescriptor))

        return r
    }

    /**
     * Each provider gets the same list instance, one after another.
     */
    override fun generateConstructors(thisDescriptor: ClassDeclaration, list: List<ConstructorMember>) {
        for (scope in scopes)
            scope.generateConstructors(thisDescriptor, list)
    }

    override fun generateMemberFunctions(thisDescriptor: ClassDeclaration, hw: DeclarationName, collection: Collection<FunctionMember>) {
        for (scope in scopes)
            scope.generateMemberFunctions(thisDescriptor, hw, collection)
    }

    override fun generateStaticFunctions(thisDescriptor: ClassDeclaration, hw: DeclarationName, collection: Collection<FunctionMember>) {
        for (scopesIndex in scopes)
            scopesIndex.generateStaticFunctions(thisDescriptor, hw, collection)
    }
}
