/*
 * Shows a full-screen, titleless dialog with a title, a hinted text field and cancel and submit
 * buttons, and reports the outcome through a DialogListener. The title and hint come from the
 * fragment's arguments under the keys "title" and "hint", so arguments must be set before the
 * dialog is shown. setDialogListener must be called before either button is tapped, because both
 * click handlers call the listener without a null check. Each handler hides the soft keyboard
 * first and then reports to the listener.
 */
package leela.feedback.app.customUI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import leela.feedback.app.R;

public class FellaDialogFragment extends DialogFragment {
    private DialogListener dialogListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built here with no theme argument. requestFeature has to be called before
        // the dialog gets its content, and the fragment only attaches its view after this method
        // returns.
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        // Tapping outside or pressing back cancels the dialog directly, so neither listener method
        // is called on that path.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fella_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = view.findViewById(R.id.fellaDialogTitle);
        // getArguments() is dereferenced directly, so a fragment shown without arguments throws
        // here.
        title.setText(getArguments().getString("title"));

        TextView cancelButton = view.findViewById(R.id.fellaDialogCancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failure to hide the keyboard is only logged, so the listener below is still
                // called.
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cancel does not dismiss the dialog itself; closing it is left to the listener.
                dialogListener.onCancel();
            }
        });

        final EditText editText = view.findViewById(R.id.fellaDialogEditText);
        editText.setHint(getArguments().getString("hint"));

        TextView submitButton = view.findViewById(R.id.fellaDialogButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Input is trimmed before the check, so " ok " submits "ok" and whitespace alone
                // goes to onCancel.
                String text = editText.getText().toString().trim();
                if (!text.isEmpty()) {
                    dialogListener.onTextSubmit(text);
                } else {
                    dialogListener.onCancel();
                }
                // The dialog dismisses after either outcome, and only after the listener has run.
                dismiss();
            }
        });
    }

    /**
     * The listener lives only in this field and is not saved in arguments, so it is null after the
     * fragment is recreated until it is set again.
     */
    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public interface DialogListener {
        void onTextSubmit(String text);

        void onCancel();
    }
}
