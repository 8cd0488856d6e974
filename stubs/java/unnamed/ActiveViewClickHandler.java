// Stand-in for the ads SDK's click handler bound to an ActiveViewHandler.
package unnamed;

public final class ActiveViewClickHandler {
    public final ActiveViewHandler owner;

    public ActiveViewClickHandler(ActiveViewHandler owner) {
        this.owner = owner;
    }
}
