/*
 * Stand-in for AppIntro 6 (com.github.appintro): a slide with a title, an image and a
 * description on a coloured background, in the given colours and fonts. Views are built in code.
 */
package com.github.appintro;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

/**
 * Extends Fragment directly, unlike AppIntro, whose AppIntroFragment extends AppIntroBaseFragment
 * and so also takes slide selection and background colour callbacks.
 */
public class AppIntroFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_IMAGE = "image_drawable";
    private static final String ARG_BG_COLOR = "background_color_res";
    private static final String ARG_TITLE_COLOR = "title_color_res";
    private static final String ARG_DESC_COLOR = "description_color_res";
    private static final String ARG_TITLE_FONT = "title_typeface_font_res";
    private static final String ARG_DESC_FONT = "description_typeface_font_res";

    /**
     * Resource ids of 0 leave the image out and keep the default colour or font.
     */
    public static AppIntroFragment createInstance(CharSequence title, CharSequence description,
                                                  int imageDrawable, int backgroundColorRes,
                                                  int titleColorRes, int descriptionColorRes,
                                                  int titleTypefaceFontRes, int descriptionTypefaceFontRes) {
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_DESCRIPTION, description);
        args.putInt(ARG_IMAGE, imageDrawable);
        args.putInt(ARG_BG_COLOR, backgroundColorRes);
        args.putInt(ARG_TITLE_COLOR, titleColorRes);
        args.putInt(ARG_DESC_COLOR, descriptionColorRes);
        args.putInt(ARG_TITLE_FONT, titleTypefaceFontRes);
        args.putInt(ARG_DESC_FONT, descriptionTypefaceFontRes);

        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int padding = dp(32);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding * 2);
        if (args.getInt(ARG_BG_COLOR) != 0) {
            root.setBackgroundColor(ContextCompat.getColor(requireContext(), args.getInt(ARG_BG_COLOR)));
        }

        TextView title = createText(args.getCharSequence(ARG_TITLE), 28,
                args.getInt(ARG_TITLE_COLOR), args.getInt(ARG_TITLE_FONT));
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView image = new ImageView(requireContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (args.getInt(ARG_IMAGE) != 0) {
            image.setImageResource(args.getInt(ARG_IMAGE));
        }
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        imageParams.setMargins(0, padding, 0, padding);
        root.addView(image, imageParams);

        TextView description = createText(args.getCharSequence(ARG_DESCRIPTION), 16,
                args.getInt(ARG_DESC_COLOR), args.getInt(ARG_DESC_FONT));
        root.addView(description, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView createText(CharSequence text, int sizeSp, int colorRes, int fontRes) {
        TextView textView = new TextView(requireContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        if (colorRes != 0) {
            textView.setTextColor(ContextCompat.getColor(requireContext(), colorRes));
        }
        if (fontRes != 0) {
            textView.setTypeface(ResourcesCompat.getFont(requireContext(), fontRes));
        }
        return textView;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
