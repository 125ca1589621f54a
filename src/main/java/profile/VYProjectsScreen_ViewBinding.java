/*
 * Connects eight fields of a VYProjectsScreen to views found under a source view, and unbind sets
 * those fields back to null. The constructor requires every id to exist with the stated class, and
 * otherwise throws an exception naming the quoted field. unbind works once; because it clears
 * target first, a second call throws IllegalStateException.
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

public class VYProjectsScreen_ViewBinding implements Unbinder {
  private VYProjectsScreen target;

  public VYProjectsScreen_ViewBinding(VYProjectsScreen target, View source) {
    this.target = target;

    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mrelAdd = Utils.findRequiredViewAsType(source, R.id.relAdd, "field 'mrelAdd'", RelativeLayout.class);
    target.mtxtAdd = Utils.findRequiredViewAsType(source, R.id.txtAdd, "field 'mtxtAdd'", TextView.class);
    target.mimgAdd = Utils.findRequiredViewAsType(source, R.id.imageview_add, "field 'mimgAdd'", ImageView.class);
    // The list field is bound from the recyclerview_list id, so whatever layout the activity
    // inflates must hold a RecyclerView under that id.
    target.mrecyclerviewProjects = Utils.findRequiredViewAsType(source, R.id.recyclerview_list, "field 'mrecyclerviewProjects'", RecyclerView.class);
    target.mbtnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'mbtnNext'", Button.class);
  }

  @Override
  public void unbind() {
    VYProjectsScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrelBack = null;
    target.mbtnBack = null;
    target.mtxtTitle = null;
    target.mrelAdd = null;
    target.mtxtAdd = null;
    target.mimgAdd = null;
    target.mrecyclerviewProjects = null;
    target.mbtnNext = null;
  }
}
