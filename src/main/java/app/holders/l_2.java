package app.holders;

/**
 * Adds one single-argument method m, taking and returning untyped Object.
 */
public interface l_2 extends N4.c_2 {
    Object m(Object p0);
}
