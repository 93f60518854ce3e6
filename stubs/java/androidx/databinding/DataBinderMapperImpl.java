// Stand-in for androidx.databinding (databinding-runtime): not served by the registry; only the members this app calls.
package androidx.databinding;

/**
 * The application's mapper (generated per app in a real build): the app module's mapper and,
 * through its dependencies, those of the modules it uses. The app mapper is named, not linked, so
 * this compiles before the app's bindings do.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("cc.evderen.cinemana.DataBinderMapperImpl");
    }
}
