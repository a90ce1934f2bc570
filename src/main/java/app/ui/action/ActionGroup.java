/*
 * Keeps named child nodes in insertion order. reset and finish reach each child in that order, and
 * finish then empties the map.
 */
package app.ui.action;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ActionGroup extends ActionNode {
    public Map<String, ActionNode> children = new LinkedHashMap<>();

    @Override
    public void reset() {
        for (ActionNode child : children.values()) {
            child.reset();
        }
    }

    @Override
    public void finish() {
        for (ActionNode child : children.values()) {
            child.finish();
        }
        children.clear();
    }

    public <T extends ActionNode> T getChild(String key) {
        // The cast is unchecked, so a wrong type fails where the result is assigned.
        return (T) children.get(key);
    }
}
