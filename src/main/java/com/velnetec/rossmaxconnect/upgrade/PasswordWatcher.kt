/*
 * Shows plain text while an EditText is empty and switches it to masked password input once text
 * appears, then calls the supplied callback after every change.
 */
package com.velnetec.rossmaxconnect.upgrade

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText

class PasswordWatcher(private val et: EditText, private val after: () -> Unit) : TextWatcher {
    private val typeEmpty = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    private val typePassword =
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_PASSWORD
    /**
     * Keeps the input type from being reset on each keystroke. It goes back to false when the
     * field empties, so the next character masks the field again.
     */
    private var inputTypeChanged = false

    override fun afterTextChanged(s: Editable?) {
        if (s == null || s.isEmpty()) {
            et.inputType = typeEmpty
            inputTypeChanged = false
        } else {
            if (!inputTypeChanged) {
                et.inputType = typePassword
                // Puts the cursor back after the text once the input type has changed.
                et.setSelection(s.length)
                inputTypeChanged = true
            }
        }
        // Runs for empty and non-empty text alike.
        after()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
