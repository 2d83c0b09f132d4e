// Stand-in for a library entry that TaggedWrapper reads: an int (b) and a flag (c).
package r;

public class e_2 {
    public int b;
    public boolean c;
}
