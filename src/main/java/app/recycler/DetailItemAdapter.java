package app.recycler;

import org.ralleria.android.avc_news.R;

import app.model.DetailItem;

/**
 * Multi-line detailed item adapter, that initializes and sets {@link DetailItem#getDetail()}.
 * {@link #getItemLayoutId()} returns {@code R.layout.list_detail_item} only.
 *
 * @param <T> Type of the displayed items.
 */
public class DetailItemAdapter<T extends DetailItem> extends DetailTitleItemAdapter<T> {

    /**
     * The only class here with a concrete layout, which must contain title, icon and detail views.
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.list_detail_item;
    }

}
