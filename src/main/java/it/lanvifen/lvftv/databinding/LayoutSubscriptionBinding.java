// Data-binding class of layout_subscription.xml, written as the data-binding compiler would generate it.
package it.lanvifen.lvftv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import it.lanvifen.lvftv.R;

/**
 * Binds the subscription panel: the product name text, the expiry text, and the panel root, which
 * the account screen shows or hides as a whole.
 */
public class LayoutSubscriptionBinding extends ViewDataBinding {

  @NonNull
  public final TextView expiryTextField;

  @NonNull
  public final LinearLayout linearLayoutSubscription;

  @NonNull
  public final TextView subscriptionTextField;

  public LayoutSubscriptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.expiryTextField = root.findViewById(R.id.expiry_text_field);
    // Cast, not searched: the panel root must itself be a LinearLayout or the constructor throws
    // ClassCastException.
    this.linearLayoutSubscription = (LinearLayout) root;
    this.subscriptionTextField = root.findViewById(R.id.subscription_text_field);
    // Tagging gives this panel root its own binding, distinct from the one of the screen that
    // includes it.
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
    // No variables: false for any id.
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
