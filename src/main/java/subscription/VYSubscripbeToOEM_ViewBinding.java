/*
 * Binds the six view fields of VYSubscripbeToOEM to views under a root view and clears them later.
 * Construction requires every id to be present with the listed type and throws otherwise. unbind
 * nulls each field and the target, and throws if called again.
 */
package subscription;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYSubscripbeToOEM_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and is null afterward.
   */
  private VYSubscripbeToOEM target;

  public VYSubscripbeToOEM_ViewBinding(VYSubscripbeToOEM target, View source) {
    this.target = target;

    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    // A missing or wrongly typed view throws, with the quoted field name in the message.
    target.metOEMCode = Utils.findRequiredViewAsType(source, R.id.et_oem_code, "field 'metOEMCode'", EditText.class);
    target.mbtnSubscribe = Utils.findRequiredViewAsType(source, R.id.btnSubScribe, "field 'mbtnSubscribe'", Button.class);
    target.mbtnCreateOwnSuite = Utils.findRequiredViewAsType(source, R.id.btn_create_own_suite, "field 'mbtnCreateOwnSuite'", Button.class);
  }

  @Override
  public void unbind() {
    VYSubscripbeToOEM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated call fail at the check above.
    this.target = null;

    target.mtxtTitle = null;
    target.mbtnBack = null;
    target.mrelBack = null;
    target.metOEMCode = null;
    target.mbtnSubscribe = null;
    target.mbtnCreateOwnSuite = null;
  }
}
