package com.fenletec.bridge.common.utils

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.widget.EditText
import java.math.BigInteger
import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The MD5 of the text as 32 lowercase hex digits, zero-padded. For example "" gives
 * d41d8cd98f00b204e9800998ecf8427e.
 */
fun String.md5(): String {
    val digest = MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8))
    return BigInteger(1, digest).toString(16).padStart(32, '0')
}

@JvmName("md5Of")
fun md5(text: String): String = text.md5()

fun String.isValidEmail(): Boolean = isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.isValidPassword(): Boolean = length >= 6

/**
 * Letters, digits, spaces, dots, dashes and underscores, 2 to 32 of them, not only spaces.
 */
fun String.isValidUserName(): Boolean =
    isNotBlank() && length in 2..32 && all { it.isLetterOrDigit() || it in " ._-" }

/**
 * A real calendar date written yyyy-mm-dd, for example 1990-01-31.
 */
fun String.isValidDate(): Boolean {
    if (!Regex("\\d{4}-\\d{2}-\\d{2}").matches(this)) return false
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
    return try {
        format.parse(this) != null
    } catch (e: ParseException) {
        false
    }
}

/**
 * Checks the text now: shows message as the field's error when validator rejects it, else clears
 * the error.
 */
fun EditText.validate(validator: (String) -> Boolean, message: String) {
    error = if (validator(text.toString())) null else message
}

/**
 * Checks the text now and again after every change of it.
 */
@JvmName("validateOnChange")
fun validate(editText: EditText, validator: (String) -> Boolean, message: String) {
    editText.validate(validator, message)
    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            editText.validate(validator, message)
        }
    })
}
