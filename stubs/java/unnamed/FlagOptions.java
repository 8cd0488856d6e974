// Stand-in for the ads SDK's video options (start muted, custom controls, click to expand).
package unnamed;

public final class FlagOptions {
    private final boolean first;
    private final boolean second;
    private final boolean third;

    public FlagOptions(boolean first, boolean second, boolean third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public boolean getFirstFlag() {
        return first;
    }

    public boolean getSecondFlag() {
        return second;
    }

    public boolean getThirdFlag() {
        return third;
    }
}
