// Stand-in for an ads SDK marker interface that the sdk-ads files only pass along.
package unnamed;

public interface AdDataSource {
}
