/*
 * Stand-in for SceneView (io.github.sceneview:sceneview), a 3D view drawn by the native Filament
 * renderer, which no registry here serves. This plain view draws nothing; it keeps the camera, the
 * placed nodes, and a model loader that reads a glTF/GLB file's bounds (from the POSITION accessors'
 * min/max, node transforms not applied).
 */
package io.github.sceneview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.filament.Box
import com.google.android.filament.gltfio.FilamentAsset
import com.google.android.filament.gltfio.FilamentInstance
import io.github.sceneview.node.CameraNode
import io.github.sceneview.node.Node
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONObject

class SceneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val cameraNode = CameraNode()
    val modelLoader = ModelLoader()
    val childNodes = mutableListOf<Node>()

    fun addChildNode(node: Node) {
        childNodes += node
        invalidate()
    }

    class ModelLoader {
        fun loadModelInstance(fileLocation: String): FilamentInstance? {
            val file = File(fileLocation.removePrefix("file://"))
            if (!file.isFile) return null
            val bytes = file.readBytes()
            // A GLB file starts with "glTF", a 12-byte header, then the JSON chunk's length and type.
            val json = if (bytes.size >= 20 && String(bytes, 0, 4, Charsets.US_ASCII) == "glTF") {
                val length = ByteBuffer.wrap(bytes, 12, 4).order(ByteOrder.LITTLE_ENDIAN).int
                String(bytes, 20, length, Charsets.UTF_8)
            } else {
                String(bytes, Charsets.UTF_8)
            }
            return FilamentInstance(FilamentAsset(bounds(JSONObject(json))))
        }

        private fun bounds(gltf: JSONObject): Box? {
            val accessors = gltf.optJSONArray("accessors") ?: return null
            val meshes = gltf.optJSONArray("meshes") ?: return null
            val min = FloatArray(3) { Float.MAX_VALUE }
            val max = FloatArray(3) { -Float.MAX_VALUE }
            var found = false
            for (m in 0 until meshes.length()) {
                val primitives = meshes.getJSONObject(m).optJSONArray("primitives") ?: continue
                for (p in 0 until primitives.length()) {
                    val index = primitives.getJSONObject(p).optJSONObject("attributes")?.optInt("POSITION", -1) ?: -1
                    val accessor = accessors.optJSONObject(index) ?: continue
                    val lo = accessor.optJSONArray("min") ?: continue
                    val hi = accessor.optJSONArray("max") ?: continue
                    for (i in 0..2) {
                        min[i] = minOf(min[i], lo.getDouble(i).toFloat())
                        max[i] = maxOf(max[i], hi.getDouble(i).toFloat())
                    }
                    found = true
                }
            }
            if (!found) return null
            return Box(FloatArray(3) { (min[it] + max[it]) / 2f }, FloatArray(3) { (max[it] - min[it]) / 2f })
        }
    }
}
