/*
 * Wires views from a layout into the fields of a VYAddNewEvent and releases them again, following
 * ButterKnife's Unbinder contract. The constructor looks up each view id in the given source view
 * and assigns the result straight into a field of the target, so those fields must be visible from
 * this package. The instance keeps the target until unbind runs. Unbind then nulls the same
 * fields, and it may run only once per binding.
 */
package post;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

/**
 * One instance belongs to one target, so the unbind call later clears exactly the fields this
 * constructor filled.
 */
public class VYAddNewEvent_ViewBinding implements Unbinder {
  /**
   * Holds the bound target until unbind runs and sets it to null; that null is what marks the
   * binding as already cleared.
   */
  private VYAddNewEvent target;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong class, so a
   * layout lacking any one of these ids fails here rather than later with a null field. The quoted
   * field name in each call only labels that error message.
   */
  public VYAddNewEvent_ViewBinding(VYAddNewEvent target, View source) {
    this.target = target;

    // Assignment order does not matter because each field is filled from its own independent id
    // lookup; a partial failure leaves earlier fields set and later ones unset.
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mrelConnection = Utils.findRequiredViewAsType(source, R.id.rel_connection, "field 'mrelConnection'", RelativeLayout.class);
    target.mlinNoConnection = Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinNoConnection'", LinearLayout.class);
    target.mbtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mbtnRetry'", Button.class);
    target.metEventtitle = Utils.findRequiredViewAsType(source, R.id.et_event_title, "field 'metEventtitle'", EditText.class);
    target.metEventDescription = Utils.findRequiredViewAsType(source, R.id.et_event_description, "field 'metEventDescription'", EditText.class);
    target.metLink = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'metLink'", EditText.class);
    target.mimgPost = Utils.findRequiredViewAsType(source, R.id.img_post, "field 'mimgPost'", ImageView.class);
    target.mtxtPost = Utils.findRequiredViewAsType(source, R.id.txtPost, "field 'mtxtPost'", TextView.class);
    target.mimgCamera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'mimgCamera'", ImageView.class);
    target.mimgCategory = Utils.findRequiredViewAsType(source, R.id.img_category, "field 'mimgCategory'", ImageView.class);
    target.mimgUsers = Utils.findRequiredViewAsType(source, R.id.img_users, "field 'mimgUsers'", ImageView.class);
    target.mrelImageMainLayout = Utils.findRequiredViewAsType(source, R.id.rel_image_main_layout, "field 'mrelImageMainLayout'", RelativeLayout.class);
    target.mlinearImageClearLayout = Utils.findRequiredViewAsType(source, R.id.linear_image_clear, "field 'mlinearImageClearLayout'", LinearLayout.class);
    target.mbtnImageClear = Utils.findRequiredViewAsType(source, R.id.btn_image_clear, "field 'mbtnImageClear'", Button.class);
    target.mlinearCrew = Utils.findRequiredViewAsType(source, R.id.linear_crew, "field 'mlinearCrew'", LinearLayout.class);
    target.mtxt_crew_members = Utils.findRequiredViewAsType(source, R.id.txtcrew_members, "field 'mtxt_crew_members'", TextView.class);
    target.mlinearShare = Utils.findRequiredViewAsType(source, R.id.linear_share_users, "field 'mlinearShare'", LinearLayout.class);
    target.mtxtSharedUsers = Utils.findRequiredViewAsType(source, R.id.txtshared_users, "field 'mtxtSharedUsers'", TextView.class);
    // Unlike the other lookups this one passes no class, so the field receives a plain View and no
    // type check is made.
    target.mimgView = Utils.findRequiredView(source, R.id.view_image, "field 'mimgView'");
    target.mlinearStartDate = Utils.findRequiredViewAsType(source, R.id.linear_start_date, "field 'mlinearStartDate'", LinearLayout.class);
    target.mtxtStart_Month_Year = Utils.findRequiredViewAsType(source, R.id.txt_satrt_month_year, "field 'mtxtStart_Month_Year'", TextView.class);
    target.mtxtStartDate = Utils.findRequiredViewAsType(source, R.id.txt_start_date, "field 'mtxtStartDate'", TextView.class);
    target.mlinearEndtDate = Utils.findRequiredViewAsType(source, R.id.linear_end_date, "field 'mlinearEndtDate'", LinearLayout.class);
    target.mtxtEnd_Month_Year = Utils.findRequiredViewAsType(source, R.id.txt_end_month_year, "field 'mtxtEnd_Month_Year'", TextView.class);
    target.mtxtEndDate = Utils.findRequiredViewAsType(source, R.id.txt_end_date, "field 'mtxtEndDate'", TextView.class);
    target.metMaxAttendees = Utils.findRequiredViewAsType(source, R.id.et_max_attendees, "field 'metMaxAttendees'", EditText.class);
    target.mlinCategory = Utils.findRequiredViewAsType(source, R.id.lin_category, "field 'mlinCategory'", LinearLayout.class);
    target.mtxtCategoryValue = Utils.findRequiredViewAsType(source, R.id.txt_category_value, "field 'mtxtCategoryValue'", TextView.class);
    // These four checkboxes are bound like the other views; nothing in this class reads or sets
    // their checked state.
    target.mchk_crew_add_feed = Utils.findRequiredViewAsType(source, R.id.crew_add_feed, "field 'mchk_crew_add_feed'", CheckBox.class);
    target.mchk_crew_add_agenda = Utils.findRequiredViewAsType(source, R.id.crew_add_agenda, "field 'mchk_crew_add_agenda'", CheckBox.class);
    target.mchk_crew_make_announcement = Utils.findRequiredViewAsType(source, R.id.crew_make_announcement, "field 'mchk_crew_make_announcement'", CheckBox.class);
    target.mchk_attendees_add_feed = Utils.findRequiredViewAsType(source, R.id.attendees_add_feed, "field 'mchk_attendees_add_feed'", CheckBox.class);
  }

  /**
   * Must be called at most once for this instance; the target cannot be rebound through this
   * object afterwards.
   */
  @Override
  public void unbind() {
    // Copies the field into a local first so the fields below can still be cleared after
    // this.target is set to null.
    VYAddNewEvent target = this.target;
    // A second call finds the reference already null and throws instead of silently doing nothing,
    // which exposes a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing fields means this binding no longer keeps the target
    // reachable even if a later assignment were to fail.
    this.target = null;

    // Nulls every field set in the constructor, one for one, so the target stops holding the views
    // once the binding is released.
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mtxtTitle = null;
    target.mrelConnection = null;
    target.mlinNoConnection = null;
    target.mbtnRetry = null;
    target.metEventtitle = null;
    target.metEventDescription = null;
    target.metLink = null;
    target.mimgPost = null;
    target.mtxtPost = null;
    target.mimgCamera = null;
    target.mimgCategory = null;
    target.mimgUsers = null;
    target.mrelImageMainLayout = null;
    target.mlinearImageClearLayout = null;
    target.mbtnImageClear = null;
    target.mlinearCrew = null;
    target.mtxt_crew_members = null;
    target.mlinearShare = null;
    target.mtxtSharedUsers = null;
    target.mimgView = null;
    target.mlinearStartDate = null;
    target.mtxtStart_Month_Year = null;
    target.mtxtStartDate = null;
    target.mlinearEndtDate = null;
    target.mtxtEnd_Month_Year = null;
    target.mtxtEndDate = null;
    target.metMaxAttendees = null;
    target.mlinCategory = null;
    target.mtxtCategoryValue = null;
    target.mchk_crew_add_feed = null;
    target.mchk_crew_add_agenda = null;
    target.mchk_crew_make_announcement = null;
    // Last of the fields the constructor set; a field added to the constructor needs a matching
    // null assignment here or it stays attached.
    target.mchk_attendees_add_feed = null;
  }
}
