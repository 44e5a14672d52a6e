/*
 * Holds the emoji items for one page of the panel. Each key of a name-to-int map is paired with
 * the path stored under the same key in a second map.
 */
package com.app.utils.util.view.expression.span;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpressionList {
    private List<ExpressionItem> items;

    /**
     * Leaves items null; ExpressionPanel skips any group whose items are null.
     */
    public ExpressionList() {

    }

    public ExpressionList(Map<String, Integer> emojiMap, Map<String, String> emojiPath) {
        items = new ArrayList<ExpressionItem>();
        for (Map.Entry<String, Integer> entry : emojiMap.entrySet()) {
            ExpressionItem item = new ExpressionItem();
            item.setText(entry.getKey() + "");
            // A key missing from emojiPath gives a null path. Item order follows the iteration
            // order of emojiMap.
            item.setPath(emojiPath.get(entry.getKey() + ""));
            item.setPosition(entry.getValue());
            items.add(item);
        }
    }

    public List<ExpressionItem> getItems() {
        return items;
    }

    public void setItems(List<ExpressionItem> items) {
        this.items = items;
    }
}
