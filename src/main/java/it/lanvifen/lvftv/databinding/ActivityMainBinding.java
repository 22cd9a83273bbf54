// Data-binding class of activity_main.xml, written as the data-binding compiler would generate it.
package it.lanvifen.lvftv.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import it.lanvifen.lvftv.R;

/**
 * Binds only the main screen's bottom navigation bar, typed as BottomNavigationViewEx so its own
 * methods can be called without a cast.
 */
public class ActivityMainBinding extends ViewDataBinding {

  @NonNull
  public final BottomNavigationViewEx bottomNavigation;

  public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // findViewById's type is inferred from the field, so a view of another class under this id
    // would fail with a ClassCastException here.
    this.bottomNavigation = root.findViewById(R.id.bottom_navigation);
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
    // No variable exists for any id, so every call is refused with false.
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
