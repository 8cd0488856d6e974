// Stand-in for the ads SDK's dispatch limiter: hands out a fixed number of permits.
package unnamed;

public class DispatchLimiter {
    private int permits;

    public DispatchLimiter(int permits) {
        this.permits = permits;
    }

    public synchronized boolean tryAcquire() {
        if (permits <= 0) {
            return false;
        }
        permits--;
        return true;
    }
}
