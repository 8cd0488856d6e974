// Stand-in for the ads SDK's public reward item (type and amount).
package unnamed;

public interface RewardSource {
    String getType();

    int getAmount();
}
