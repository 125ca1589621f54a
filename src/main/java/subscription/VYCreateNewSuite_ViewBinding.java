/*
 * Fills the seven view fields of VYCreateNewSuite from a root view and clears them later. The
 * constructor requires each id to exist under source with the stated type and throws otherwise.
 * unbind nulls the fields and the stored target, and refuses a second call.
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

public class VYCreateNewSuite_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which serves as the cleared marker.
   */
  private VYCreateNewSuite target;

  public VYCreateNewSuite_ViewBinding(VYCreateNewSuite target, View source) {
    this.target = target;

    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    // The field names in the quoted strings appear in the exception thrown when a view is missing
    // or has the wrong type.
    target.metSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'metSubject'", EditText.class);
    target.metMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'metMessage'", EditText.class);
    target.mtxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mtxtSave'", TextView.class);
    target.mrelSave = Utils.findRequiredViewAsType(source, R.id.rel_save, "field 'mrelSave'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VYCreateNewSuite target = this.target;
    // A repeated unbind throws here rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrelBack = null;
    target.mbtnBack = null;
    target.mtxtTitle = null;
    target.metSubject = null;
    target.metMessage = null;
    target.mtxtSave = null;
    target.mrelSave = null;
  }
}
