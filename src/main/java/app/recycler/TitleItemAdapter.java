/*
 * Binds a title and an icon to each row and is the base that the detail and subtitle adapters
 * extend. Both the layout id and view holder creation throw here, so a subclass must override them
 * before any row can be created. Binding first runs the base step that attaches click handlers,
 * then fills the views.
 */
package app.recycler;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseItem;

import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple text item adapter, that initializes and sets {@link app.model.BaseItem#getTitle()}.
 *
 * @param <T> Type of the displayed items.
 */
public class TitleItemAdapter<T extends BaseItem> extends RecyclerAdapterBase<T> {

    public TitleItemAdapter() {
        // Starts with an empty mutable list, so clear and removeItem work before setItems is
        // called.
        this(new ArrayList<>());
    }

    public TitleItemAdapter(List<T> items) {
        super(items);
    }

    @Override
    protected int getItemLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView) {
        throw new AbstractMethodError();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The cast holds only if createViewHolder returns a TitleViewHolder or a subclass of it.
        final TitleViewHolder vh = (TitleViewHolder) holder;
        final T item = getItem(position);

        final String t = item.getTitle();
        // A null or empty title hides the view, and GONE also resets a recycled row.
        if (!TextUtils.isEmpty(t)) {
            vh.title.setVisibility(View.VISIBLE);
            vh.title.setText(t);
        } else {
            vh.title.setVisibility(View.GONE);
        }

        // Picks the icon source in the order resource id, drawable, bitmap; a nonzero resource id
        // wins even if a bitmap is set, and with none of them the icon is hidden.
        int iconResId = item.getIconResId();
        if (iconResId != 0) {
            vh.icon.setVisibility(View.VISIBLE);
            vh.icon.setImageResource(iconResId);
        } else {
            final Drawable drawable = item.getIcon();
            if (drawable != null) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.icon.setImageDrawable(drawable);
            } else {
                final Bitmap bitmap = item.getBitmap();
                if (bitmap != null) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.icon.setImageBitmap(bitmap);
                } else {
                    vh.icon.setVisibility(View.GONE);
                }
            }
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView icon;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ResourceIds.titleId);
            icon = itemView.findViewById(ResourceIds.iconId);
        }
    }

}
