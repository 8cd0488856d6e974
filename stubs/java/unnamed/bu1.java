// Stand-in for the ads SDK's native ad: records clicks on its named assets.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class bu1 {
    public final List<String> reportedClicks = new ArrayList<>();

    public static bu1 Q6(bu1 owner) {
        return owner;
    }

    public synchronized void A(String assetName) {
        reportedClicks.add(assetName);
    }
}
