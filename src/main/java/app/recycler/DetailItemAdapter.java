package app.recycler;

import app.resources.Layouts;

import app.model.DetailItem;

/**
 * Multi-line detailed item adapter, that initializes and sets {@link DetailItem#getDetail()}.
 * {@link #getItemLayoutId()} returns {@link Layouts#detailItem} only.
 *
 * @param <T> Type of the displayed items.
 */
public class DetailItemAdapter<T extends DetailItem> extends DetailTitleItemAdapter<T> {

    /**
     * The only class here with a concrete layout, which must contain title, icon and detail views.
     */
    @Override
    protected int getItemLayoutId() {
        return Layouts.detailItem;
    }

}
