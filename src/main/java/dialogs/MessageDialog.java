/*
 * Message dialog whose clicks go to the host activity, which must implement MessageDialogListener.
 * onAttach captures the host before onCreateDialog runs, so both button handlers can use it. Each
 * handler passes getTag, letting one activity route several dialogs, and the show override keeps
 * the same instance from being added twice.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.ralleria.android.avc_news.R;

/**
 * Message with a title and up to two buttons; the host activity gets the clicks with this
 * dialog's tag. Arguments: "title", "message", "positive_res_id", "negative_res_id". Without a
 * negative id the negative button reads "close".
 */
public class MessageDialog extends DialogFragment {

    public interface MessageDialogListener {
        void onPositiveClick(String tag);
        void onNegativeClick(String tag);
    }

    private MessageDialogListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is the host activity, so a host that doesn't implement the listener fails
        // with ClassCastException when the dialog attaches.
        listener = (MessageDialogListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int positiveResId = args.getInt("positive_res_id");
        // The close default applies only when the key is absent; an explicitly stored 0 stays 0.
        int negativeResId = args.getInt("negative_res_id", R.string.close);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setNegativeButton(negativeResId, (dialog, which) -> listener.onNegativeClick(getTag()));
        // getInt returns 0 for an absent key, so leaving out "positive_res_id" gives a dialog with
        // only the negative button.
        if (positiveResId != 0) {
            builder.setPositiveButton(positiveResId, (dialog, which) -> listener.onPositiveClick(getTag()));
        }
        return builder.create();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The same instance may be shown again while it is still up.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }
}
