/*
 * Exists as a distinct VendorViewModel subclass, so a ViewModelProvider lookup by class yields its
 * own instance. The nested SavedState hands its SavedStateHandle straight to the parent.
 */
package ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

/**
 * Adds no behaviour; it and its SavedState only forward to VendorViewModel.
 */
public class MainVendorsViewModel extends VendorViewModel {

	public MainVendorsViewModel(@NonNull Application application) {
		super(application);
	}

	public static class SavedState extends VendorViewModel.SavedState {

		public SavedState(SavedStateHandle handle) {
			super(handle);
		}
	}
}
