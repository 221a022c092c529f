package com.cyrara.foxcode.promo;

import java.util.Observable;

/**
 * A value that tells its observers each time it is set.
 */
public class ObservableValue<T> extends Observable {
    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        setChanged();
        notifyObservers(value);
    }
}
