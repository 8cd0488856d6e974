package unnamed;

public final class SimpleAdapter
        extends AdAdapterBase
{
    /**
     * With this constructor, AdAdapterBase receives null for the AdWebView argument.
     */
    public SimpleAdapter(AdDataSource dataSource)
    {
        super(dataSource, null);
    }

    public SimpleAdapter(AdDataSource dataSet, AdWebView adView)
    {
        super(dataSet, adView);
    }
}
