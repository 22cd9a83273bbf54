// Data-binding class of activity_reset_password.xml, written as the data-binding compiler would generate it.
package it.lanvifen.lvftv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import it.lanvifen.lvftv.R;

/**
 * Holds direct references to the views of the reset-password layout, each looked up once in the
 * constructor, so callers read fields instead of searching the tree again.
 */
public class ActivityResetPasswordBinding extends ViewDataBinding {

  @NonNull
  public final Button back;

  @NonNull
  public final Button enterButton;

  @NonNull
  public final EditText emailTextField;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView subtitleView;

  public ActivityResetPasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 tells ViewDataBinding that this layout has no observable local fields to watch, which
    // is why onFieldChange has nothing to report.
    super(bindingComponent, root, 0);
    this.back = root.findViewById(R.id.back);
    this.enterButton = root.findViewById(R.id.enter_button);
    this.emailTextField = root.findViewById(R.id.email_text_field);
    this.textView = root.findViewById(R.id.textView);
    this.subtitleView = root.findViewById(R.id.subtitle_view);
    // Tagging the root lets DataBindingUtil.getBinding(root) return this instance later.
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
    // The layout declares no variables, so every id is refused with false.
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
