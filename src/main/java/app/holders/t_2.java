package app.holders;

/**
 * Marker interface that adds no members of its own beyond N4.c_2.
 */
public interface t_2 extends kotlin.Function {
}
