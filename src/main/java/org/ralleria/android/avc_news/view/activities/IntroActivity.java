/*
 * Runs a five-slide onboarding flow on AppIntro2 and records whether the user chose to subscribe
 * to notifications. The choice is kept in a field that the checked-change callback flips. Done and
 * Skip both save that choice, mark the first start as done, open MainActivity and close this
 * screen. The Calligraphy fonts are installed through ViewPump: attachBaseContext wraps the
 * context, and onCreate sets the default font path.
 */
package org.ralleria.android.avc_news.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro2;
import com.github.appintro.AppIntroFragment;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.constants.SubscriptionState;
import app.news.PreferenceStore;

import org.ralleria.android.avc_news.R;

import fragments.IntroSlideFragment;

public class IntroActivity extends AppIntro2 implements CompoundButton.OnCheckedChangeListener {

    /**
     * Stays NOT_SUBSCRIBE unless a toggle reports in. MainActivity's checkSubscriptionPrompt turns
     * that stored value into a yes/no dialog on the next start.
     */
    private SubscriptionState subscriptionStatus = SubscriptionState.NOT_SUBSCRIBE;

    /**
     * Resolves the title and description strings now. Both texts are white, with the bold face for
     * the title and the book face for the description.
     */
    private AppIntroFragment createSlide(int titleRes, int descriptionRes, int imageDrawableId, int backgroundColorRes) {
        return AppIntroFragment.createInstance(
                getString(titleRes), getString(descriptionRes), imageDrawableId,
                backgroundColorRes,
                android.R.color.white,
                android.R.color.white,
                R.font.officina_sans_std_bold,
                R.font.officina_sans_std_book);
    }

    /**
     * The preferences are written before MainActivity starts, because its onCreate checks
     * isFirstStart and would otherwise send the user straight back here.
     */
    private void finishIntro() {
        PreferenceStore.setSubscriptionStatus(this, subscriptionStatus);
        PreferenceStore.setFirstStartDone(this);

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets the ViewPump interceptors act on the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Leaving with back writes neither preference, so MainActivity will open this intro again
        // on the next launch.
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The last toggle wins: checked gives SUBSCRIBE, unchecked gives NOT_SUBSCRIBE.
        subscriptionStatus = isChecked ?
                SubscriptionState.SUBSCRIBE :
                SubscriptionState.NOT_SUBSCRIBE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewPump.init(
                ViewPump.builder()
                        .addInterceptor(
                                new CalligraphyInterceptor(
                                        new CalligraphyConfig.Builder()
                                                .setDefaultFontPath(getString(R.string.font_path_normal))
                                                .setFontAttrId(R.attr.fontPath)
                                                .build()))
                        .build());

        addSlide(createSlide(R.string.intro_1_title, R.string.intro_1_description, R.drawable.avc_logo, R.color.intro_slide_1));
        // The second slide is a custom fragment rather than one built by createSlide, so its
        // layout and any toggle come from that fragment.
        addSlide(new IntroSlideFragment());
        addSlide(createSlide(R.string.intro_3_title, R.string.intro_3_description, R.drawable.intro_slide_3, R.color.intro_slide_3));
        addSlide(createSlide(R.string.intro_4_title, R.string.intro_4_description, R.drawable.intro_slide_4, R.color.intro_slide_4));
        addSlide(createSlide(R.string.intro_5_title, R.string.intro_5_description, R.drawable.avc_logo, R.color.intro_slide_5));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Skip and Done end the same way, so skipping keeps whatever subscription choice was
        // toggled before it.
        finishIntro();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        finishIntro();
    }
}
