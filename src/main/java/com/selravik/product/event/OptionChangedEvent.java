package com.selravik.product.event;

import com.selravik.kompis.base.products.model.ItemRef;

/**
 * Posted on the bus when another variation of the product is picked; the product page loads it.
 */
public class OptionChangedEvent {
    public final ItemRef itemRef;

    public OptionChangedEvent(final ItemRef itemRef) {
        this.itemRef = itemRef;
    }
}
