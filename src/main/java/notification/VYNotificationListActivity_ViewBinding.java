/*
 * Binds the notification screen's seven view fields to the views in a given root, and clears them
 * again on unbind. The constructor looks up each id and assigns the view straight to the
 * activity's package-private fields. unbind nulls those same fields and may run only once.
 */
package notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYNotificationListActivity_ViewBinding implements Unbinder {
  private VYNotificationListActivity target;

  public VYNotificationListActivity_ViewBinding(VYNotificationListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is of another type. The quoted
    // field name only serves that error message.
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mnotification_Recyclerview = Utils.findRequiredViewAsType(source, R.id.notification_recyclerview, "field 'mnotification_Recyclerview'", RecyclerView.class);
    target.mlienarNonotification = Utils.findRequiredViewAsType(source, R.id.linear_no_notification, "field 'mlienarNonotification'", LinearLayout.class);
    target.mlinNoConnection = Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinNoConnection'", LinearLayout.class);
    target.mbtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mbtnRetry'", Button.class);
  }

  @Override
  public void unbind() {
    VYNotificationListActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a repeated call fails at
    // the check above.
    this.target = null;

    target.mrelBack = null;
    target.mbtnBack = null;
    target.mtxtTitle = null;
    target.mnotification_Recyclerview = null;
    target.mlienarNonotification = null;
    target.mlinNoConnection = null;
    target.mbtnRetry = null;
  }
}
