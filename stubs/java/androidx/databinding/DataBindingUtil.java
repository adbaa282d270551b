// Stand-in for the data binding runtime (androidx.databinding, not served): sets a layout as the
// content view and returns its binding class, found by the data binding naming rule
// (layout activity_main -> <package>.databinding.ActivityMainBinding, built by its static bind(View)).
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
  private DataBindingUtil() {}

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
    activity.setContentView(layoutId);
    View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    StringBuilder name = new StringBuilder(activity.getPackageName()).append(".databinding.");
    for (String part : activity.getResources().getResourceEntryName(layoutId).split("_")) {
      name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
    }
    try {
      return (T) Class.forName(name.append("Binding").toString()).getMethod("bind", View.class).invoke(null, root);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("No binding class for layout " + layoutId, e);
    }
  }
}
