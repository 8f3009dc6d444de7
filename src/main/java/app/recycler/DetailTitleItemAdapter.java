package app.recycler;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.DetailItem;

import app.res.ResourceIds;

/**
 * Multi line detailed item adapter, that initializes and sets {@link DetailItem#getDetail()}.
 * It does <b>NOT</b> inflate layout resource nor retrieve it's layout id value,
 * allowing any extending classes to override it.
 *
 * @param <T> Type of the displayed items.
 */
public class DetailTitleItemAdapter<T extends DetailItem> extends TitleItemAdapter<T> {

    @Override
    protected int getItemLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView) {
        // DetailViewHolder extends TitleViewHolder, so the cast in the superclass bind still
        // succeeds.
        return new DetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Title and icon are bound first; detail follows.
        super.onBindViewHolder(holder, position);

        final DetailViewHolder vh = (DetailViewHolder) holder;
        final T item = getItem(position);

        final String s = item.getDetail();
        // An empty or null detail hides the view; both branches run because holders are reused.
        if (!TextUtils.isEmpty(s)) {
            vh.detail.setVisibility(View.VISIBLE);
            vh.detail.setText(s);
        } else {
            vh.detail.setVisibility(View.GONE);
        }
    }

    protected static class DetailViewHolder extends TitleViewHolder {

        public TextView detail;

        public DetailViewHolder(View itemView) {
            super(itemView);
            detail = itemView.findViewById(ResourceIds.detailId);
        }
    }

}
