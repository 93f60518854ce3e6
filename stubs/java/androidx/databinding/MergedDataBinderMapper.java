// Stand-in for androidx.databinding (databinding-runtime): not served by the registry; only the members this app calls.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks a set of mappers in turn; the first non-null binding wins. Adding a mapper also adds its
 * dependencies, each mapper class once.
 */
public class MergedDataBinderMapper extends DataBinderMapper {
    private final Set<Class<? extends DataBinderMapper>> existingMappers = new HashSet<>();
    private final List<DataBinderMapper> mappers = new ArrayList<>();
    private final List<String> featureMappers = new ArrayList<>();

    public void addMapper(DataBinderMapper mapper) {
        if (existingMappers.add(mapper.getClass())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    /**
     * Adds the mapper class of that name, loaded when a binding is first asked for.
     */
    protected void addMapper(String mapperClassName) {
        featureMappers.add(mapperClassName);
    }

    /**
     * Loads the named mappers not loaded yet; a name whose class is absent stays unloaded.
     */
    private void loadMappers() {
        for (int i = featureMappers.size() - 1; i >= 0; i--) {
            try {
                Class<?> mapperClass = Class.forName(featureMappers.get(i));
                addMapper((DataBinderMapper) mapperClass.getDeclaredConstructor().newInstance());
                featureMappers.remove(i);
            } catch (ClassNotFoundException e) {
                // not part of this build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create data binder mapper " + featureMappers.get(i), e);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        loadMappers();
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        loadMappers();
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
