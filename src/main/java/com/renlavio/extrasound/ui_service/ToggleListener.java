/*
 * Single-method contract for receiving an enabled or disabled flag.
 */
package com.renlavio.extrasound.ui_service;

public interface ToggleListener {
        void setEnabled(boolean enabled);
}
