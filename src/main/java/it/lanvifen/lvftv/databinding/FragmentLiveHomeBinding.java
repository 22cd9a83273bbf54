// Data-binding class of fragment_live_home.xml, written as the data-binding compiler would generate it.
package it.lanvifen.lvftv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import it.lanvifen.lvftv.R;

/**
 * Holds the live home screen's month title, the scheduled and settings buttons, the day tabs and
 * the pager; no stateful container is part of this binding.
 */
public class FragmentLiveHomeBinding extends ViewDataBinding {

  @NonNull
  public final TextView monthTitle;

  @NonNull
  public final Button scheduled;

  @NonNull
  public final Button settings;

  @NonNull
  public final TabLayout tabsDays;

  @NonNull
  public final ViewPager viewpager;

  public FragmentLiveHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.monthTitle = root.findViewById(R.id.month_title);
    this.scheduled = root.findViewById(R.id.scheduled);
    this.settings = root.findViewById(R.id.settings);
    // The tabs and the pager are only found here; nothing in this class pairs the tabs with the
    // pages.
    this.tabsDays = root.findViewById(R.id.tabs_days);
    this.viewpager = root.findViewById(R.id.viewpager);
    // Tagged after every field is set, so a lookup through the root gets a filled binding.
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
    // No layout variables: false means the value was not taken.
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
