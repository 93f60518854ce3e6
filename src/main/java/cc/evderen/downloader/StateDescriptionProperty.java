/*
 * Lets c35.b read, compare and set a View's accessibility state description through b, f and c.
 */
package cc.evderen.downloader;

import android.text.TextUtils;
import android.view.View;

/**
 * State description property.
 */
public class StateDescriptionProperty extends c35.b {

  public StateDescriptionProperty(int lastKnownAttributeResolveCount, Class type, int predicateId, int direction) {
    super(lastKnownAttributeResolveCount, type, predicateId, direction);
  }

  @Override
  public void c(View view, Object value) {
    setStateDescription(view, (CharSequence) value);
  }

  /**
   * TextUtils.equals compares text content and treats two nulls as equal, so "On" and "On" give
   * false while null and "On" give true.
   */
  @Override
  public boolean f(Object lhsValue, Object rhsValue) {
    return !TextUtils.equals((CharSequence) lhsValue, (CharSequence) rhsValue);
  }

  @Override
  public CharSequence b(View element) {
    return element.getStateDescription();
  }

  public void setStateDescription(View view, CharSequence value) {
    view.setStateDescription(value);
  }
}
