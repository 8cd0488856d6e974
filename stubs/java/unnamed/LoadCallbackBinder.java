// Stand-in for an ads SDK binder interface that RewardedAdInterface only names.
package unnamed;

public interface LoadCallbackBinder extends android.os.IInterface {
}
