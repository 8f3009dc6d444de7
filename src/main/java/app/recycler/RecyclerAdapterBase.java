package app.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseItem;

import java.util.List;

/**
 * The adapter for simple item RecyclerView.
 * It implements item click listener. It allows the class implementation to be used with RecyclerView.
 * And it implements getItem method to return each item type of generic.
 *
 * @param <T> Represents type of data stored by this Adapter
 */
public abstract class RecyclerAdapterBase<T extends BaseItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * RecyclerAdapter item listener interface.
     * <p>
     * It serves as Click callback listener.
     */
    public interface ItemListener<T> {
        void onItemClick(int itemPosition, T item, View view);
        void onItemLongClick(int itemPosition, T item, View view);
    }

    /**
     * Held by reference, not copied: clear() and removeItem() change the caller's list, which must
     * be mutable.
     */
    protected List<T> items;
    protected ItemListener<T> listener;

    /**
     * Constructor
     * @param items Initial list of items to display.
     */
    protected RecyclerAdapterBase(List<T> items) {
        this.items = items;
    }

    protected abstract int getItemLayoutId();
    protected abstract RecyclerView.ViewHolder createViewHolder(View itemView);

    /**
     * Set the delegate to handle item clicks events.
     * @param listener the event listener
     */
    public void setListener(ItemListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Does not notify; callers must call notifyDataSetChanged() themselves.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * Remove everything within the data set
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes only the first element equal to item, then redraws every row.
        items.remove(item);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
            // The id is the position, so ids change whenever rows move or are removed.
            return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners are attached only at bind time, so a listener set later applies only to rows
        // bound after it.
        if (listener != null) {
            final T item = getItem(position);
            // The position captured here is the bind-time position; it stays correct because every
            // change redraws all rows.
            holder.itemView.setOnClickListener(view -> RecyclerAdapterBase.this.onItemClick(position, item, view));
            holder.itemView.setOnLongClickListener(view -> RecyclerAdapterBase.this.onItemLongClick(position, item, view));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        final View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        return createViewHolder(view);
    }

    private boolean onItemLongClick(int itemPosition, T item, View view) {
        // Handlers bound earlier stay on their rows, so the listener may have been cleared since.
        if (listener != null) {
            listener.onItemLongClick(itemPosition, item, view);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    private void onItemClick(int itemPosition, T item, View view) {
        if (listener != null) {
            listener.onItemClick(itemPosition, item, view);
        }
    }

}
