// Stand-in for a library interface that TaggedWrapper implements: reads a key and a flag of an item.
package s;

public interface k_2 {
    int v(Object event);

    boolean w(Object item);
}
