/*
 * Connects the feed fragment's seven layout views to its fields and clears them again on unbind.
 * The constructor looks up each id under the given root and casts it to the field's type, throwing
 * if a view is missing or of another class. unbind nulls the same fields and the target, and a
 * second call throws.
 */
package events;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYEventFeedFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and the repeat-unbind check tests for exactly that null.
   */
  private VYEventFeedFragment target;

  public VYEventFeedFragment_ViewBinding(VYEventFeedFragment target, View source) {
    this.target = target;

    // Every one of these ids must exist in the layout bound in the fragment's onCreateView, or
    // binding throws before the view is returned.
    target.mrelConnection = Utils.findRequiredViewAsType(source, R.id.rel_connection, "field 'mrelConnection'", RelativeLayout.class);
    target.mrelFeedLayout = Utils.findRequiredViewAsType(source, R.id.rel_feed_layout, "field 'mrelFeedLayout'", RelativeLayout.class);
    target.mnestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mnestedScrollView'", NestedScrollView.class);
    target.mfeedsRecyclerview = Utils.findRequiredViewAsType(source, R.id.post_recyclerview, "field 'mfeedsRecyclerview'", RecyclerView.class);
    target.mtxtNoFeeds = Utils.findRequiredViewAsType(source, R.id.txt_no_event_feeds, "field 'mtxtNoFeeds'", TextView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.mlinerNoConnection = Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinerNoConnection'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VYEventFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrelConnection = null;
    target.mrelFeedLayout = null;
    target.mnestedScrollView = null;
    target.mfeedsRecyclerview = null;
    target.mtxtNoFeeds = null;
    target.progressBar1 = null;
    target.mlinerNoConnection = null;
  }
}
