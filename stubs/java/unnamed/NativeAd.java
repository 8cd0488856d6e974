// Stand-in for the ads SDK's native ad: records clicks on its named assets.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    public final List<String> reportedClicks = new ArrayList<>();

    public synchronized void recordClick(String assetName) {
        reportedClicks.add(assetName);
    }
}
