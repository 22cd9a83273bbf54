// Data-binding class of live_fragment_layout.xml, written as the data-binding compiler would generate it.
package it.lanvifen.lvftv.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cz.kinst.jakub.view.SimpleStatefulLayout;
import it.lanvifen.lvftv.R;

/**
 * Holds the recycler list and stateful container of the live fragment layout, both looked up once
 * under the inflated root.
 */
public class LiveFragmentLayoutBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SimpleStatefulLayout statefulLayout;

  public LiveFragmentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // No adapter or layout manager is set here; the field gives callers the list to configure.
    this.recyclerView = root.findViewById(R.id.recyclerView);
    this.statefulLayout = root.findViewById(R.id.stateful_layout);
    // With the tag on the root, DataBindingUtil.getBinding can return this binding from that view.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // No variables or observed fields, so nothing waits to be bound.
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
