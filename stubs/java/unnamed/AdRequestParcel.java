// Stand-in for the ads SDK's ad request parcel; RewardedAdInterface only names the type.
package unnamed;

public final class AdRequestParcel {
}
