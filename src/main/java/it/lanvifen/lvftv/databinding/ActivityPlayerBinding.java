// Data-binding class of activity_player.xml, written as the data-binding compiler would generate it.
package it.lanvifen.lvftv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.exoplayer2.ui.PlayerControlView;
import cz.kinst.jakub.view.SimpleStatefulLayout;
import it.lanvifen.lvftv.R;

/**
 * Holds the player screen's six views: three frame layouts, the control bar, the quality button
 * and the stateful layout. appBarLogo here is a FrameLayout, while the empty-player binding types
 * its appBarLogo as a TextView, because each layout gives that id its own view class.
 */
public class ActivityPlayerBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout appBarLogo;

  @NonNull
  public final FrameLayout frameLayoutContainer;

  @NonNull
  public final FrameLayout framelayoutActivity;

  @NonNull
  public final PlayerControlView playerControlView;

  @NonNull
  public final Button qualityButton;

  @NonNull
  public final SimpleStatefulLayout statefulLayout;

  public ActivityPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable fields: the views are plain references, and nothing in this binding updates
    // them.
    super(bindingComponent, root, 0);
    this.appBarLogo = root.findViewById(R.id.appBarLogo);
    this.frameLayoutContainer = root.findViewById(R.id.frame_layout_container);
    this.framelayoutActivity = root.findViewById(R.id.framelayout_activity);
    this.playerControlView = root.findViewById(R.id.player_control_view);
    this.qualityButton = root.findViewById(R.id.quality_button);
    this.statefulLayout = root.findViewById(R.id.stateful_layout);
    // Tagging the root after the lookups leaves the binding fully built before it is stored on the
    // view.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so any id passed here is rejected with false and the
    // object is ignored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
