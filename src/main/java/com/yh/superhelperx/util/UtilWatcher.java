/*
 * Builds a TextWatcher that strips from an EditText any character not in an allowed set.
 * onTextChanged captures the new text; afterTextChanged filters that copy and, only when something
 * was removed, writes it back and moves the cursor back.
 */
package com.yh.superhelperx.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * EditText文字改变监控
 */
public class UtilWatcher {
	
	private UtilWatcher() {
		
	}
	
	/**
	 * 监听EditText输入内容，只允许输入指定的内容
	 */
	public static TextWatcher Watcher(EditText editText, String chars){
		return new TextWatcher() {
			private String currentText;
			private String allChars = chars;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				currentText = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					boolean removed = false;
					// Each disallowed character is removed everywhere it occurs; with allowed
					// "0123456789", "1a2a" becomes "12" on the first hit, and the later hit on the
					// same character removes nothing.
					char[] typed = currentText.toCharArray();
					for (int i = 0; i < typed.length; i++) {
						if (!allChars.contains(String.valueOf(typed[i]))) {
							currentText = currentText.replace(String.valueOf(typed[i]), "");
							removed = true;
						}
					}
					if (removed) {
						// The cursor keeps its place, moved back by the characters removed.
						int selection = Math.max(0, editText.getSelectionEnd() - (s.length() - currentText.length()));
						// setText fires this watcher again; that pass finds nothing to remove, so
						// it stops there.
						editText.setText(currentText);
						editText.setSelection(selection);
					}
				} catch (Exception e) {
				}
			}
		};
	}

}
