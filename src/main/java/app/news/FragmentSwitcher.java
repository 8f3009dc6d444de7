/*
 * Puts a tagged fragment into the activity's single fragment container. If the fragment is already
 * added it is only shown; otherwise it replaces the container's content.
 */
package app.news;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.ralleria.android.avc_news.R;

import tirol.hit.android.lili.fragments.TaggedFragment;

public class FragmentSwitcher {
    private static void commitFragment(FragmentManager manager, Fragment fragment, String tag, boolean addToBackStack) {
        final FragmentTransaction transaction = manager.beginTransaction();
        if (fragment.isAdded()) { // if the fragment is already in container
            transaction.show(fragment);
        } else { // fragment needs to be added to frame container
            transaction.replace(R.id.fragment_container, fragment, tag);
            // Only a newly placed fragment can get a back stack entry, named by its tag. Showing
            // an already added fragment records none.
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
        }
        // commit schedules the transaction rather than running it at once.
        transaction.commit();
    }

    public static void switchFragment(FragmentManager fragmentManager, final TaggedFragment fragment, boolean addToBackStack) {
        commitFragment(fragmentManager, fragment, fragment.getFragmentTag(), addToBackStack);
    }
}
