package app.holders;

/**
 * Marker interface that adds no members of its own beyond N4.c_2.
 */
public interface j_2 extends kotlin.Function {
}
