/*
 * Assigns the eight annotated view fields of VYSkillsScreen from a root view and clears them again
 * on unbind. Every id is required, so the layout that activity inflates must contain all of them,
 * including the add controls and the recycler list.
 */
package profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYSkillsScreen_ViewBinding implements Unbinder {
  private VYSkillsScreen target;

  public VYSkillsScreen_ViewBinding(VYSkillsScreen target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is absent or the
    // view has another type.
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mrelAdd = Utils.findRequiredViewAsType(source, R.id.relAdd, "field 'mrelAdd'", RelativeLayout.class);
    target.mtxtAdd = Utils.findRequiredViewAsType(source, R.id.txtAdd, "field 'mtxtAdd'", TextView.class);
    target.mimgAdd = Utils.findRequiredViewAsType(source, R.id.imageview_add, "field 'mimgAdd'", ImageView.class);
    target.mrecyclerviewSkills = Utils.findRequiredViewAsType(source, R.id.recyclerview_list, "field 'mrecyclerviewSkills'", RecyclerView.class);
    target.mbtnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'mbtnNext'", Button.class);
  }

  @Override
  public void unbind() {
    VYSkillsScreen target = this.target;
    // A second unbind finds target already null and throws, since target is cleared before the
    // fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrelBack = null;
    target.mbtnBack = null;
    target.mtxtTitle = null;
    target.mrelAdd = null;
    target.mtxtAdd = null;
    target.mimgAdd = null;
    target.mrecyclerviewSkills = null;
    target.mbtnNext = null;
  }
}
