/*
 * Mutable int holder whose public value field callers read and change in place.
 */
package app.event;

public class IntValue {

    public int value = 0;

    public IntValue(int value) {
        this.value = value;
    }
}
