package app.view;

/**
 * Result holder with an optional message; the private constructors mean the three nested
 * subclasses are the only ways to build one.
 */
public abstract class Outcome {

    private Object value;

    private String message;

    public Object getValue() {
        return value;
    }

    private Outcome(Object value, String message) {
        this.value = value;
        this.message = message;
    }

    private Outcome(Object value) {
        this(value, null);
    }

    /**
     * Leaves both value and message null.
     */
    private Outcome() {
        this(null);
    }

    public static class EmptyOutcome extends Outcome {
        public EmptyOutcome() {
            super();
        }
    }

    public static class DetailedOutcome extends Outcome {
        public DetailedOutcome(Object value, String message) {
            super(value, message);
        }
    }

    public static class ValueOutcome extends Outcome {
        public ValueOutcome(Object value) {
            super(value);
        }
    }
}
