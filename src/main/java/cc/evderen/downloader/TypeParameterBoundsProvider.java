/*
 * When invoked, builds a chained member scope over the outer element's upper bounds. The scope is
 * labelled "Scope for type parameter " followed by the parameter's name.
 */
package cc.evderen.downloader;

public class TypeParameterBoundsProvider implements Function0 {
    public final TypeParameterBound bound;


    public TypeParameterBoundsProvider(TypeParameterBound typeParameterBound) {
        this.bound = typeParameterBound;
    }

    @Override
    public Object invoke() {
        return ChainedMemberScope.Companion.create(Text.of("Scope for type parameter ").append(this.bound.typeParameter.getName()).toString(), this.bound.outer.getUpperBounds());
    }

}
