/*
 * Builds a dialog with no title bar whose layout and buttons depend on which fields the chosen
 * constructor filled. The choices are an editable comment box, a single close or ok button, or an
 * ok/cancel pair. The constructors only store strings; onCreate picks the layout and wires the
 * buttons. Every wired button dismisses first and then reports through the listener if one is set,
 * so with no listener a tap only closes the dialog. The listener field is read inside each click,
 * so it can be set any time before a button is tapped.
 */
package com.evdevo.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdevo.R;

class AlertDialogCustom extends Dialog {

	/**
	 * The callbacks a caller can receive. onTapAddComment gets the comment box text as it is at
	 * the tap, which may be empty.
	 */
	interface AlertDialogOnClickListener {

		void onTapOk();
		void onTapAddComment(String newComment);
		void onTapCancel();

	}

	private String text;
    private String title;
	private String buttonCancel;
	private String buttonOk;
	/**
	 * Only the six-argument constructor sets this, and when true it wins over every button
	 * combination in onCreate.
	 */
	private boolean isEditText = false;
	/**
	 * Starting content of the comment box; the empty default leaves the box blank.
	 */
	private String editTextText = "";
	private final Activity activity;

	private AlertDialogOnClickListener alertDialogOnClickListener;

	/****************************************************************** Constructor ********************************************************************************/

	public AlertDialogCustom(Activity activity, String text) {
		// With only text, the title stays null and is hidden, and both labels are null, so
		// onCreate shows the single close button.
		super(activity);
		this.activity = activity;
		this.text = text;
	}

	public AlertDialogCustom(Activity activity, String title, String text) {
		super(activity);
		this.activity = activity;
		this.text = text;
        this.title = title;
	}

    public AlertDialogCustom(Activity activity, String title, String text, String buttonOk) {
        super(activity);
        this.activity = activity;
        this.text = text;
        this.title = title;
        this.buttonOk = buttonOk;
    }

	/**
	 * The label arguments come before title and text here, unlike the four-argument form; for
	 * example ("Yes", "No", "Delete", "Sure?") gives a Yes/No pair.
	 */
	public AlertDialogCustom(Activity activity, String buttonOk, String buttonCancel, String title, String text) {
		super(activity);
		this.activity = activity;
		this.buttonCancel = buttonCancel;
		this.buttonOk = buttonOk;
		this.text = text;
        this.title = title;
	}

    public AlertDialogCustom(Activity activity, String buttonOk, String buttonCancel, String title, boolean isEditText, String editTextText) {
        // No body text is passed, so text stays null and the later text block in onCreate is
        // skipped for this layout.
        super(activity);
        this.activity = activity;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.isEditText = isEditText;
        this.title = title;
        this.editTextText = editTextText;
    }

	// Setters
	public void setAlertDialogOnClickListener(AlertDialogOnClickListener alertDialogOnClickListener) {
		this.alertDialogOnClickListener = alertDialogOnClickListener;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The feature request comes before any setContentView, since the platform rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (isEditText) {
			setContentView(R.layout.alert_dialog_edittext);
			final Button okButton = findViewById(R.id.ok);
			final Button closeButton = findViewById(R.id.close);
			final EditText editText = findViewById(R.id.comment);

			final ImageButton removeTextButton = findViewById(R.id.removeText);
			removeTextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the box notifies no one; the caller only learns the text when ok is
					// tapped.
					editText.setText("");
				}
			});

			okButton.setText(buttonOk);
			closeButton.setText(buttonCancel);

			// set old text
			editText.setText(editTextText);

			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (alertDialogOnClickListener != null) {
						alertDialogOnClickListener.onTapCancel();
					}
				}
			});

			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (alertDialogOnClickListener != null) {
						// The text is read from the box when ok is tapped, so a cleared box
						// reports an empty string.
						alertDialogOnClickListener.onTapAddComment(editText.getText().toString());
					}
				}
			});
		}
		else
		if (buttonOk == null && buttonCancel == null) {
			// Only <Close> Button
			setContentView(R.layout.alert_dialog);
			// When text is non-null, the text block further down replaces this listener, and close
			// then also reports onTapCancel.
			Button closeButton = findViewById(R.id.close);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else if (buttonOk != null && buttonCancel == null) {
			// Only <Ok> Button
			setContentView(R.layout.alert_dialog);
			Button closeButton = findViewById(R.id.close);
			// The ok label goes on the close button. For example, with title "Info", text "Saved"
			// and ok "Done", the button reads Done. A tap runs the close behaviour, never onTapOk,
			// and reports onTapCancel once the text block below has replaced this listener.
			closeButton.setText(buttonOk);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			// Both Buttons
			setContentView(R.layout.alert_dialog_buttons);
			// This branch also covers a cancel label with a null ok label; setText(null) then
			// leaves the ok button without text.
			Button okButton = findViewById(R.id.ok);
			Button closeButton = findViewById(R.id.close);
			okButton.setText(buttonOk);
			closeButton.setText(buttonCancel);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (alertDialogOnClickListener != null) {
						alertDialogOnClickListener.onTapCancel();
					}
				}
			});
			// Button Ok
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (alertDialogOnClickListener != null) {
						alertDialogOnClickListener.onTapOk();
					}
				}
			});
		}
		// This runs after any branch and overrides the close button's listener from above, so
		// close dismisses and reports onTapCancel in whichever layout shows this text.
		if (text != null) {
			// Text
			TextView textView = findViewById(R.id.text);
			textView.setText(text);
			final Button closeButton = findViewById(R.id.close);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (alertDialogOnClickListener != null) {
						alertDialogOnClickListener.onTapCancel();
					}
				}
			});
		}
        // GONE rather than INVISIBLE, so a missing title takes no space in the layout.
        if (title == null) {
            // Hide Title
            TextView titleTextView = findViewById(R.id.title);
            titleTextView.setVisibility(View.GONE);
        } else {
            TextView titleView = findViewById(R.id.title);
            titleView.setText(title);
        }
	}

}
