// Stand-in for an ads SDK callback interface.
package unnamed;

public interface AdRequestHandler {
    void handleRequest();
}
