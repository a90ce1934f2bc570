/*
 * Builds a tree of Wk nodes mirroring a view hierarchy and serializes it to JSON. The first a()
 * creates and stores the root at depth 0, then descends from depth 1. The JSON a() reads that
 * stored root, so it reflects the latest build.
 */
package com.yandex.metrica.impl.ob;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class ll {
    @Nullable
    private Wk a;

    public void a(@NonNull Yk viewFinder, @NonNull View view, @NonNull Nk visitor) {
        Wk node = viewFinder.b(null, view, 0);
        this.a = node;
        if (node != null) this.a(viewFinder, node, view, 1, visitor);
    }

    @NonNull
    public JSONObject a(@NonNull pl context, @NonNull Gk settings, int version) {
        Wk root = this.a;
        JSONObject json;
        if (root != null) json = root.a(context, settings, version, 0).c;
        else json = null;
        // Returns an empty object instead of null when no tree was built or the root gave no
        // result.
        if(json==null) json = new JSONObject();
        return json;
    }

    // Walks the view tree depth-first; leaves are passed to the visitor
    private void a(@NonNull Yk finder, @NonNull Wk root, @NonNull View parent, int depth, @NonNull Nk visitor){
        ArrayList<View> children = (ArrayList<View>) finder.a(parent, depth);
        if (children.size() == 0) visitor.a(root.a());
        else {
            for (View child : children) {
                Wk node = finder.b(root.a(), child, depth);
                // A child with no node is skipped with its whole subtree, neither attached nor
                // visited.
                if (node == null) continue;
                root.a(node);
                this.a(finder, node, child, depth + 1, visitor);
            }
        }
    }
}
