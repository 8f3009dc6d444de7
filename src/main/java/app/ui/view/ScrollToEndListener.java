/*
 * Calls onReachedEnd once per drag when a downward scroll reaches the last item:
 * onScrollStateChanged sets the dragging flag and onScrolled clears it when firing, so later
 * scroll events from the same gesture or fling do not repeat the call.
 */
package app.ui.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollToEndListener extends RecyclerView.OnScrollListener {
  private boolean isDragging;

  public ScrollToEndListener() {
    isDragging = false;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager != null && dy > 0) {
      int visibleItemCount = layoutManager.getChildCount();
      int totalItemCount = layoutManager.getItemCount();
      int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

      // With 5 visible items starting at position 15 of 20, 5 + 15 == 20 and the hook fires.
      if (totalItemCount > 0 && isDragging && (visibleItemCount + firstVisibleItemPosition == totalItemCount)) {
        isDragging = false;
        onReachedEnd();
      }
    }
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
      isDragging = true;
    }
  }

  public abstract void onReachedEnd();
}
