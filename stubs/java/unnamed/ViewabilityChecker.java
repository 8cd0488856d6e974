// Stand-in for an ads SDK marker interface that the code here only passes along.
package unnamed;

public interface ViewabilityChecker {
}
