package unnamed;

// Map object that only stacks with objects of its own kind.

public final class EmptyNode extends MapObject
{
    public EmptyNode()
    {
    }

    public EmptyNode(int x, int y)
    {
        super(x, y);
    }

    /**
     * {@inheritDoc}
     */
    public final boolean canStack(MapObject object)
    {
        // Stacks only with other EmptyNode instances.
        return object instanceof EmptyNode;
    }
}
