// Data-binding class of fragment_account.xml, written as the data-binding compiler would generate it.
package it.lanvifen.lvftv.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cz.kinst.jakub.view.SimpleStatefulLayout;
import it.lanvifen.lvftv.R;

/**
 * Holds the account screen's views: the two buttons that switch panels, the settings button, the
 * stateful container, and a nested binding for each of the included profile and subscription
 * panels.
 */
public class FragmentAccountBinding extends ViewDataBinding {

  @NonNull
  public final Button btnProfile;

  @NonNull
  public final Button btnSubscription;

  @NonNull
  public final LayoutProfileBinding profileLayoutId;

  @NonNull
  public final Button settings;

  @NonNull
  public final SimpleStatefulLayout statefulLayout;

  @NonNull
  public final LayoutSubscriptionBinding subscriptionLayoutId;

  public FragmentAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.btnProfile = root.findViewById(R.id.btn_profile);
    this.btnSubscription = root.findViewById(R.id.btn_subscription);
    // The included panel's root is found by its include id and wrapped in its own binding; that
    // binding casts the root to LinearLayout, so the panel must keep that root type, and a missing
    // id fails inside the nested constructor.
    this.profileLayoutId = new LayoutProfileBinding(bindingComponent, root.findViewById(R.id.profile_layout_id));
    this.settings = root.findViewById(R.id.settings);
    this.statefulLayout = root.findViewById(R.id.stateful_layout);
    this.subscriptionLayoutId = new LayoutSubscriptionBinding(bindingComponent, root.findViewById(R.id.subscription_layout_id));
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Nothing is bound here, and the nested profile and subscription bindings are not asked to bind
   * either.
   */
  @Override
  protected void executeBindings() {
  }
}
