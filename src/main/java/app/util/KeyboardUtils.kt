/*
 * Gives an EditText focus and asks the input method manager to show the soft keyboard for it.
 */
@file:JvmName("KeyboardUtils")

package app.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 调起键盘并获取焦点
 *
 * @context 上下文
 *
 * @edit EditText
 */
fun showKeyboard(context: Context, edit: EditText) {
    // Focus is set first because showSoftInput acts on the focused view.
    edit.isFocusable = true
    edit.isFocusableInTouchMode = true
    edit.requestFocus()
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.showSoftInput(edit, 0)
}
