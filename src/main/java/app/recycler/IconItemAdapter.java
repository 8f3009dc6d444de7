package app.recycler;

import app.model.SubtitleItem;

/**
 * Simple subtitle item adapter, that initializes and sets {@link app.model.SubtitleItem#getSubtitle()}.
 * It does <b>NOT</b> inflate layout resource nor retrieve it's layout id value,
 * allowing any extending classes to override it.
 *
 * @param <T> Type of the displayed items.
 */
public class IconItemAdapter<T extends SubtitleItem> extends SubtitleItemAdapter<T> {

    /**
     * A subclass must override this, or creating a row throws AbstractMethodError.
     */
    @Override
    protected int getItemLayoutId() {
        throw new AbstractMethodError();
    }

}
