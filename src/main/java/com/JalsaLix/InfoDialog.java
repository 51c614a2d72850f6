/*
 * Builds the offline notice: an AlertDialog with the no_internet message and an OK button, created
 * when the fragment is shown.
 */
package com.JalsaLix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Tells the user that there is no internet connection.
 */
public class InfoDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on the positive button means OK only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.no_internet)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
