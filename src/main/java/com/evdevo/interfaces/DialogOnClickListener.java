/*
 * Single callback for a press on a dialog's positive button.
 */
package com.evdevo.interfaces;

public interface DialogOnClickListener {
    void onClickPositive();
}
