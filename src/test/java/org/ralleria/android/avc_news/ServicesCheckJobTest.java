/*
 * Makes the availability shadow report SERVICE_INVALID, starts MainActivity and checks the
 * services error MessageDialog: dismissing it leaves the activity running, a pause and resume
 * brings it back, and its negative button finishes the activity. The status is reset after each
 * test by PortalTest.
 */
package org.ralleria.android.avc_news;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import dialogs.MessageDialog;
import org.ralleria.android.avc_news.view.activities.MainActivity;
import shadows.ShadowGoogleApiAvailability;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The services check on each resume. */
public class ServicesCheckJobTest extends PortalTest {

    @Test
    public void missingServicesShowTheErrorDialogOnEachResumeAndCloseLeaves() {
        // Set before startMain, because setup already resumes the activity and the check runs on
        // resume.
        ShadowGoogleApiAvailability.setStatus(ConnectionResult.SERVICE_INVALID);
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        DialogFragment error = shown(main);
        error.dismiss();
        settle(main);
        assertNull(errorDialog(main));

        // Pausing and resuming the same activity must show the dialog again after it was
        // dismissed.
        controller.pause().resume();
        settle(main);
        error = shown(main);
        ((AlertDialog) error.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(main);
        assertTrue(main.isFinishing());
    }

    private DialogFragment shown(MainActivity main) {
        // Waits for the dialog, then checks that it is showing and carries the services message.
        waitFor(main, () -> errorDialog(main) != null);
        DialogFragment error = errorDialog(main);
        assertNotNull(error.getDialog());
        assertTrue(error.getDialog().isShowing());
        TextView message = error.getDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("services are missing or out of date"));
        return error;
    }

    private static MessageDialog errorDialog(MainActivity main) {
        // Looks only at the activity's own fragment manager, so a MessageDialog added under a
        // child manager is not found.
        for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
            if (shown instanceof MessageDialog) {
                return (MessageDialog) shown;
            }
        }
        return null;
    }
}
