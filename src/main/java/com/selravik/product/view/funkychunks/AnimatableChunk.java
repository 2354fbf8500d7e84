package com.selravik.product.view.funkychunks;

import android.os.Bundle;

/**
 * A part of the product detail chunks that keeps its state across recreation.
 */
abstract class AnimatableChunk {

    protected Bundle saveState(Bundle state) {
        return state;
    }

    protected void loadState(Bundle savedState) {
    }
}
