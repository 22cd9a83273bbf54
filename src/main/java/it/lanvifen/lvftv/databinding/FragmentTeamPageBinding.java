// Data-binding class of fragment_team_page.xml, written as the data-binding compiler would generate it.
package it.lanvifen.lvftv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cz.kinst.jakub.view.SimpleStatefulLayout;
import it.lanvifen.lvftv.R;

/**
 * Holds the team page's title text, back and settings buttons and stateful container, the same set
 * of ids the group page binding reads from its own layout.
 */
public class FragmentTeamPageBinding extends ViewDataBinding {

  @NonNull
  public final TextView appBarLogo;

  @NonNull
  public final Button back;

  @NonNull
  public final Button settings;

  @NonNull
  public final SimpleStatefulLayout statefulLayout;

  public FragmentTeamPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Passing 0 declares that no observable fields belong to this layout, matching the
    // onFieldChange below that reports no change.
    super(bindingComponent, root, 0);
    this.appBarLogo = root.findViewById(R.id.appBarLogo);
    this.back = root.findViewById(R.id.back);
    this.settings = root.findViewById(R.id.settings);
    this.statefulLayout = root.findViewById(R.id.stateful_layout);
    // Once tagged, the root can hand this binding back through DataBindingUtil.getBinding.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Nothing is bound, so nothing is ever pending.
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
