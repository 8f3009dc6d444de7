/*
 * Exists as a separate class over VendorViewModel, so a ViewModelProvider lookup by class keeps
 * its instance apart from the sibling subclasses. SavedState passes its handle up unchanged.
 */
package ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

/**
 * Adds no behaviour; it and its SavedState only forward to VendorViewModel.
 */
public class MacVendorsViewModel extends VendorViewModel {


	public MacVendorsViewModel(@NonNull Application application) {
		super(application);
	}

	public static class SavedState extends VendorViewModel.SavedState {

		public SavedState(SavedStateHandle handle) {
			super(handle);
		}
	}
}
