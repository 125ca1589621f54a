/*
 * Binds the six annotated view fields of VYSupportScreen from a root view and clears them on
 * unbind, which nulls target first so it can run only once.
 */
package profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYSupportScreen_ViewBinding implements Unbinder {
  private VYSupportScreen target;

  public VYSupportScreen_ViewBinding(VYSupportScreen target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view's type differs.
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.metSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'metSubject'", EditText.class);
    target.metMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'metMessage'", EditText.class);
    target.mbtnSend = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'mbtnSend'", Button.class);
  }

  @Override
  public void unbind() {
    VYSupportScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity keeps no references to its views, and any later use of
    // them would hit null.
    target.mrelBack = null;
    target.mbtnBack = null;
    target.mtxtTitle = null;
    target.metSubject = null;
    target.metMessage = null;
    target.mbtnSend = null;
  }
}
