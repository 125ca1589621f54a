/*
 * Binds the activity's views by hand, the way ButterKnife does. The constructor finds each
 * required view by id in source, checks its type and assigns it to the matching target field.
 * unbind clears those fields and drops the target reference, so a second call fails.
 */
package events;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYAgendaSelectSpeaker_ViewBinding implements Unbinder {
  private VYAgendaSelectSpeaker target;

  public VYAgendaSelectSpeaker_ViewBinding(VYAgendaSelectSpeaker target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and uses
    // the quoted field name in its message.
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
    VYAgendaSelectSpeaker target = this.target;
    // Throws once this binding has been cleared, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so any later use of them in the activity fails with a
    // null dereference.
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
