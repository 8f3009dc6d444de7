/*
 * Confirmation dialog whose texts come from arguments. Confirming calls onDialogResult on the
 * parent fragment with this dialog's tag, so one parent can tell several dialogs apart, while the
 * negative button only dismisses.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks before marking all articles as read. Arguments as MessageDialog's; the positive button
 * reports this dialog's tag to the parent fragment.
 */
public class MarkAllDialog extends DialogFragment {

    /**
     * Implemented by the parent fragment; of its two methods, only onDialogResult is called from
     * this dialog.
     */
    public interface DialogListener {
        void onDialogResult(String tag);
        void onMessageReceived(String message);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getInt("positive_res_id"),
                        (dialog, which) -> ((DialogListener) requireParentFragment()).onDialogResult(getTag()))
                .setNegativeButton(args.getInt("negative_res_id"), null)
                .create();
    }
}
