/*
 * Binds ArticleCard items through the DetailItemAdapter base, supplying only the security tip row
 * layout.
 */
package app.adapters;

import app.recycler.DetailItemAdapter;
import app.vendor.ArticleCard;

import org.ralleria.android.avc_news.R;

public class SecurityTipAdapter extends DetailItemAdapter<ArticleCard> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_security_tip_item;
    }
}
