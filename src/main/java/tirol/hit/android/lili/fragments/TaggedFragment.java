/*
 * Base fragment whose layout Fragment itself inflates from the id given to the constructor.
 * Subclasses do their view setup in initViews, reading views from rootView, and supply a tag
 * through getFragmentTag.
 */
package tirol.hit.android.lili.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment with a fixed layout and a tag. initViews runs in onViewCreated, once rootView is set.
 */
public abstract class TaggedFragment extends Fragment {

    protected View rootView;

    public TaggedFragment(int layoutId) {
        super(layoutId);
    }

    protected abstract void initViews(Bundle savedInstanceState);

    public abstract String getFragmentTag();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initViews(savedInstanceState);
    }
}
