/*
 * Connects five fields of a VYSearchHistoryScreen to views found under a source view, and clears
 * them again in unbind. Each lookup throws an exception naming the quoted field if its id is
 * missing or belongs to another class. unbind throws IllegalStateException once the binding is
 * already cleared.
 */
package profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYSearchHistoryScreen_ViewBinding implements Unbinder {
  private VYSearchHistoryScreen target;

  public VYSearchHistoryScreen_ViewBinding(VYSearchHistoryScreen target, View source) {
    this.target = target;

    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mrecyclerview_search_history = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_history, "field 'mrecyclerview_search_history'", RecyclerView.class);
    // The placeholder LinearLayout is required as well, so the layout must contain it even when
    // the history list is non-empty.
    target.mlinearNoSearchList = Utils.findRequiredViewAsType(source, R.id.linear_no_searchList, "field 'mlinearNoSearchList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VYSearchHistoryScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrelBack = null;
    target.mbtnBack = null;
    target.mtxtTitle = null;
    target.mrecyclerview_search_history = null;
    target.mlinearNoSearchList = null;
  }
}
