package unnamed;

public final class SimpleAdapter
        extends on1
{
    /**
     * With this constructor, on1 receives null for the AdWebView argument.
     */
    public SimpleAdapter(po1 dataSource)
    {
        super(dataSource, null);
    }

    public SimpleAdapter(po1 dataSet, AdWebView adView)
    {
        super(dataSet, adView);
    }
}
