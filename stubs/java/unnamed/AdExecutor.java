// Stand-in for the ads SDK's executor type.
package unnamed;

public interface AdExecutor extends java.util.concurrent.Executor {
}
