/*
 * Supplies one of two lazily built values for a SegmentsAdapter, picked by actionKey. Key 0
 * returns a GestureDetector bound to the adapter's context and a TouchGestureListener on the
 * adapter. Any other key returns the row list for the adapter's segments: each segment becomes a
 * walk or mobility item by its mode's walking flag, and the shared separator goes between
 * consecutive rows.
 */
package app.dispatch2;

import android.view.GestureDetector;

import app.collections.CollectionUtils;
import app.collections.IndexUtils;
import app.disruptions.DisruptionScreenKt;

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.builders.ListBuilder;

public final class SegmentItemsFactory implements Function0 {
    public SegmentItemsFactory(SegmentsAdapter source, int actionKey) {
        this.actionKey = actionKey;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch(actionKey){
            case 0:
                return new GestureDetector(source.context, new TouchGestureListener(source));
            default:
                ListBuilder items = DisruptionScreenKt.createListBuilder();
                SegmentsAdapter adapter = source;
                // segments is read here as an Iterable and below as a Collection, so it must be a
                // Collection for the size check to work.
                Iterable segments = (Iterable)adapter.segments;
                Collection collection = new ArrayList<JourneySegmentItem>(CollectionUtils.collectionSizeOrDefault(segments, 10));
                Iterator iterator = segments.iterator();
                while(iterator.hasNext()){
                    JourneySegmentModel segment = (JourneySegmentModel) iterator.next();
                    JourneySegmentItem item;
                    if(segment.mode.walking){
                        item = new WalkSegmentItem(segment);
                    } else {
                        if(!segment.mode.walking){
                            item = new MobilitySegmentItem(segment);
                        } else{
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                    collection.add(item);
                }

                // Adds a separator after every segment except the last one.
                int index = 0;
                for (Object element : collection) {
                    int nextIndex = index + 1;
                    // index can only go negative after int overflow, which is reported as an error
                    // instead of adding rows.
                    if (index < 0) {
                        IndexUtils.throwIndexOverflow();
                        throw null;
                    }
                    items.add((JourneySegmentItem) element);
                    // With 3 segments the limit is 2, so separators follow indexes 0 and 1 only,
                    // giving item, separator, item, separator, item.
                    if (index < ((Collection) adapter.segments).size() - 1) {
                        items.add(SeparatorItem.separator);
                    }
                    index = nextIndex;
                }
                return DisruptionScreenKt.build(items);
        }
              
    }

    public final int actionKey;

    /**
     * Adapter that supplies the context and segments; it is set once and never replaced.
     */
    public final SegmentsAdapter source;
}
