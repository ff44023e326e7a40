// Stands in for Card (an answer card the teacher publishes) of the live-video SDK (no registry serves it). The room
// numbers the choices 1, 2, 3... in the order given.
package com.gensee.card;

public class Card {
    private final int type;
    private final String[] itemTexts;
    private final int[] itemIds;

    public Card(int type, String... itemTexts) {
        this.type = type;
        this.itemTexts = itemTexts;
        itemIds = new int[itemTexts.length];
        for (int i = 0; i < itemIds.length; i++) {
            itemIds[i] = i + 1;
        }
    }

    /** 1 = single choice, 2 = multiple choice. */
    public int getType() {
        return type;
    }

    public String[] getItemTexts() {
        return itemTexts;
    }

    public int[] getItemIds() {
        return itemIds;
    }
}
