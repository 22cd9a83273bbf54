// The mapper that DataBindingUtil creates in its static initialiser, written as the data-binding
// compiler would generate it: each data-binding layout of the app to its binding class.
package androidx.databinding;

import android.view.View;
import it.lanvifen.lvftv.R;
import it.lanvifen.lvftv.databinding.ActivitySplashBinding;
import it.lanvifen.lvftv.databinding.ActivityNoSubscriptionBinding;
import it.lanvifen.lvftv.databinding.ActivityLoginBinding;
import it.lanvifen.lvftv.databinding.ActivityResetPasswordBinding;
import it.lanvifen.lvftv.databinding.ActivityMainBinding;
import it.lanvifen.lvftv.databinding.ActivityPlayerBinding;
import it.lanvifen.lvftv.databinding.ActivityEmptyPlayerBinding;
import it.lanvifen.lvftv.databinding.ActivityGroupPageBinding;
import it.lanvifen.lvftv.databinding.FragmentHomeBinding;
import it.lanvifen.lvftv.databinding.FragmentAccountBinding;
import it.lanvifen.lvftv.databinding.FragmentCompetitionsBinding;
import it.lanvifen.lvftv.databinding.FragmentGroupPageBinding;
import it.lanvifen.lvftv.databinding.FragmentLeaguePageBinding;
import it.lanvifen.lvftv.databinding.FragmentTeamPageBinding;
import it.lanvifen.lvftv.databinding.FragmentLiveHomeBinding;
import it.lanvifen.lvftv.databinding.FragmentVideoBinding;
import it.lanvifen.lvftv.databinding.LiveFragmentLayoutBinding;

/**
 * Turns a layout resource id into a new binding over a view that has already been inflated. The id
 * alone picks the class, and each of the seventeen cases below covers one layout of the app.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Each constructor receives the component and the root view unchanged and looks up its own
    // child views. Nothing is cached here, so two calls with the same view give two separate
    // binding objects over the same views.
    switch (layoutId) {
      case R.layout.activity_splash:
        // For example, R.layout.activity_splash with the splash screen's root view gives an
        // ActivitySplashBinding holding that root.
        return new ActivitySplashBinding(bindingComponent, view);
      case R.layout.activity_no_subscription:
        return new ActivityNoSubscriptionBinding(bindingComponent, view);
      case R.layout.activity_login:
        return new ActivityLoginBinding(bindingComponent, view);
      case R.layout.activity_reset_password:
        return new ActivityResetPasswordBinding(bindingComponent, view);
      case R.layout.activity_main:
        return new ActivityMainBinding(bindingComponent, view);
      case R.layout.activity_player:
        return new ActivityPlayerBinding(bindingComponent, view);
      case R.layout.activity_empty_player:
        return new ActivityEmptyPlayerBinding(bindingComponent, view);
      case R.layout.activity_group_page:
        return new ActivityGroupPageBinding(bindingComponent, view);
      case R.layout.fragment_home:
        return new FragmentHomeBinding(bindingComponent, view);
      case R.layout.fragment_account:
        return new FragmentAccountBinding(bindingComponent, view);
      case R.layout.fragment_competitions:
        return new FragmentCompetitionsBinding(bindingComponent, view);
      case R.layout.fragment_group_page:
        return new FragmentGroupPageBinding(bindingComponent, view);
      case R.layout.fragment_league_page:
        return new FragmentLeaguePageBinding(bindingComponent, view);
      case R.layout.fragment_team_page:
        return new FragmentTeamPageBinding(bindingComponent, view);
      case R.layout.fragment_live_home:
        return new FragmentLiveHomeBinding(bindingComponent, view);
      case R.layout.fragment_video:
        return new FragmentVideoBinding(bindingComponent, view);
      case R.layout.live_fragment_layout:
        return new LiveFragmentLayoutBinding(bindingComponent, view);
      default:
        // Any id outside the list, such as a layout inflated without data binding, ends here and
        // yields null instead of throwing.
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The array form is for layouts whose root is more than one view. Only a single view is
    // handled, by passing it to the method above; an array of two views, or an empty one, gives
    // null. The length check comes first, so views[0] is never read from an empty array.
    return views.length == 1 ? getDataBinder(bindingComponent, views[0], layoutId) : null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
