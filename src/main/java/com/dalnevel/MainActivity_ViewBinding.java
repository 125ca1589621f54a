/*
 * Connects the view fields of MainActivity to views in a layout tree and later clears them again.
 * The constructor looks up each view by resource id under the given source view and assigns it to
 * the matching field of the target activity. unbind then drops the target reference and sets the
 * same fields back to null. Construction must come before unbind, and unbind works only once: a
 * second call throws because the target reference is already null.
 */
package com.dalnevel;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and held only until unbind. A null value here marks the bindings as
   * cleared, which is what unbind checks before it refuses a repeated call.
   */
  private MainActivity target;

  /**
   * source is the view tree that is searched. Each lookup throws an exception naming the field
   * from the quoted text if the id is not found under source or the view is not of the given
   * class. A layout that lacks any of these twenty-one views therefore fails here rather than
   * leaving a null field for later code.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", LinearLayout.class);
    target.mrelProfile = Utils.findRequiredViewAsType(source, R.id.relProfile, "field 'mrelProfile'", RelativeLayout.class);
    target.mbtnProfile = Utils.findRequiredViewAsType(source, R.id.btnProfile, "field 'mbtnProfile'", Button.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mrelNotification = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'mrelNotification'", RelativeLayout.class);
    target.mimgNotification = Utils.findRequiredViewAsType(source, R.id.home_notification, "field 'mimgNotification'", ImageView.class);
    target.mlinearNotificationCountLayout = Utils.findRequiredViewAsType(source, R.id.notification_count_layout, "field 'mlinearNotificationCountLayout'", LinearLayout.class);
    target.mtxtNotificationCount = Utils.findRequiredViewAsType(source, R.id.notification_count, "field 'mtxtNotificationCount'", TextView.class);
    target.mlinConnection = Utils.findRequiredViewAsType(source, R.id.linConnection, "field 'mlinConnection'", LinearLayout.class);
    target.mproductsGridView = Utils.findRequiredViewAsType(source, R.id.gridview_products, "field 'mproductsGridView'", GridView.class);
    target.mtxtNoDetails = Utils.findRequiredViewAsType(source, R.id.txt_No_Details, "field 'mtxtNoDetails'", TextView.class);
    target.mlinNoConnection = Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinNoConnection'", LinearLayout.class);
    target.mbtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mbtnRetry'", Button.class);
    target.mtxtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'mtxtSearch'", TextView.class);
    target.mlinearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'mlinearSearch'", LinearLayout.class);
    target.mimgSearch = Utils.findRequiredViewAsType(source, R.id.img_search_icon, "field 'mimgSearch'", ImageView.class);
    target.mbtnAnnouncements = Utils.findRequiredViewAsType(source, R.id.btn_announcements, "field 'mbtnAnnouncements'", Button.class);
    target.mannouncements_count_layout = Utils.findRequiredViewAsType(source, R.id.announcements_count_layout, "field 'mannouncements_count_layout'", LinearLayout.class);
    target.mtxtannouncements = Utils.findRequiredViewAsType(source, R.id.announcements_count, "field 'mtxtannouncements'", TextView.class);
    target.mrelAnnouncementsLayout = Utils.findRequiredViewAsType(source, R.id.rel_announcements_layout, "field 'mrelAnnouncementsLayout'", RelativeLayout.class);
    target.mrelDevelopment = Utils.findRequiredViewAsType(source, R.id.rel_development, "field 'mrelDevelopment'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before the field is nulled, so the clearing below can still
    // reach the activity after this binding has forgotten it.
    MainActivity target = this.target;
    // A second call, or any call after clearing, arrives here with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the activity no longer holds the views; any
    // binding added to the constructor needs a matching line here.
    target.mRootLayout = null;
    target.mrelProfile = null;
    target.mbtnProfile = null;
    target.mtxtTitle = null;
    target.mrelNotification = null;
    target.mimgNotification = null;
    target.mlinearNotificationCountLayout = null;
    target.mtxtNotificationCount = null;
    target.mlinConnection = null;
    target.mproductsGridView = null;
    target.mtxtNoDetails = null;
    target.mlinNoConnection = null;
    target.mbtnRetry = null;
    target.mtxtSearch = null;
    target.mlinearSearch = null;
    target.mimgSearch = null;
    target.mbtnAnnouncements = null;
    target.mannouncements_count_layout = null;
    target.mtxtannouncements = null;
    target.mrelAnnouncementsLayout = null;
    target.mrelDevelopment = null;
  }
}
