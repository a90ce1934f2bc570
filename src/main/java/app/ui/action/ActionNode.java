package app.ui.action;

/**
 * Both hooks do nothing by default, so subclasses override only what they need.
 */
public abstract class ActionNode extends c.b.a.w.a.f_2 {
    public void reset() {}
    public void finish() {}
}
