/*
 * Connects VYAchivementsAddEdit's ten view fields to the views of its inflated layout.
 * ButterKnife.bind(this) in the activity's onCreate creates this object, and unbind clears the
 * fields again.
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

public class VYAchivementsAddEdit_ViewBinding implements Unbinder {
  private VYAchivementsAddEdit target;

  /**
   * Each lookup is required. A missing id, or a view of a different type, throws at bind time with
   * the quoted field name in the message, so the layout must contain every id listed here.
   */
  public VYAchivementsAddEdit_ViewBinding(VYAchivementsAddEdit target, View source) {
    this.target = target;

    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mtxtDone = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mtxtDone'", TextView.class);
    target.mrelDone = Utils.findRequiredViewAsType(source, R.id.rel_save, "field 'mrelDone'", RelativeLayout.class);
    target.metCompany = Utils.findRequiredViewAsType(source, R.id.etCompany, "field 'metCompany'", EditText.class);
    target.metTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'metTitle'", EditText.class);
    target.metlink = Utils.findRequiredViewAsType(source, R.id.etlink, "field 'metlink'", EditText.class);
    target.metDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'metDescription'", EditText.class);
    target.mtxtDelete = Utils.findRequiredViewAsType(source, R.id.txtDelete, "field 'mtxtDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    VYAchivementsAddEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtxtTitle = null;
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mtxtDone = null;
    target.mrelDone = null;
    target.metCompany = null;
    target.metTitle = null;
    target.metlink = null;
    target.metDescription = null;
    target.mtxtDelete = null;
  }
}
