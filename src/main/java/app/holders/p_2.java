package app.holders;

/**
 * Adds one two-argument method j, taking and returning untyped Object.
 */
public interface p_2 extends kotlin.Function {
    Object j(Object p0, Object p1);
}
