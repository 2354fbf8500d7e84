/*
 * Stand-in for Filament's glTF loader types (com.google.android.filament:gltfio-android), which no
 * registry here serves. Filament is a native renderer and is not rebuilt: an asset holds only the
 * bounding box read from the model file.
 */
package com.google.android.filament.gltfio

import com.google.android.filament.Box

class FilamentAsset(val boundingBox: Box?)

class FilamentInstance(val asset: FilamentAsset)
