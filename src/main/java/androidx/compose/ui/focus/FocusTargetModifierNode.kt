/*
 * Holds the focus state of one focus target in a Compose modifier chain and reacts when that state
 * must change. The state starts Inactive, is read through a0 or b0 and is written through e0 or by
 * M. c0 reads ancestor focus properties under observation, so a change in them calls
 * onObservedReadsChanged, which may clear focus. M and d0 reach ancestor focus event nodes through
 * the owner's focus owner.
 */
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusStateImpl.Active
import androidx.compose.ui.focus.FocusStateImpl.ActiveParent
import androidx.compose.ui.focus.FocusStateImpl.Captured
import androidx.compose.ui.focus.FocusStateImpl.Inactive
import androidx.compose.ui.layout.BeyondBoundsLayout
import androidx.compose.ui.layout.ModifierLocalBeyondBoundsLayout
import androidx.compose.ui.modifier.ModifierLocalNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.ObserverNode
import androidx.compose.ui.node.isKind
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.node.or
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.node.visitAncestors

internal class FocusTargetModifierNode : Modifier.Node(), ObserverNode, ModifierLocalNode {

    private var l: FocusStateImpl = Inactive

    /**
     * A single shared element: update returns the node unchanged and equality is by identity, so
     * every use compares equal and keeps its existing node.
     */
    object FocusTargetModifierElement : ModifierNodeElement<FocusTargetModifierNode>() {
        override fun create() = FocusTargetModifierNode()
        override fun update(node: FocusTargetModifierNode) = node
        override fun equals(other: Any?) = other === this
        override fun hashCode() = 1739042953
    }

    fun a0(): FocusState = l

    internal fun b0(): FocusStateImpl = l

    internal fun e0(l: FocusStateImpl) {
        this.l = l
    }

    internal fun Z(): BeyondBoundsLayout? = ModifierLocalBeyondBoundsLayout.current

    /**
     * Active or Captured forces focus to clear through the owner. ActiveParent invalidates
     * ancestor event nodes and then drops to Inactive. Inactive only invalidates those nodes.
     */
    override fun M() {
        when (a0()) {
            Active,
            Captured -> requireOwner().focusOwner.clearFocus(force = true)

            ActiveParent -> {
                d0()
                l = Inactive
            }

            Inactive -> d0()
        }
    }

    internal fun X(): FocusProperties {
        val properties = FocusPropertiesImpl()
        visitAncestors(Nodes.FocusProperties or Nodes.FocusTarget) { node ->
            // Properties above the next focus target belong to that target, so stop there.
            if (node.isKind(Nodes.FocusTarget)) return properties

            // Throws IllegalStateException if a node of the FocusProperties kind is not a
            // FocusPropertiesModifierNode.
            check(node is FocusPropertiesModifierNode)
            node.modifyFocusProperties(properties)
        }
        return properties
    }

    internal fun c0() {
        when (a0()) {
            Active, Captured -> {
                // If this node was focused, check if it can still remain focused.
                lateinit var focusProperties: FocusProperties
                // Reading X inside observeReads records these reads, so a later change to them
                // calls onObservedReadsChanged and runs this check again.
                observeReads { focusProperties = X() }
                if (!focusProperties.canFocus) {
                    // Clear Focus.
                    requireOwner().focusOwner.clearFocus(force = true)
                }
            }

            ActiveParent, Inactive -> { }
        }
    }

    internal fun d0() {
        // Unlike X, this walk goes on past focus targets, so event nodes above them are
        // invalidated too.
        visitAncestors(Nodes.FocusEvent or Nodes.FocusTarget) { node ->
            // Focus targets are skipped; every other focus event node gets invalidated.
            if (node.isKind(Nodes.FocusTarget)) return@visitAncestors

            check(node is FocusEventModifierNode)
            requireOwner().focusOwner.scheduleInvalidation(node)
        }
    }

    override fun onObservedReadsChanged() {
        val previousState = a0()
        c0()
        // refreshFocusEventNodes runs only when the state after c0 differs from the state before
        // it.
        if (previousState != a0()) refreshFocusEventNodes()
    }
}
