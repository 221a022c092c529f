/*
 * The three stages of a data load, which decide which view is shown.
 */
package com.cyrara.foxcode.enums;

public enum LoadState {
    LOADING, LOAD_SUCCESS, LOAD_FAIL
}
