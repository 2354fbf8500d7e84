/*
 * Displays a 3D model, loaded from a local file path, in a SceneView with touch controls. onAttach
 * reads the product name and path from the arguments. onViewCreated sets the toolbar and starting
 * camera, installs pinch, double-tap and drag handling, and launches a coroutine that loads the
 * model. The coroutine then scales the model so its longest side equals targetLongestMeters and
 * reframes the camera. The gesture code and the loader share modelNode and the scale bounds, so
 * every gesture does nothing to the model until loading has set them.
 */
package com.selravik.product

import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.filament.gltfio.FilamentInstance
import com.selravik.product.databinding.LayoutView3dFragmentBinding
import dev.romainguy.kotlin.math.Float3
import io.github.sceneview.node.ModelNode
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.launch

class View3DFragment : Fragment() {
    companion object {
        const val PRODUCT_NAME = "PRODUCT_NAME"
        const val PRODUCT_URL = "filePath"

        @JvmStatic
        fun newInstance(productName: String, filePath: String) = View3DFragment().apply {
            arguments = Bundle().apply {
                putString(PRODUCT_NAME, productName)
                putString(PRODUCT_URL, filePath)
            }
        }
    }
    private var dataBinding: LayoutView3dFragmentBinding? = null
    private var mProductName:String = ""
    /**
     * A blank path makes the loader return early, leaving the scene empty.
     */
    private var mUrl = ""
// ---- Tuning knobs ----
    private var initialUniformScale = 1f

    /**
     * These starting bounds are replaced once the model loads, with the fitted scale and that
     * scale times zoomInFactor.
     */
    private var minScale: Float = 1f
    private var maxScale: Float = 3f
    private val targetLongestMeters = 1.2f
    private val zoomInFactor = 3f
    /**
     * Multiplies pixel drag deltas into angle changes, so a 100 px horizontal drag adds 35 to yaw.
     */
    private val rotSpeed = 0.35f
    private val pitchMin = -80f
    private val pitchMax = 80f

    // ---- State ----
    private var modelNode: ModelNode? = null
    /**
     * Accumulated angles applied as (pitch, yaw, 0); yaw grows without limit while pitch stays
     * within pitchMin..pitchMax.
     */
    private var yaw = 0f
    private var pitch = 0f

    // ---- Helpers ----
    private var scaleDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetector? = null
    /**
     * Set by the scale listener so single-finger rotation stays off while a pinch is in progress.
     */
    private var isPinching = false
    private var isRotating = false
    private var lastX = 0f
    private var lastY = 0f
    private var consumeDoubleTap = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val dataBinding =
            DataBindingUtil.inflate<LayoutView3dFragmentBinding>(
                inflater,
                R.layout.layout_view_3d_fragment,
                container,
                false
            )
        this.dataBinding = dataBinding
        this.dataBinding!!.lifecycleOwner = this.viewLifecycleOwner
        return this.dataBinding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding?.toolbar?.tvTitle?.text = (mProductName.ifEmpty { "" })
        dataBinding?.toolbar?.icBack?.setOnClickListener {
            requireActivity().onBackPressed()
        }


        // Initial camera placement, looking at the origin
        dataBinding?.sceneView?.cameraNode?.apply {
            // This placement only lasts until a model loads, when frameCamera moves the camera.
            position = Float3(0f, 1.0f,  2.5f)
            lookAt(Float3(0f, 0f, 0f))
        }

        // ---- Gestures ----
        scaleDetector = ScaleGestureDetector(requireContext(),
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean { isPinching = true; return true }
                override fun onScaleEnd(detector: ScaleGestureDetector) { isPinching = false }
                // Scales from the current x scale, so pinches compound. Example: with a fitted
                // scale of 0.6 the range is 0.6..1.8, and 0.6 with factor 1.5 gives 0.9. A null
                // node returns false.
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    val node = modelNode ?: return false
                    val newScale = (node.scale.x * detector.scaleFactor)
                        .coerceIn(minScale, maxScale)
                    node.scale = Float3(newScale, newScale, newScale)
                    return true
                }
            })

        gestureDetector = GestureDetector(requireContext(),
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true on down keeps the detector receiving the rest of the gesture,
                // which double-tap detection requires.
                override fun onDown(e: MotionEvent): Boolean = true
                override fun onDoubleTap(e: MotionEvent): Boolean { consumeDoubleTap = true; resetModelAndCamera(); return true }
            })

        // Both detectors see every event before the rotation logic, and returning true consumes
        // all touches on the scene.
        dataBinding?.sceneView?.setOnTouchListener { _, event ->
            scaleDetector?.onTouchEvent(event)
            gestureDetector?.onTouchEvent(event)

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Asking the parent not to intercept keeps an enclosing scrolling container
                    // from taking over the drag.
                    if (event.pointerCount == 1) {
                        isRotating = true
                        lastX = event.x; lastY = event.y
                        (dataBinding?.sceneView?.parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(true)
                    }
                }
                // A second finger ends rotation for the rest of the gesture; it only restarts on a
                // fresh ACTION_DOWN.
                MotionEvent.ACTION_POINTER_DOWN -> { isRotating = false }
                MotionEvent.ACTION_MOVE -> {
                    if (isPinching || event.pointerCount >= 2) { /* pinch */ }
                    else if (isRotating && event.pointerCount == 1) {
                        // The last position is updated on every move so each step applies only the
                        // increment since the previous event.
                        val dx = event.x - lastX
                        val dy = event.y - lastY
                        lastX = event.x; lastY = event.y

                        yaw  += dx * rotSpeed
                        // Subtracting dy makes an upward drag raise pitch. Example: pitch 78 with
                        // dy -20 gives 85, clamped to 80.
                        pitch = (pitch - dy * rotSpeed).coerceIn(pitchMin, pitchMax)
                        modelNode?.rotation = Float3(pitch, yaw, 0f)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isRotating = false
                    consumeDoubleTap = false
                }
            }
            true
        }

        // The load runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            val sv = dataBinding?.sceneView ?: return@launch
            val file = mUrl

            if (file.isBlank()) return@launch

            // A throwing or null load returns quietly, leaving modelNode null and the gestures
            // inert.
            val instance: FilamentInstance = try {
                val modelFile = File(file)
                sv.modelLoader.loadModelInstance("file://${modelFile.absolutePath}")
            } catch (_: Exception) {
                null
            } ?: return@launch

            try {
                val node = ModelNode(instance)
                modelNode = node

                // ---------- AUTO-FIT ----------
                val box = instance.asset.boundingBox
                // halfExtent is doubled into full width, height and depth; a model with no
                // bounding box is treated as 1×1×1.
                val (wx, wy, wz) = box?.let {
                    // halfExtent = FloatArray(3)
                    val he = it.halfExtent
                    Triple(he[0] * 2f, he[1] * 2f, he[2] * 2f)
                } ?: Triple(1f, 1f, 1f)

                // The floor keeps the division finite for degenerate models. Example: a 0.5×2×0.3
                // box has longest 2, giving a scale of 0.6, a minimum of 0.6 and a maximum of 1.8.
                val longest  = max(wx, max(wy, wz)).coerceAtLeast(1e-4f)
                initialUniformScale = targetLongestMeters / longest
                // Using the fitted scale as the minimum means pinching can enlarge the model but
                // never shrink it below its fitted size.
                minScale = initialUniformScale
                maxScale = initialUniformScale * zoomInFactor  // tweak as needed

                node.scale = Float3(initialUniformScale, initialUniformScale, initialUniformScale)
                node.position = Float3(0f, 0f, 0f) // antag centreret asset; ellers brug -anchor til center
                sv.addChildNode(node)

                // Ram kameraet så modellen fylder rammen
                frameCamera(targetLongestMeters)
            } catch (_: Exception) { /* ignore */ }
        }

    }

    /**
     * The camera goes to (0, t, 2.5t) looking at the origin, so targetLongest 1.2 puts it at (0,
     * 1.2, 3.0), the same 1:2.5 proportion as the initial placement.
     */
    private fun frameCamera(targetLongest: Float) {
        dataBinding?.sceneView?.cameraNode?.apply {
            position = Float3(0f, targetLongest * 1.0f, targetLongest * 2.5f)
            lookAt(Float3(0f, 0f, 0f))
        }
    }

    /**
     * Restores the fitted scale, the origin position and the camera, but leaves yaw and pitch
     * unchanged, so rotation stays as it was and the next drag continues from there.
     */
    private fun resetModelAndCamera() {
        modelNode?.let {
            it.scale = Float3(initialUniformScale, initialUniformScale, initialUniformScale)
            it.position = Float3(0f, 0f, 0f)
        }
        frameCamera(targetLongestMeters)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * A missing argument leaves the matching field at its empty-string default.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.arguments?.let {
            it.getString(PRODUCT_NAME)?.let { name -> mProductName = name }
        }

        this.arguments?.let {
            it.getString(PRODUCT_URL)?.let { url -> mUrl = url }
        }
    }

}
