package app.holders;

/**
 * Adds one single-argument method m, taking and returning untyped Object.
 */
public interface l_2 extends kotlin.Function {
    Object m(Object p0);
}
