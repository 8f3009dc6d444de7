/*
 * Lists test-method product cards through BaseListFragment with TestMethodAdapter. It inherits the
 * error snackbar and refresh menu, opens a card's URL as an article on a tap, and does nothing on
 * a long press.
 */
package org.ralleria.android.avc_news.view.fragments.lists;

import android.view.View;

import app.adapters.TestMethodAdapter;
import app.vendor.ProductCard;
import app.recycler.RecyclerAdapterBase;
import app.news.UiUtils;

import org.ralleria.android.avc_news.models.view.TestMethodsViewModel;

public class TestMethodsFragment extends BaseListFragment<ProductCard, TestMethodsViewModel> {
    public TestMethodsFragment() {
        // Only the view-model class is passed, so no layout resource is set here.
        super(TestMethodsViewModel.class);
    }

    @Override
    public void onItemClick(int position, ProductCard item, View view) {
        UiUtils.openArticleUrl(requireActivity(), item.getUrl());
    }

    @Override
    protected RecyclerAdapterBase<ProductCard> createAdapter() {
        return new TestMethodAdapter();
    }

    @Override
    public void onItemLongClick(int position, ProductCard item, View view) {

    }

    @Override
    public String getFragmentName() {
        return "test_methods_fragment";
    }
}
