/*
 * Stand-in for AppIntro 6 (com.github.appintro): an intro activity that shows the added slides
 * one at a time, with Skip, Next and Done buttons and a page indicator. Views are built in code.
 */
package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro2 extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private int currentSlide;

    private FrameLayout slideContainer;
    private TextView indicator;
    private Button skipButton;
    private Button nextButton;
    private Button doneButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Subclasses add their slides again on every create, so no fragment state is restored and
        // the intro starts over from the first slide.
        super.onCreate(null);

        FrameLayout root = new FrameLayout(this);
        slideContainer = new FrameLayout(this);
        slideContainer.setId(View.generateViewId());
        root.addView(slideContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        skipButton = createButton("SKIP", v -> onSkipPressed(getCurrentSlide()));
        // Only NEXT moves between slides: there is no swipe back to an earlier slide here, unlike
        // AppIntro, whose pager lets the user page both ways.
        nextButton = createButton("NEXT", v -> showSlide(currentSlide + 1));
        doneButton = createButton("DONE", v -> onDonePressed(getCurrentSlide()));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setGravity(Gravity.CENTER);
        bottomBar.addView(skipButton);
        bottomBar.addView(indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottomBar.addView(nextButton);
        bottomBar.addView(doneButton);
        root.addView(bottomBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(root);
        updateBottomBar();
    }

    private Button createButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Adds a slide after the ones already added. All slides stay added; only the current one is
     * shown, so a slide keeps its state while the user pages.
     */
    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (slides.size() == 1) {
            getSupportFragmentManager().beginTransaction()
                    .add(slideContainer.getId(), fragment)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(slideContainer.getId(), fragment)
                    .hide(fragment)
                    .commit();
        }
        updateBottomBar();
    }

    private void showSlide(int position) {
        if (position < 0 || position >= slides.size() || position == currentSlide) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .hide(slides.get(currentSlide))
                .show(slides.get(position))
                .commit();
        currentSlide = position;
        updateBottomBar();
    }

    @Nullable
    private Fragment getCurrentSlide() {
        return slides.isEmpty() ? null : slides.get(currentSlide);
    }

    private void updateBottomBar() {
        boolean last = currentSlide >= slides.size() - 1;
        skipButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(last ? View.VISIBLE : View.GONE);

        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < slides.size(); i++) {
            dots.append(i == currentSlide ? '\u25CF' : '\u25CB');
        }
        indicator.setText(dots);
    }

    /**
     * Called when the user presses Skip; currentFragment is the slide shown.
     */
    protected void onSkipPressed(@Nullable Fragment currentFragment) {
    }

    /**
     * Called when the user presses Done on the last slide.
     */
    protected void onDonePressed(@Nullable Fragment currentFragment) {
    }
}
