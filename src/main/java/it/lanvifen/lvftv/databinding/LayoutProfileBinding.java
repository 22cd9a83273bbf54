// Data-binding class of layout_profile.xml, written as the data-binding compiler would generate it.
package it.lanvifen.lvftv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import it.lanvifen.lvftv.R;

/**
 * Binds the profile panel the account screen includes: six editable fields (email, name, surname,
 * nationality, team, birthday), the logout button and the panel root itself.
 */
public class LayoutProfileBinding extends ViewDataBinding {

  @NonNull
  public final EditText birthdayTextField;

  @NonNull
  public final EditText emailTextField;

  @NonNull
  public final LinearLayout linearLayoutProfile;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final EditText nameTextField;

  @NonNull
  public final EditText nationalityTextField;

  @NonNull
  public final EditText surnameTextField;

  @NonNull
  public final EditText teamTextField;

  public LayoutProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.birthdayTextField = root.findViewById(R.id.birthday_text_field);
    // email_text_field also names the reset-password field, but this lookup stays within the
    // panel's root, so the two do not collide.
    this.emailTextField = root.findViewById(R.id.email_text_field);
    // The root is the panel itself, not a child, so it is cast rather than looked up; inflating
    // this layout with another root type would throw ClassCastException.
    this.linearLayoutProfile = (LinearLayout) root;
    this.logoutButton = root.findViewById(R.id.logout_button);
    this.nameTextField = root.findViewById(R.id.name_text_field);
    this.nationalityTextField = root.findViewById(R.id.nationality_text_field);
    this.surnameTextField = root.findViewById(R.id.surname_text_field);
    this.teamTextField = root.findViewById(R.id.team_text_field);
    // The root carries this binding as its tag, apart from the account screen's binding, which
    // holds this one as a field.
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

  @Override
  protected void executeBindings() {
  }
}
