/*
 * A dialog with one text field for editing a bubble's text. setBubbleTextView fills the field from
 * the bubble and remembers it. The done button passes that bubble and the current field text to
 * the callback, then dismisses. If setBubbleTextView was never called, the callback receives a
 * null bubble.
 */
package com.alnorio.Collage3D;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for a bubble's text; done hands it to the CompleteCallBack and closes.
 */
public class BubbleInputDialog extends Dialog {
    private final EditText input;
    private CompleteCallBack completeCallBack;
    private BubbleTextView bubbleTextView;

    public BubbleInputDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_bubble_input);
        input = (EditText) findViewById(R.id.bubbleInput);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, done just closes the dialog and the typed text is dropped.
                if (completeCallBack != null) {
                    completeCallBack.onComplete(bubbleTextView, input.getText().toString());
                }
                dismiss();
            }
        });
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    public void setBubbleTextView(BubbleTextView bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
        input.setText(bubbleTextView.getText());
    }

    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String inputText);
    }
}
