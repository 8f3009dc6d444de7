package app.recycler;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SubtitleItem;

import org.ralleria.android.avc_news.R;

/**
 * Simple subtitle item adapter, that initializes and sets {@link SubtitleItem#getSubtitle()}.
 * It does <b>NOT</b> inflate layout resource nor retrieve it's layout id value,
 * allowing any extending classes to override it.
 *
 * @param <T> Type of the displayed items.
 */
public class SubtitleItemAdapter<T extends SubtitleItem> extends DetailTitleItemAdapter<T> {

    @Override
    protected int getItemLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Title, icon and detail are bound first, then the subtitle.
        super.onBindViewHolder(holder, position);

        // The inherited createViewHolder returns a DetailViewHolder, so a subclass must override
        // it to return a SubtitleViewHolder or this cast fails.
        final SubtitleViewHolder vh = (SubtitleViewHolder) holder;
        final T item = getItem(position);

        final String s = item.getSubtitle();
        // Both branches set visibility because holders are recycled.
        if (!TextUtils.isEmpty(s)) {
            vh.subtitle.setVisibility(View.VISIBLE);
            vh.subtitle.setText(s);
        } else {
            vh.subtitle.setVisibility(View.GONE);
        }
    }

    public static class SubtitleViewHolder extends DetailViewHolder {

        public TextView subtitle;

        public SubtitleViewHolder(View itemView) {
            super(itemView);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }

}
