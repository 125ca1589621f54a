/*
 * Finds the agenda RecyclerView and the no-agendas text by id in the inflated view, failing if
 * either is missing. unbind() nulls both fields and throws if it is called a second time.
 */
package events;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYAgendaFragment_ViewBinding implements Unbinder {
  private VYAgendaFragment target;

  public VYAgendaFragment_ViewBinding(VYAgendaFragment target, View source) {
    this.target = target;

    target.magendaRecyclerview = Utils.findRequiredViewAsType(source, R.id.agenda_recyclerview, "field 'magendaRecyclerview'", RecyclerView.class);
    target.mtxtNoAgendasYet = Utils.findRequiredViewAsType(source, R.id.txt_no_agendas_yet, "field 'mtxtNoAgendasYet'", TextView.class);
  }

  @Override
  public void unbind() {
    VYAgendaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeat call hits the exception above.
    this.target = null;

    target.magendaRecyclerview = null;
    target.mtxtNoAgendasYet = null;
  }
}
