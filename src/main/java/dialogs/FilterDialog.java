/*
 * Shows the three filters as a single-choice list; picking one reports the matching
 * ArticleFilterType to the parent fragment and dismisses. The parent must be a fragment
 * implementing ArticleAdapter.ArticleListener, or the cast fails when a choice is made.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.adapters.ArticleAdapter;

import org.ralleria.android.avc_news.R;

/**
 * Single choice of the article filter; argument "selected_filter" is the current filter's
 * ordinal. The choice goes to the parent fragment's onFilterChanged.
 */
public class FilterDialog extends DialogFragment {

    private void selectFilter(int which) {
        ((ArticleAdapter.ArticleListener) requireParentFragment())
                .onFilterChanged(ArticleAdapter.ArticleFilterType.values()[which]);
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String[] filters = {getString(R.string.filter_all), getString(R.string.filter_unread),
                getString(R.string.filter_bookmarked)};
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.filter_articles_title)
                .setSingleChoiceItems(filters, requireArguments().getInt("selected_filter"),
                        (dialog, which) -> selectFilter(which))
                .create();
    }
}
