/*
 * Inflates the slide layout through the Fragment constructor and passes the switch's changes to
 * the host activity. The host must implement CompoundButton.OnCheckedChangeListener, or the cast
 * fails in onViewCreated.
 */
package fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.ralleria.android.avc_news.R;

/**
 * Second intro slide: explains notifications and offers a toggle for them. The host activity
 * listens to the toggle and keeps the choice.
 */
public class IntroSlideFragment extends Fragment {

    public IntroSlideFragment() {
        super(R.layout.fragment_intro_slide);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout leaves the toggle unchecked, matching the host's default choice.
        CompoundButton notificationSwitch = view.findViewById(R.id.intro_slide_switch);
        // Set after inflation, so the layout's initial checked state fires no callback; only user
        // changes reach the host.
        notificationSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) requireActivity());
    }
}
