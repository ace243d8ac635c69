package app.holders;

/**
 * Adds one three-argument method h, taking and returning untyped Object.
 */
public interface q_2 extends kotlin.Function {
    Object h(Object p0, Object p1, Object p2);
}
