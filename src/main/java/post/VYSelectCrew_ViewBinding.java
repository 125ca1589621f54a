/*
 * Connects a VYSelectCrew object to its inflated layout. The constructor looks up eight views in
 * the given source view by resource id and stores each one in a matching field of the target.
 * unbind later sets those same fields to null and releases the target. The constructor must run
 * before unbind, and unbind may run only once.
 */
package post;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYSelectCrew_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs. A null value marks the bindings as already cleared.
   */
  private VYSelectCrew target;

  public VYSelectCrew_ViewBinding(VYSelectCrew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view there has a
    // different class. The layout therefore has to contain all eight ids with these view types.
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mtxtDone = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mtxtDone'", TextView.class);
    target.mrelDone = Utils.findRequiredViewAsType(source, R.id.rel_save, "field 'mrelDone'", RelativeLayout.class);
    target.metSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'metSearch'", EditText.class);
    target.musersRecyclerview = Utils.findRequiredViewAsType(source, R.id.users_recyclerview, "field 'musersRecyclerview'", RecyclerView.class);
    target.selected_users_recyclerview = Utils.findRequiredViewAsType(source, R.id.selected_user_recyclerview, "field 'selected_users_recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VYSelectCrew target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the target stops holding references into the
    // old view tree.
    target.mtxtTitle = null;
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mtxtDone = null;
    target.mrelDone = null;
    target.metSearch = null;
    target.musersRecyclerview = null;
    target.selected_users_recyclerview = null;
  }
}
