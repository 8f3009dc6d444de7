/*
 * Loads a list on a background thread and publishes it through LiveData, appending each nonempty
 * batch to the list already posted; a null or empty batch posts a 404 error instead. load creates
 * the LiveData once and starts the first load, loadMore adds later batches, and reload starts
 * over. Subclasses supply loadData and may react to each batch through onDataLoaded.
 */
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

    protected abstract List<T> loadData(Object... arguments);

    public MutableLiveData<LoadError> getMessages() {
        if (error == null) {
            error = new MutableLiveData<>();
        }
        return error;
    }

    protected void onDataLoaded(List<T> items) {

    }

    private void loadItems(Object[] arguments) {
        final List<T> collection = loadData(arguments);
        if (collection != null && !collection.isEmpty()) {
            onDataLoaded(collection);

            // Runs on the worker thread. The current list is copied before appending so a new list
            // is posted; for example, 3 shown items plus 2 loaded ones post a 5-item list.
            final List<T> currentItems = items.getValue();
            if (currentItems != null && !currentItems.isEmpty()) {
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

    public MutableLiveData<List<T>> load(Object ... arguments) {
        // The null check makes repeat calls return the same LiveData without loading again.
        if (items == null) {
            items = new MutableLiveData<>();
            // Creates the error holder here, so postError called from the worker thread finds it
            // already set.
            getMessages();
            this.loadMore(arguments);
        }
        return items;
    }

    /**
     * load must have run first, or items is still null when loadItems posts to it.
     */
    public void loadMore(Object ... arguments) {
       new Thread(() -> loadItems(arguments)).start();
    }

    protected void onNoData() {
        postError(404, "No data loaded");
    }

    public void reload(Object ... arguments) {
        // Starts the first load if none has run; otherwise it empties a posted list in place and
        // loads again.
        if (items == null) {
            load(arguments);
            return;
        }
        // Because the list is emptied, the next batch replaces it rather than being appended.
        final List<T> collection = items.getValue();
        if (collection != null) {
            collection.clear();
        }
        loadMore(arguments);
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
