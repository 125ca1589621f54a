/*
 * Connects a VYMakeAnnouncements screen to its nine layout views and releases them. The
 * constructor requires each id under source to exist with the given class, and unbind nulls the
 * same nine fields and may run only once.
 */
package events;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYMakeAnnouncements_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks bindings already released.
   */
  private VYMakeAnnouncements target;

  public VYMakeAnnouncements_ViewBinding(VYMakeAnnouncements target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or its view is not of the named class;
    // the quoted field name appears in that error.
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mRelativeBackLayout = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mRelativeBackLayout'", RelativeLayout.class);
    target.mDurationLayout = Utils.findRequiredViewAsType(source, R.id.duration_layout, "field 'mDurationLayout'", LinearLayout.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTextTime'", TextView.class);
    target.mPublishTextView = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mPublishTextView'", TextView.class);
    target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mMessageEditText'", EditText.class);
    target.mAttendeesRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_attendees, "field 'mAttendeesRadioButton'", RadioButton.class);
    target.mAllUsersRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_all_users, "field 'mAllUsersRadioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    VYMakeAnnouncements target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set so the activity no longer refers to these views.
    target.mbtnBack = null;
    target.mRelativeBackLayout = null;
    target.mDurationLayout = null;
    target.mtxtTitle = null;
    target.mTextTime = null;
    target.mPublishTextView = null;
    target.mMessageEditText = null;
    target.mAttendeesRadioButton = null;
    target.mAllUsersRadioButton = null;
  }
}
