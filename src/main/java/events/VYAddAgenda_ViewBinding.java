/*
 * Binds the views of the agenda screen VYAddAgenda to its fields and later releases them, serving
 * as the Butter Knife Unbinder for that screen. The constructor must run after the layout holding
 * every listed id has been inflated into source. unbind nulls exactly the fields the constructor
 * filled, so the screen keeps no view references once it is torn down.
 */
package events;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

/**
 * One instance serves one target. The target reference also records whether unbind has already
 * run: it is non-null until then.
 */
public class VYAddAgenda_ViewBinding implements Unbinder {
  private VYAddAgenda target;

  /**
   * Each lookup is required. Butter Knife's findRequiredViewAsType throws if the id is absent from
   * source or the view is not of the given class, and puts the quoted field name in the message. A
   * layout change that drops or retypes any of these ids therefore fails here, at bind time,
   * rather than later in the screen.
   */
  public VYAddAgenda_ViewBinding(VYAddAgenda target, View source) {
    this.target = target;

    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mSelectSchedule = Utils.findRequiredViewAsType(source, R.id.tv_select_schedule, "field 'mSelectSchedule'", TextView.class);
    target.mEditTextDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'mEditTextDescription'", EditText.class);
    target.mEditTextTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEditTextTitle'", EditText.class);
    target.mEditTextRoom = Utils.findRequiredViewAsType(source, R.id.et_room, "field 'mEditTextRoom'", EditText.class);
    target.mPublishTextView = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mPublishTextView'", TextView.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mimgAddSpeaker = Utils.findRequiredViewAsType(source, R.id.img_add_speaker, "field 'mimgAddSpeaker'", ImageView.class);
    target.mlinearSpeaker = Utils.findRequiredViewAsType(source, R.id.linear_speaker, "field 'mlinearSpeaker'", LinearLayout.class);
    target.mtxtSpeaker = Utils.findRequiredViewAsType(source, R.id.txt_speaker, "field 'mtxtSpeaker'", TextView.class);
    target.mRelSelectSchedule = Utils.findRequiredViewAsType(source, R.id.rel_select_schedule, "field 'mRelSelectSchedule'", RelativeLayout.class);
    target.lin_date = Utils.findRequiredViewAsType(source, R.id.lin_date, "field 'lin_date'", LinearLayout.class);
    target.tv_schedule_date = Utils.findRequiredViewAsType(source, R.id.tv_schedule_date, "field 'tv_schedule_date'", TextView.class);
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    VYAddAgenda target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its views are nulled, so any later unbind call hits the
    // exception above instead of clearing the fields twice.
    this.target = null;

    // This mirrors the constructor field for field; a field added there needs a matching line
    // here.
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mSelectSchedule = null;
    target.mEditTextDescription = null;
    target.mEditTextTitle = null;
    target.mEditTextRoom = null;
    target.mPublishTextView = null;
    target.mtxtTitle = null;
    target.mimgAddSpeaker = null;
    target.mlinearSpeaker = null;
    target.mtxtSpeaker = null;
    target.mRelSelectSchedule = null;
    target.lin_date = null;
    target.tv_schedule_date = null;
    target.tv_days = null;
    target.tv_time = null;
  }
}
