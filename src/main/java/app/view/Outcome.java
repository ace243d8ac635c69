/*
 * Wraps a result value and an optional message. The private constructors leave the three nested
 * subclasses as the only way to build one: no value, a value only, or a value with a message.
 */
package app.view;

public abstract class Outcome<T> {

    private T value;

    /**
     * Stays null unless the outcome is built as a DetailedOutcome, and no getter returns it here.
     */
    private String message;

    public T getValue() {
        return value;
    }

    private Outcome(T value, String message) {
        this.value = value;
        this.message = message;
    }

    private Outcome(T value) {
        this(value, null);
    }

    private Outcome() {
        this(null);
    }

    public static class EmptyOutcome<T> extends Outcome<T> {
        public EmptyOutcome() {
            super();
        }
    }

    public static class DetailedOutcome<T> extends Outcome<T> {
        public DetailedOutcome(T value, String message) {
            super(value, message);
        }
    }

    public static class ValueOutcome<T> extends Outcome<T> {
        public ValueOutcome(T value) {
            super(value);
        }
    }
}
