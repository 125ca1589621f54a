/*
 * Connects a VYSharedPublicPrivate activity to its inflated layout. The constructor looks up
 * fourteen views in the source view by resource id and assigns each to the activity field of the
 * same name. unbind nulls those same fields and drops the target, so the constructor must run
 * first and unbind only once.
 */
package post;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYSharedPublicPrivate_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs. A null value marks the bindings as already cleared.
   */
  private VYSharedPublicPrivate target;

  public VYSharedPublicPrivate_ViewBinding(VYSharedPublicPrivate target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or the view there has a
    // different class. The layout must therefore provide every id below with these types,
    // including the rel_save layout stored in mrelDone.
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mtxtDone = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mtxtDone'", TextView.class);
    target.mrelDone = Utils.findRequiredViewAsType(source, R.id.rel_save, "field 'mrelDone'", RelativeLayout.class);
    target.metSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'metSearch'", EditText.class);
    target.musersRecyclerview = Utils.findRequiredViewAsType(source, R.id.users_recyclerview, "field 'musersRecyclerview'", RecyclerView.class);
    // The selected-users header, the share count and the selected list are bound here. The
    // activity shows or hides them as its selection changes.
    target.mlinearSelectedUsers = Utils.findRequiredViewAsType(source, R.id.linear_selected_users, "field 'mlinearSelectedUsers'", LinearLayout.class);
    target.mtxtSharedNumber = Utils.findRequiredViewAsType(source, R.id.txt_shared_number, "field 'mtxtSharedNumber'", TextView.class);
    target.selected_users_recyclerview = Utils.findRequiredViewAsType(source, R.id.selected_user_recyclerview, "field 'selected_users_recyclerview'", RecyclerView.class);
    target.mtxt_make_it_public = Utils.findRequiredViewAsType(source, R.id.txt_make_it_public, "field 'mtxt_make_it_public'", TextView.class);
    target.mtxt_make_it_private = Utils.findRequiredViewAsType(source, R.id.txt_make_it_private, "field 'mtxt_make_it_private'", TextView.class);
    // The activity treats these two panels as alternatives and reads their visibility to decide
    // whether Done returns the selection.
    target.mlinearPublic = Utils.findRequiredViewAsType(source, R.id.linear_public, "field 'mlinearPublic'", LinearLayout.class);
    target.mlinearPrivate = Utils.findRequiredViewAsType(source, R.id.linear_private, "field 'mlinearPrivate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VYSharedPublicPrivate target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field set in the constructor, so the activity stops holding references into the
    // old view tree.
    target.mtxtTitle = null;
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mtxtDone = null;
    target.mrelDone = null;
    target.metSearch = null;
    target.musersRecyclerview = null;
    target.mlinearSelectedUsers = null;
    target.mtxtSharedNumber = null;
    target.selected_users_recyclerview = null;
    target.mtxt_make_it_public = null;
    target.mtxt_make_it_private = null;
    target.mlinearPublic = null;
    target.mlinearPrivate = null;
  }
}
