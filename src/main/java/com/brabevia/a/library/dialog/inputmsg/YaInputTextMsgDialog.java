/*
 * A bottom-anchored, full-width input bar for a text message. Each edit reports the current text
 * to the listener through onInputTextString. The send button reports the text through onClickSend,
 * clears the field and closes the dialog. The caller may set a hint, give the listener at any
 * time, and call showKeyboard to focus the field and ask the input method to appear.
 */
package com.brabevia.a.library.dialog.inputmsg;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import com.brabevia.a.library.R;

public class YaInputTextMsgDialog extends AppCompatDialog {

    public interface OnTextSendListener {
        void onInputTextString(String input);

        void onClickSend(String input);
    }

    private final EditText et_input;
    private OnTextSendListener mOnTextSendListener;

    public YaInputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_ya_input_text_msg);
        // The window is set up after setContentView. Full width and bottom gravity pin the bar to
        // the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        et_input = findViewById(R.id.et_input);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is optional. Edits made before setOnTextSendListener are not
                // reported.
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onInputTextString(s.toString());
                }
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before the field is cleared. Reading it afterwards would always
                // send an empty string.
                String text = et_input.getText().toString();
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onClickSend(text);
                }
                // Clearing here means the next time the dialog opens, it starts empty.
                et_input.setText("");
                dismiss();
            }
        });
    }

    public void setHint(String hint) {
        et_input.setHint(hint);
    }

    public void showKeyboard() {
        // Focus is requested first so that showSoftInput has this field as its target.
        // SHOW_IMPLICIT is a request, not a forced display.
        et_input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }
}
