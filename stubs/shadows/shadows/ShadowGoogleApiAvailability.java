/*
 * Stand-in for Google Play services' presence: a Robolectric shadow of GoogleApiAvailability
 * whose availability check reports the status set here (SUCCESS unless a test sets another).
 */
package shadows;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    private static volatile int status = ConnectionResult.SUCCESS;

    /**
     * E.g. ConnectionResult.SERVICE_MISSING for a device without Play services. The value stays
     * until set again, across tests too.
     */
    public static void setStatus(int connectionResult) {
        status = connectionResult;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return status;
    }
}
