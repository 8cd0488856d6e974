// Stand-in for an ads SDK item that can be released.
package unnamed;

public class ReleaseItem {
    public boolean released;
}
