/*
 * Binds ProductCard items through the DetailItemAdapter base, supplying only the test method row
 * layout.
 */
package app.adapters;

import app.recycler.DetailItemAdapter;
import app.vendor.ProductCard;

import org.ralleria.android.avc_news.R;

public class TestMethodAdapter extends DetailItemAdapter<ProductCard> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_test_method_item;
    }
}
