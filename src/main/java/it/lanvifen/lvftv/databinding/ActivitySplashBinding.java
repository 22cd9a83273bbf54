// Data-binding class of activity_splash.xml, written as the data-binding compiler would generate it.
package it.lanvifen.lvftv.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import it.lanvifen.lvftv.R;

/**
 * Binds the splash layout without keeping any child view: only the root, held by ViewDataBinding,
 * is reachable through it.
 */
public class ActivitySplashBinding extends ViewDataBinding {

  public ActivitySplashBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The root tag is what lets DataBindingUtil find this binding from the view later.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // With no variables or observed fields nothing can go stale, so there is never work pending.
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

  @Override
  protected void executeBindings() {
  }
}
