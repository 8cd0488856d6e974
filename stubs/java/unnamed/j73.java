// Stand-in for the ads SDK's creative-image record.
package unnamed;

public final class j73 {
    public b73 c;
    public String d;
    public byte[] e;
}
