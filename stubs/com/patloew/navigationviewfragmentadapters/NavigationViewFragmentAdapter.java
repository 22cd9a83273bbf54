// Stand-in for NavigationViewFragmentAdapter (com.patloew, not served): shows the fragment of the
// selected bottom-navigation item in the container, keeping the others detached.
package com.patloew.navigationviewfragmentadapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class NavigationViewFragmentAdapter {

    private static final String KEY_SELECTED_ITEM = "navigationViewFragmentAdapter.selectedItem";
    private static final String TAG_PREFIX = "itemId:";

    private final FragmentManager fragmentManager;
    private final int containerId;
    private int selectedItemId;

    public NavigationViewFragmentAdapter(FragmentManager fragmentManager, int containerId,
                                         int defaultMenuItemId, Bundle savedInstanceState) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.selectedItemId = savedInstanceState == null ? defaultMenuItemId
                : savedInstanceState.getInt(KEY_SELECTED_ITEM, defaultMenuItemId);
    }

    public abstract Fragment getFragment(int menuItemId);

    public void attachTo(BottomNavigationView navigationView) {
        navigationView.setOnNavigationItemSelectedListener(item -> {
            show(item.getItemId());
            return true;
        });
        navigationView.setSelectedItemId(selectedItemId);
        show(selectedItemId);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_SELECTED_ITEM, selectedItemId);
    }

    private void show(int menuItemId) {
        Fragment target = fragmentManager.findFragmentByTag(TAG_PREFIX + menuItemId);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            String tag = fragment.getTag();
            if (fragment != target && tag != null && tag.startsWith(TAG_PREFIX) && !fragment.isDetached()) {
                transaction.detach(fragment);
            }
        }
        if (target == null) {
            transaction.add(containerId, getFragment(menuItemId), TAG_PREFIX + menuItemId);
        } else if (target.isDetached()) {
            transaction.attach(target);
        }
        transaction.commitNow();
        selectedItemId = menuItemId;
    }
}
