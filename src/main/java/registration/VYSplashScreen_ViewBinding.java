/*
 * Links VYSplashScreen's title field to the txt_name view under a source view, failing with the
 * field name if it is missing. unbind clears the field, and a second call throws.
 */
package registration;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYSplashScreen_ViewBinding implements Unbinder {
  private VYSplashScreen target;

  public VYSplashScreen_ViewBinding(VYSplashScreen target, View source) {
    this.target = target;

    target.mtxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mtxtName'", TextView.class);
  }

  @Override
  public void unbind() {
    VYSplashScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtxtName = null;
  }
}
