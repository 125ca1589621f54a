/*
 * Connects the view fields of VYSearchScreen to views in a layout tree and clears them again. The
 * constructor finds each of the eleven views by id under source and stores it in the matching
 * field of the target. unbind nulls those same fields and the target reference, and throws if it
 * is called a second time.
 */
package com.dalnevel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VYSearchScreen_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is the only guard against a repeated unbind.
   */
  private VYSearchScreen target;

  /**
   * Each lookup throws, naming the field from the quoted text, if the id is missing under source
   * or the view has another type, so a layout lacking any of these views fails here instead of
   * leaving a null field.
   */
  public VYSearchScreen_ViewBinding(VYSearchScreen target, View source) {
    this.target = target;

    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.metSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'metSearch'", EditText.class);
    target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'mSearchRecyclerView'", RecyclerView.class);
    target.mlinNoConnection = Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinNoConnection'", LinearLayout.class);
    target.mlinConnection = Utils.findRequiredViewAsType(source, R.id.linConnection, "field 'mlinConnection'", LinearLayout.class);
    target.mbtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mbtnRetry'", Button.class);
    target.mlinearNoSearchList = Utils.findRequiredViewAsType(source, R.id.linear_no_searchList, "field 'mlinearNoSearchList'", LinearLayout.class);
    target.mrecyclerview_search_history = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_history, "field 'mrecyclerview_search_history'", RecyclerView.class);
    target.mtxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mtxtCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the clearing below after the stored
    // reference is dropped.
    VYSearchScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields the constructor set, so a binding added above needs a matching
    // line here.
    target.mrelBack = null;
    target.mbtnBack = null;
    target.mtxtTitle = null;
    target.metSearch = null;
    target.mSearchRecyclerView = null;
    target.mlinNoConnection = null;
    target.mlinConnection = null;
    target.mbtnRetry = null;
    target.mlinearNoSearchList = null;
    target.mrecyclerview_search_history = null;
    target.mtxtCancel = null;
  }
}
