/*
 * Read-only set of the keys of a KeyedMap. Its size comes from the map's count and membership from
 * containsKey. Iteration uses a KeySetIterator that starts at the stored root node. INSTANCE is
 * the empty set, built in the static block with ChainEnd as both root and owner over
 * KeyedMap.EMPTY.
 */
package app.collections.persistent;

import java.util.Iterator;

import app.collections.AbstractReadOnlySet;
import app.collections.hash.KeyedMap;
import app.collections.immutable.ReadOnlySet;
import app.collections.marker.ChainEnd;

public final class PersistentKeySet extends AbstractReadOnlySet implements ReadOnlySet {
    public final Object owner;
    public final KeyedMap map;
    public final Object rootNode;

    @Override
    public final int size2() {
        KeyedMap localMap = this.map;
        // getClass throws NullPointerException here if the map is null, before count is read.
        localMap.getClass();
        return localMap.count;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final Iterator iterator() {
        KeyedMap localMap = this.map;
        Object root = this.rootNode;
        return new KeySetIterator(root, localMap);
    }

    static {
        ChainEnd emptyOwner = ChainEnd.INSTANCE;
        INSTANCE = new PersistentKeySet(emptyOwner, emptyOwner, KeyedMap.EMPTY);
    }

    public PersistentKeySet(Object rootNode, Object owner, KeyedMap map) {
        this.rootNode = rootNode;
        this.owner = owner;
        this.map = map;
    }

    public static final PersistentKeySet INSTANCE;
}
