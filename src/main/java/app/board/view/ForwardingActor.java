package app.board.view;

public abstract class ForwardingActor extends BoardElement {
    public ForwardingActor next;
    /** If true, resolve returns this instead of {@link #next}. */
    public boolean useSelf = false;

    /**
     * Returns null when useSelf is false and next is unset.
     */
    public ForwardingActor resolve() {
        return useSelf ? this : next;
    }
}
