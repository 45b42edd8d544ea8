/*
 * Resolves a modifier-local key for a node by searching node chains for a consumer whose provider
 * map holds the key. readLocal scans chain nodes, expanding delegating nodes through a stack, and
 * moves between layout nodes via s(). When nothing matches, it returns the key's factory value.
 */
package app.modifier.local;

import modifier.LoadedState;

import app.alerts.ui.ErrorReporter2;
import support.NodeChainHelper;
import app.alerts.ui.PagedLazyList;

import node.ComposeNode;
import node.DelegatingComposeNode;
import node.JourneyAdapter;

import collection.NodeVector;

import chain.NodeChain;

import kotlin.jvm.functions.Function0;

import androidx.compose.ui.node.i_2;

public interface ModifierLocalConsumerNode extends ModifierLocalReader, ComposeNode {
    /**
     * A consumer that does not override this provides nothing, since EMPTY rejects every key, so
     * the search passes over it.
     */
    default PagedLazyList getDefaultProvider() {
        return EmptyModifierLocalMap.EMPTY;
    }

    @Override // app.modifier.local.ModifierLocalReader
    default Object readLocal(ModifierLocalKey modifierLocalKey) {
        // The implementing object must be a LoadedState, or this cast fails.
        LoadedState node = ((LoadedState) this).node;
        boolean isAttached = node.isAttached;
        if (!isAttached) {
            ErrorReporter2.throwStateError("ModifierLocal accessed from an unattached node");
            // If throwStateError ever returns, throwing null still ends the branch, with a
            // NullPointerException.
            throw null;
        }
        if (!isAttached) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
        }
        // Walk the linked nodes of this and each enclosing layout node looking for a provider of the key;
        // fall back to the key's default value when none is found.
        LoadedState next = node.child;
        i_2 firstChild = NodeChainHelper.requireLayoutNode(this);
        while (firstChild != null) {
            // A layout node whose head's aggregate mask lacks kind bit 32 is skipped without
            // walking its chain.
            if ((((LoadedState) firstChild.I0.head).aggregateChildKindMask & 32) != 0) {
                for (; next != null; next = next.child) {
                    if ((next.kindMask & 32) != 0) {
                        LoadedState current = next;
                        NodeVector nodeVector = null;
                        // current is the node under examination; nodeVector holds delegates still
                        // waiting and is created only when a delegating node has two or more
                        // matches.
                        while (current != null) {
                            if (current instanceof ModifierLocalConsumerNode) {
                                ModifierLocalConsumerNode modifierLocalConsumerNode = (ModifierLocalConsumerNode) current;
                                // The first match in walk order wins and hides any later provider
                                // of the same key.
                                if (modifierLocalConsumerNode.getDefaultProvider().isLoadable(modifierLocalKey)) {
                                    return modifierLocalConsumerNode.getDefaultProvider().getLoadState(modifierLocalKey);
                                }
                            } else if ((current.kindMask & 32) != 0 && (current instanceof DelegatingComposeNode)) {
                                LoadedState loadedState = ((DelegatingComposeNode) current).delegate;
                                int i = 0;
                                for (; loadedState != null; loadedState = loadedState.sibling) {
                                    if ((loadedState.kindMask & 32) != 0) {
                                        i++;
                                        // With one match, current moves straight to it. From the
                                        // second match on, all matches go on the stack; for
                                        // example, matches A, B and C leave A, B and C stacked and
                                        // current null.
                                        if (i == 1) {
                                            current = loadedState;
                                        } else {
                                            if (nodeVector == null) {
                                                nodeVector = new NodeVector(new LoadedState[16]);
                                            }
                                            if (current != null) {
                                                nodeVector.add(current);
                                                current = null;
                                            }
                                            nodeVector.add(loadedState);
                                        }
                                    }
                                }
                                if (i == 1) {
                                    continue;
                                }
                            }
                            // Consumers without the key, other nodes, and delegating nodes with
                            // zero or several matches all end here, taking the next node from
                            // NodeChainHelper.pop.
                            current = NodeChainHelper.pop(nodeVector);
                        }
                    }
                }
            }
            // The search moves on to the layout node returned by s(), and a null ends it.
            firstChild = firstChild.s();
            if (firstChild != null) {
                NodeChain nodeChain = firstChild.I0;
                if (nodeChain != null) {
                    next = (JourneyAdapter) nodeChain.layoutNode;
                    continue;
                }
            }
            next = null;
        }
        // When no provider matched, the key's factory supplies the value, so it must be a
        // Function0.
        return ((Function0) modifierLocalKey.factory).invoke();
    }
}
