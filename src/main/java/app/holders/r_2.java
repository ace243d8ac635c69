package app.holders;

/**
 * Adds one four-argument method r, taking and returning untyped Object.
 */
public interface r_2 extends kotlin.Function {
    Object r(Object p0, Object p1, Object p2, Object p3);
}
