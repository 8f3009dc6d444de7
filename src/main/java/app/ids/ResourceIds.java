/*
 * Exposes the list item view id from R as a constant in a final holder class.
 */
package app.ids;

import org.ralleria.android.avc_news.R;

public final class ResourceIds {
    public static final int LIST_ITEM_ID = R.id.list_item;
}
