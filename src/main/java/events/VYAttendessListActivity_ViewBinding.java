/*
 * Connects VYAttendessListActivity's view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each view id in source, checks the view's type and
 * assigns it to the matching field on target. unbind clears the stored target and sets each of
 * those fields back to null. The instance holds the activity only between these two calls, and
 * unbind works only once.
 */
package events;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VYAttendessListActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled; it becomes null after unbind, which is how a
   * second unbind is detected.
   */
  private VYAttendessListActivity target;

  public VYAttendessListActivity_ViewBinding(VYAttendessListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class, and the quoted field name is used in that failure's message.
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mattendees_Recyclerview = Utils.findRequiredViewAsType(source, R.id.attendees_recyclerview, "field 'mattendees_Recyclerview'", RecyclerView.class);
    target.mlienarNoAttendees = Utils.findRequiredViewAsType(source, R.id.linear_no_users, "field 'mlienarNoAttendees'", LinearLayout.class);
    target.mlinNoConnection = Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinNoConnection'", LinearLayout.class);
    target.mbtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mbtnRetry'", Button.class);
    target.mlinearOrganiser = Utils.findRequiredViewAsType(source, R.id.linear_organiser, "field 'mlinearOrganiser'", LinearLayout.class);
    target.morganiserImageview = Utils.findRequiredViewAsType(source, R.id.organiser_image, "field 'morganiserImageview'", CircleImageView.class);
    target.mtxtOrganiserName = Utils.findRequiredViewAsType(source, R.id.txt_organiser_name, "field 'mtxtOrganiserName'", TextView.class);
    target.mcrewRecyclerView = Utils.findRequiredViewAsType(source, R.id.crew_recyclerview, "field 'mcrewRecyclerView'", RecyclerView.class);
    target.mlinearCrew = Utils.findRequiredViewAsType(source, R.id.linear_crew_members, "field 'mlinearCrew'", LinearLayout.class);
    target.mCrewMembersNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview_crew_members, "field 'mCrewMembersNestedScrollView'", NestedScrollView.class);
    target.mAttendeesNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview_attendees, "field 'mAttendeesNestedScrollView'", NestedScrollView.class);
    target.mLinearNoUSersNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview_linear_no_users, "field 'mLinearNoUSersNestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the nulling below still reaches
    // the activity.
    VYAttendessListActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the view hierarchy, and any of
    // these fields read after unbinding is null.
    target.mrelBack = null;
    target.mbtnBack = null;
    target.mtxtTitle = null;
    target.mattendees_Recyclerview = null;
    target.mlienarNoAttendees = null;
    target.mlinNoConnection = null;
    target.mbtnRetry = null;
    target.mlinearOrganiser = null;
    target.morganiserImageview = null;
    target.mtxtOrganiserName = null;
    target.mcrewRecyclerView = null;
    target.mlinearCrew = null;
    target.mCrewMembersNestedScrollView = null;
    target.mAttendeesNestedScrollView = null;
    target.mLinearNoUSersNestedScrollView = null;
  }
}
