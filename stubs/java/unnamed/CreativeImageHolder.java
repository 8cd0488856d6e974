// Stand-in for the ads SDK's holder of a creative image, guarded by its lock.
package unnamed;

public class CreativeImageHolder {
    public final Object lock = new Object();
    public CreativeImage image;
}
