package app.model;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public abstract class ListViewModel<T> extends AndroidViewModel {

    protected MutableLiveData<List<T>> items;
    protected MutableLiveData<LoadError> error;

    public ListViewModel(Application application) {
        super(application);
    }

    protected abstract List<T> fetchItems(Object... arguments);

    public MutableLiveData<LoadError> getError() {
        if (error == null) {
            error = new MutableLiveData<>();
        }
        return error;
    }

    /**
     * Runs on the loading thread, before the new items are posted.
     */
    protected void onItemsLoaded(List<T> items) {

    }

    private void load(Object[] arguments) {
        // Runs off the main thread; a null or empty result leads to onNoData().
        final List<T> collection = fetchItems(arguments);
        if (collection != null && !collection.isEmpty()) {
            onItemsLoaded(collection);

            final List<T> currentItems = items.getValue();
            if (currentItems != null && !currentItems.isEmpty()) {
                // A new list is posted so observers receive a new instance holding old and new
                // items.
                final List<T> newItems = new ArrayList<>(currentItems);
                newItems.addAll(collection);
                items.postValue(newItems);
            } else {
                items.postValue(collection);
            }
        } else {
            onNoData();
        }
    }

    /**
     * Loads only on the first call; later calls return the same data, and their arguments are
     * ignored.
     */
    public MutableLiveData<List<T>> getItems(Object ... arguments) {
        if (items == null) {
            items = new MutableLiveData<>();
            // Creates error before loading starts, since postError on the loading thread needs it.
            getError();
            this.loadAsync(arguments);
        }
        return items;
    }

    /**
     * getItems must have run first, or items is still null when load posts to it.
     */
    public void loadAsync(Object ... arguments) {
       new Thread(() -> load(arguments)).start();
    }

    protected void onNoData() {
        postError(404, "No data loaded");
    }

    public void reload(Object ... arguments) {
        // Does nothing until a list has been posted; otherwise it empties that list in place and
        // loads again.
        final List<T> collection = items.getValue();
        if (collection != null) {
            collection.clear();
            loadAsync(arguments);
        }
    }

    protected void postError(int errorCode, String errorMessage) {
        // setValue is only allowed on the main thread, postValue works from any thread
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            error.setValue(new LoadError(errorCode, errorMessage));
        } else {
            error.postValue(new LoadError(errorCode, errorMessage));
        }
    }

}
