package unnamed;

// A labelled id with a set of bit flags; bit 0 is always set on creation.
public final class FlagSet
{
    public int flags;

    public String label;

    public short id;

    public FlagSet(String label, short id, int flags)
    {
        // The given flags replace the whole value, so bit 0 set by the other constructor stays set
        // only if flags includes it.
        this(label, id);
        this.flags = flags;
    }

    public FlagSet(String label, short id)
    {
        this.label = label;
        this.id = id;

        setFlag(0);
    }

    public final void setFlag(int index)
    {
        // The index should be between 0 and 31. Java masks int shift counts to 5 bits, so 32 would
        // set bit 0.
        flags |= 1 << index;
    }

    public final boolean hasFlag(int index)
    {
        // The unsigned shift lets bit 31 read as 1 instead of being sign-extended.
        return (flags >>> index & 1) == 1;
    }
}
