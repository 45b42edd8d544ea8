/*
 * Computes Compose layout bounds and checks capability keys on holders and product variants.
 * getBoundingBox climbs to the root with findRootLayoutNode, clips the node's box to the root's
 * size and maps its corners through localToRoot, while boundsInRoot measures only against the
 * direct parent. The suppression allows the reference to the internal NodeCoordinator type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.alerts.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.NodeCoordinator
import co.zenbevo.android.lib.models_common.capabilities.CapabilityModel
import variants.ProductVariantBase

/**
 * The box is in the parent's space and clipped by it; a node without a parent gets its own size
 * placed at (0, 0).
 */
fun LayoutCoordinates.boundsInRoot(): Rect {
	val parent = parentCoordinates
	val bounds = parent?.localBoundingBoxOf(this, clipBounds = true)
	if (bounds != null) {
		return bounds
	}

	return Rect(0f, 0f, size.width.toFloat(), size.height.toFloat())
}

fun LayoutCoordinates.getBoundingBox(): Rect {
	val rootLayoutNode = findRootLayoutNode()
	val width = rootLayoutNode.size.width.toFloat()
	val height = rootLayoutNode.size.height.toFloat()

	// Impose technical constraint on generated box to fit between (0, 0) and (w, h)
	rootLayoutNode.localBoundingBoxOf(this).let { box ->
		val left = box.left.coerceIn(0f, width)
		val top = box.top.coerceIn(0f, height)
		val right = box.right.coerceAtLeast(0f).coerceAtMost(width)
		val bottom = box.bottom.coerceAtLeast(0f).coerceAtMost(height)
		val localBox = Rect(left, top, right, bottom)
		// A box clipped to zero width or height gives Rect.Zero; for example, left -300 and right
		// -100 both become 0.
		if (localBox.left == localBox.right || localBox.top == localBox.bottom)
			return Rect.Zero

		val localBoxCorners = arrayOf(
			Offset(localBox.left, localBox.top),
			Offset(localBox.right, localBox.top),
			Offset(localBox.right, localBox.bottom),
			Offset(localBox.left, localBox.bottom)
		)

		// Taking the min and max over all four mapped corners keeps the result axis-aligned even
		// if the transform to the root rotates or scales.
		val rootBoxCorners = localBoxCorners.map { rootLayoutNode.localToRoot(it) }
		val boxXs = rootBoxCorners.map(Offset::x)
		val boxYs = rootBoxCorners.map(Offset::y)

		return Rect(
			boxXs.minOf { it },
			boxYs.minOf { it },
			boxXs.maxOf { it },
			boxYs.maxOf { it }
		)
	}
}

fun LayoutCoordinates.findRootLayoutNode(): LayoutCoordinates {
	var found = this
	var next = parentCoordinates
	while (next != null) {
		found = next
		next = next.parentCoordinates
	}

	// Coordinates that are not a NodeCoordinator stop at the topmost parent; otherwise the wrapped
	// chain is followed to its end.
	val coordinator = (found as? NodeCoordinator) ?: return found
	var parent = coordinator
	var nextCoordinator = coordinator.wrapped
	while (nextCoordinator != null) {
		parent = nextCoordinator
		nextCoordinator = nextCoordinator.wrapped
	}

	return parent
}

/**
 * Each capability must be a CapabilityModel or the cast throws; an empty list gives false.
 */
fun CapabilityHolder.hasCapability(export: String) = capabilityList().any {
	(it as CapabilityModel).key == export
}

val CapabilityHolder.isGiftable: Boolean
	get() = hasCapability("giftable")

/** A product variant is giftable when it carries the "giftable" capability, as a ticket is ([isGiftable] above). */
fun ProductVariantBase.isGiftable(): Boolean = capabilities.any { it.key == "giftable" }
