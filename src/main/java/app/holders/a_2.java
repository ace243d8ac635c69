package app.holders;

/**
 * Adds one no-argument method d, returning Object, to N4.c_2.
 */
public interface a_2 extends kotlin.Function {
    Object d();
}
