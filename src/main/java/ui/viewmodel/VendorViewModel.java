/*
 * Loads vendors for a list screen through the ListViewModel hooks. loadData reads three params and
 * fetches vendors from WebController. A parse failure posts code 500 with a server message, an IO
 * failure posts 404 with a network message, and both return null. onDataLoaded then attaches a
 * cached image to each vendor. The nested SavedState stores the same three values in a
 * SavedStateHandle under fixed string keys.
 */
package ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import app.model.ListViewModel;
import app.news.WebController;
import app.news.ImageCache;
import app.vendor.Vendor;

import org.ralleria.android.avc_news.Constants.UserType;
import org.ralleria.android.avc_news.Constants.Vendor.Type;
import org.ralleria.android.avc_news.R;

public class VendorViewModel extends ListViewModel<Vendor> {

	public VendorViewModel(@NonNull Application application) {
		super(application);
	}

	@Override
	protected void onDataLoaded(List<Vendor> vendors) {
		// One image load per vendor, keyed by its logo URL; an empty list does nothing.
		for (Vendor vendor : vendors) {
			vendor.setImage(ImageCache.loadImage(getApplication().getApplicationContext(), vendor.getLogoUrl()));
		}
	}

	/**
	 * Expects the user type, the vendor type and the awards flag as the first three params.
	 */
	@Override
	protected List<Vendor> loadData(Object... params) {
		//load data
		if (params.length >= 3) {
			// The casts assume this exact order. Another type throws ClassCastException, and a
			// null third param throws NullPointerException when unboxed.
			UserType userType = (UserType) params[0];
			Type vendorType = (Type) params[1];
			boolean fromAwards = (boolean) params[2];
			try {
				return WebController.getInstance().fetchVendors(userType, vendorType, fromAwards);
			} catch (ParseException e) {
				postError(500, getApplication().getString(R.string.snackbar_no_vendors_server));
			} catch (IOException e) {
				postError(404, getApplication().getString(R.string.snackbar_no_vendors_network));
			}
		}
		// Reached both when fewer than three params are given and after a caught failure.
		return null;
	}

	@Override
	protected void onNoData() {

	}

	/**
	 * Keys user_type, vendor_type and from_awards must match between each getter and its setter.
	 */
	public static class SavedState extends ViewModel {

		private final SavedStateHandle handle;

		public SavedState(SavedStateHandle handle){
			this.handle = handle;
		}

		public UserType getUserType() {
			return handle.get("user_type");
		}

		public Type getVendorType() {
			return handle.get("vendor_type");
		}

		/**
		 * Boxed return, so it is null until setFromAwards has been called.
		 */
		public Boolean getFromAwards() {
			return handle.get("from_awards");
		}

		public void setFromAwards(boolean fromAwards) {
			handle.set("from_awards", fromAwards);
		}

		public void setUserType(UserType userType) {
			handle.set("user_type", userType);
		}

		public void setVendorType(Type vendorType) {
			handle.set("vendor_type", vendorType);
		}

	}
}
