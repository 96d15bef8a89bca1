/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package smart.resortuno.newfragments;

public interface FragmentControl {}
