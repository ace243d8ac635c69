package app.holders;

/**
 * Marker interface with no members; c.b_2 and c.d_2 take it as a constructor argument.
 */
public interface g_2 extends kotlin.Function {
}
