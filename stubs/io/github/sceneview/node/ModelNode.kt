/* Stand-in for SceneView's (io.github.sceneview:sceneview) nodes: a placed model and the camera. */
package io.github.sceneview.node

import com.google.android.filament.gltfio.FilamentInstance
import dev.romainguy.kotlin.math.Float3

open class Node {
    var position = Float3()
    var rotation = Float3()
    var scale = Float3(1f, 1f, 1f)
}

class ModelNode(val modelInstance: FilamentInstance) : Node()

class CameraNode : Node() {
    var target = Float3()
        private set

    fun lookAt(target: Float3) {
        this.target = target
    }
}
