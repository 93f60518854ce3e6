/*
 * Maps an inflated root view to its data binding class by layout id, after checking the tag
 * written on the root. The only layout known here is epom_view, and other layout ids get null. The
 * single-view and view-array forms use the same tag check; the array form reads the tag from its
 * first view and passes every view to the binding.
 */
package cc.evderen.epom_view;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.evderen.cinemana.R;
import cc.evderen.downloader.EpomViewBinding;
import cc.evderen.downloader.Messages;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_EPOMVIEW = 1;

  /**
   * Maps R layout ids to the small local constants used in the switch. SparseIntArray.get returns
   * 0 for an unknown id, which the > 0 checks treat as not handled.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.epom_view, LAYOUT_EPOMVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A root without a tag can't be matched to a layout variant, so this throws instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EPOMVIEW: {
          // The tag must name this exact variant; any other tag on an epom_view root throws
          // IllegalArgumentException with the tag shown.
          if("layout/epom_view_0".equals(tag)) {
            return new EpomViewBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException(Messages.format("The tag for epom_view is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null before the layout lookup, so views[0] is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EPOMVIEW: {
          if("layout/epom_view_0".equals(tag)) {
            return new EpomViewBinding(component, views);
          }
          throw new IllegalArgumentException(Messages.format("The tag for epom_view is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }
}
