/*
 * Callback that delivers one boolean result, such as an access decision.
 */
package com.cyrara.foxcode.promo;

public interface BooleanCallback {
    void onResult(boolean b);
}
